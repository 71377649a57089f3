/*
 * Lists rich items in the summary layout, binding each with the currently selected item and its
 * 1-based number.
 */
package app.gallery.adapter;

import android.view.View;

import app.chat.action.ChatActionListener;
import app.holder.TextOrImageHolder;
import app.resource.ids.LayoutIds;
import app.rich.item.RichItem;
import app.rich.item.RichItemBase;

public class SummaryAdapter extends BaseListAdapter<RichItem, TextOrImageHolder> {
    private RichItemBase selectedItem;
    private ChatActionListener listener;

    public SummaryAdapter(ChatActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return LayoutIds.summary;
    }

    @Override
    public void onBindViewHolder(TextOrImageHolder holder, int position) {
        // Position 0 is shown as number 1.
        holder.bindContent(getItem(position), selectedItem, position + 1);
    }

    /**
     * This does not notify the RecyclerView, so rows already on screen keep the old selection
     * until they are rebound.
     */
    public void setSelectedItem(RichItemBase item) {
        selectedItem = item;
    }

    @Override
    protected TextOrImageHolder createViewHolder(View view, int viewType) {
        return new TextOrImageHolder(view, listener);
    }
}
