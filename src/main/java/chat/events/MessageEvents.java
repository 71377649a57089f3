/*
 * Extends the base event callbacks with message notifications: deletion, paged sends, receipts,
 * login, received badges, status changes, group changes, unread counts, recalls and sync
 * completion.
 */
package chat.events;

import app.chat.message.ChatMessage;
import app.chat.message.LeaveMessage;
import app.model.Badge;
import app.model.ItemPage;

import java.util.List;

public interface MessageEvents extends BaseEvents {

    void onMessageDeleted(String messageId);

    /**
     * isFirstPage is a boxed Boolean, so callers may pass null as well as true or false.
     */
    void onMessageSent(ItemPage<ChatMessage> page, Boolean isFirstPage);

    void onReceiptReceived(LeaveMessage leaveMessage);

    void onLoginSuccess();

    void onMessagesReceived(List<Badge> messages);

    void onMessageStatusChanged(ChatMessage message, int status);

    void onGroupChanged(String groupId, int type);

    void onUnreadCountChanged(int count);

    void onMessageRecalled(ChatMessage message);

    void onSyncComplete();
}
