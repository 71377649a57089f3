/*
 * Base for rows that bind one RichMessage item while keeping the owning ChatMessage and the action
 * listener, which subclasses use to resolve content and forward taps.
 */
package app.holder;

import android.view.View;

import app.chat.message.ChatMessage;
import app.chat.session.RichMessage;
import app.gallery.listener.ChatActionListener;

public class AttachmentHolder extends BaseHolder<RichMessage> {
    protected ChatMessage message;
    protected ChatActionListener listener;

    public AttachmentHolder(View itemView, ChatMessage message, ChatActionListener listener) {
        super(itemView);
        this.listener = listener;
        this.message = message;
    }
}
