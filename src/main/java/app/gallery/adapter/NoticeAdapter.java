/*
 * Lists plain strings, each shown with the notice-item layout in a TextHolder that receives the
 * shared ChatActionListener.
 */
package app.gallery.adapter;

import android.view.View;

import app.chat.action.ChatActionListener;
import app.holder.TextHolder;
import app.resource.ids.LayoutIds;

public class NoticeAdapter extends BaseListAdapter<String, TextHolder> {
    private ChatActionListener listener;

    public NoticeAdapter(ChatActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return LayoutIds.noticeItem;
    }

    @Override
    public void onBindViewHolder(TextHolder holder, int position) {
        // This override skips the base class's null-holder check.
        holder.bind(getItem(position));
    }

    @Override
    protected TextHolder createViewHolder(View view, int viewType) {
        return new TextHolder(view, listener);
    }
}
