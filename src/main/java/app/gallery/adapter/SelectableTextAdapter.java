/*
 * Shows strings in the linkItem layout and binds each through LinkViewHolder.bind. Every holder
 * gets whatever OnTextSelectListener is held at the moment it is created.
 */
package app.gallery.adapter;

import android.view.View;

import app.holder.LinkViewHolder;
import app.kit.gallery.callback.ChatActionListener;
import app.resource.ids.LayoutIds;

public class SelectableTextAdapter extends BaseListAdapter<String, LinkViewHolder> {
    private OnTextSelectListener listener;

    public SelectableTextAdapter(ChatActionListener chatListener) {
    }

    @Override
    public int getItemViewType(int position) {
        return LayoutIds.linkItem;
    }

    @Override
    protected LinkViewHolder createViewHolder(View v, int viewType) {
        return new LinkViewHolder(v, listener);
    }

    @Override
    public void onBindViewHolder(LinkViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    /**
     * Holders receive the listener only when they are created, so this must be called before rows
     * appear for them to report selections.
     */
    public void setListener(OnTextSelectListener listener) {
        this.listener = listener;
    }

    public interface OnTextSelectListener {
        void onTextSelected(String text);
    }
}
