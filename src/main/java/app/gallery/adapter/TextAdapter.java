/*
 * Shows strings in the single linkTextItem layout; every LinkTextHolder receives the
 * ChatActionListener given to the constructor, and binding is inherited from BaseListAdapter.
 */
package app.gallery.adapter;

import android.view.View;

import app.holder.LinkTextHolder;
import app.kit.gallery.callback.ChatActionListener;
import app.resource.ids.LayoutIds;

public class TextAdapter extends BaseListAdapter<String, LinkTextHolder> {
    private ChatActionListener listener;

    public TextAdapter(ChatActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return LayoutIds.linkTextItem;
    }

    @Override
    protected LinkTextHolder createViewHolder(View v, int viewType) {
        return new LinkTextHolder(v, this.listener);
    }
}
