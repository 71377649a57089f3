/*
 * Shows a leave notice in a text message row. After the parent binding runs, it applies the sender
 * style to the content view. For a LeaveMessage, it then replaces the text with the leave tip, or
 * with a placeholder string when the tip is empty.
 */
package app.holder;

import android.text.TextUtils;
import android.view.View;

import app.kit.core.chat.message.ChatMessage;
import app.chat.message.LeaveMessage;
import app.kit.core.chat.message.content.MessageContent;
import app.resource.ids.StringResIds;
import app.kit.ui.listener.ChatActionListener;
import app.kit.ui.util.ChatUtils;

/**
 * DescriptionHolder  客服离开提示holder
 */
public class DescriptionHolder extends TextMessageHolder {

    public DescriptionHolder(View itemView, ChatActionListener listener) {
        super(itemView, listener);
    }

    /**
     * 子类数据类型为ChatMessage数据类
     */
    @Override
    public void bind(ChatMessage message) {
        // Runs first, so the sender style and text set below are applied after the parent's
        // binding.
        super.bind(message);
        MessageContent chatMessage = message.getMessage();
        ChatUtils.showSender(itemView.getContext(), chatMessage.getSenderTypeOrDefault(), this.contentView);
        // Other content types get the sender style but no text change here.
        if (chatMessage instanceof LeaveMessage) {
            String leaveTip = ((LeaveMessage) chatMessage).getLeaveTip();
            // isEmpty covers both null and an empty tip, so either one falls back to the
            // placeholder.
            if (TextUtils.isEmpty(leaveTip)) {
                this.contentView.setText(StringResIds.placeholderText);
            } else {
                this.contentView.setText(leaveTip);
            }
        }
    }
}
