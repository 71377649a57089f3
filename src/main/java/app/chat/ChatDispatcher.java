/*
 * Routes every incoming message from the task layer into the chat session. init installs a
 * ProgressListener on TaskFacade that wraps each Message in a ChatMessage. It then adjusts the
 * shared session status from the sender type and from bridge or close events, reports labelled
 * message types to ChatClient as unread, and fans the event out to the registered listeners. The
 * listener lists, the status and the status listener are all static and shared by every caller.
 * closeChat detaches the dispatch callback and tells each event listener the chat has closed.
 */
package app.chat;

import android.text.TextUtils;

import app.callback.ProgressListener;
import app.chat.message.ChatMessage;
import app.chat.message.PlainTextMessage;
import app.chat.message.WithdrawMessage;
import app.task.TaskFacade;

import chat.client.ChatClient;
import chat.callback.MessageListener;
import chat.callback.MessageSendCallback;

import im.message.model.Message;

import java.util.ArrayList;

public class ChatDispatcher {

    /**
     * 会话状态监听器
     */
    public interface StatusListener {
        /**
         * Receives the new value on every setStatus call, even when the value has not changed.
         */
        void onStatusChanged(int status);
    }

    // 会话状态
    private static int status = 0; // 0：关闭；1：机器人会话；2：人工会话
    private static StatusListener statusListener;
    /**
     * These listeners receive the typed callbacks chosen by the event switch in init.
     */
    private static ArrayList<MessageListener> eventListeners = new ArrayList<>();
    /**
     * Each of these callbacks is told about every chatMessage event, after the deprecated single
     * callback.
     */
    private static ArrayList<MessageSendCallback> messageListeners = new ArrayList<>();
    @Deprecated
    private static MessageSendCallback messageListener;

    /**
     * Adding a listener that is already registered does nothing, so each listener runs once per
     * event, in registration order.
     */
    public static void addEventListener(MessageListener listener) {
        if (!eventListeners.contains(listener)) {
            eventListeners.add(listener);
        }
    }

    public static void addMessageListener(MessageSendCallback listener) {
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    /**
     * The message's own type wins over the messageType argument, which is only a fallback. For
     * example, a message of type 2 yields the image label even if 5 is passed. Type 1 returns the
     * plain text itself by casting the payload to PlainTextMessage, so message must be non-null in
     * that case. Unlisted types get the unknown label.
     */
    public static String getTypeLabel(ChatMessage message, int messageType) {
        messageType = message != null && message.getMessageType() != null ? message.getMessageType() : messageType;
        switch (messageType) {
            case 1:
                return ((PlainTextMessage) message.getMessage()).getContent();
            case 3:
                return "【 文件 】";
            case 2:
                return "【 图片 】";
            case 7:
                return "【 语音 】";
            case 4:
                return "【 视频 】";
            case 5:
                return "【 机器人富文本 】";
            case 10:
                return "【 商品卡片 】";
            default:
                return "【 未知消息 】";
        }
    }

    /**
     * Only sender types 4 and 1 change the status, and setStatus is skipped when the status
     * already matches, so the listener is not told again. Missing or other sender types leave the
     * status alone.
     */
    private static void updateStatus(ChatMessage chatMessage) {
        Integer senderType = chatMessage.getMessage() != null ? chatMessage.getMessage().getSenderType() : null;
        // 发送者类型 4 对应机器人会话，1 对应人工会话
        if (senderType != null) {
            if (senderType == 4) {
                if (status != 1) setStatus(1);
            } else if (senderType == 1) {
                if (status != 2) setStatus(2);
            }
        }
    }

    /**
     * Removing a listener that was never registered does nothing.
     */
    public static void removeEventListener(MessageListener listener) {
        if (eventListeners.contains(listener)) {
            eventListeners.remove(listener);
        }
    }

    public static void removeMessageListener(MessageSendCallback listener) {
        if (messageListeners.contains(listener)) {
            messageListeners.remove(listener);
        }
    }

    /**
     * Registers the dispatch callback and then calls onOpen(null) on each event listener
     * registered so far. Listeners added after init miss that call.
     */
    public static void init() {
        // 设置消息监听，分发收到的消息
        TaskFacade.setMessageListener(new ProgressListener() {
            @Override
            public void onProgress(Message msg, int progress) {
                // The progress value is ignored; all later steps share this one ChatMessage.
                ChatMessage chatMessage = new ChatMessage(msg);

                // 修改机器人会话状态
                updateStatus(chatMessage);

                // The status update runs before the empty-event check, so messages without an
                // event name can still switch between robot and human mode. Such messages then
                // stop, never counting as unread or reaching any listener.
                String event = chatMessage.getEventName();

                // 消息接收回调
                if (TextUtils.isEmpty(event)) return;
                // A chatMessage event goes first to the deprecated single callback, then to each
                // registered send callback in order.
                if ("chatMessage".equals(event)) {
                    if (messageListener != null) {
                        messageListener.onMessageSent(chatMessage);
                    }
                    if (messageListeners != null && messageListeners.size() > 0) {
                        for (MessageSendCallback callback : messageListeners) {
                            callback.onMessageSent(chatMessage);
                        }
                    }
                }

                Integer messageType = chatMessage.getMessageType();
                // Only the seven types that getTypeLabel labels (1, 2, 3, 4, 5, 7, 10) raise the
                // unread count by one, with the label as preview. The fallback of 0 passed to
                // getTypeLabel never applies, since the type is non-null here.
                if (messageType != null) {
                    if (messageType == 1 ||
                            messageType == 2 ||
                            messageType == 3 ||
                            messageType == 7 ||
                            messageType == 4 ||
                            messageType == 10 ||
                            messageType == 5
                    ) {
                        String label = getTypeLabel(chatMessage, 0);
                        ChatClient.updateUnreadCount(1, label);
                    }
                }

                // These event-driven changes call setStatus unconditionally, so the status
                // listener hears them even when the status is unchanged. chatClose also marks the
                // message read.
                if ("chatClose".equals(event)) {
                    ChatDispatcher.setStatus(0);
                    ChatClient.markMessageRead(chatMessage);
                } else if ("chatBridge".equals(event)) {
                    ChatDispatcher.setStatus(2);
                } else if ("robotBridge".equals(event)) {
                    ChatDispatcher.setStatus(1);
                }

                // 根据事件类型分发到不同的回调
                if (eventListeners == null || eventListeners.size() == 0) return;
                // Each listener gets only the callback matching the event. chatMessage, chatClose
                // and unknown events match no case and call nothing here.
                for (MessageListener listener : eventListeners) {
                    switch (event) {
                        case "chatOpen":
                            listener.onOpen(chatMessage);
                            break;
                        case "chatQueue":
                            listener.onQueue(chatMessage);
                            break;
                        case "chatInquiry":
                            listener.onInquiry(chatMessage);
                            break;
                        case "chatLeadingWords":
                            listener.onLeadingWords(chatMessage);
                            break;
                        case "chatLeaveMessage":
                            listener.onLeaveMessage(chatMessage);
                            break;
                        case "chatInvestigation":
                            listener.onInvestigation(chatMessage);
                            break;
                        case "chatSwitch":
                            listener.onSwitch(chatMessage);
                            break;
                        case "response":
                            listener.onResponse(chatMessage);
                            break;
                        case "chatLocation":
                            listener.onLocation(chatMessage);
                            break;
                        case "robotBridge":
                            listener.onRobotBridge(chatMessage);
                            break;
                        case "chatBridge":
                            listener.onChatBridge(chatMessage);
                            break;
                        case "withdraw":
                            // The payload is cast to WithdrawMessage, and only its unique id is
                            // passed on.
                            WithdrawMessage messageContent = (WithdrawMessage) chatMessage.getMessage();
                            listener.onWithdraw(messageContent.getMessageUniqueId());
                            break;
                    }
                }


            }
        });

        // 生命周期事件回调
        for (MessageListener listener : eventListeners) {
            // Null entries are skipped here, since addEventListener does not refuse a null
            // listener.
            if (listener == null) continue;
            listener.onOpen(null);
        }

    }

    /**
     * Clearing TaskFacade's listener stops dispatch before onClose runs. The status value and the
     * listener lists are left as they are.
     */
    public static void closeChat(ChatMessage chatMessage) {
        TaskFacade.setMessageListener(null);
        for (MessageListener listener : eventListeners) {
            if (listener == null) continue;
            listener.onClose(chatMessage);
        }

    }

    /**
     * Stores any value without a range check, then notifies the status listener if one is set.
     */
    public static void setStatus(int status) {
        ChatDispatcher.status = status;

        if (statusListener != null) {
            statusListener.onStatusChanged(status);
        }

    }

    /**
     * Only one status listener is kept; a new one replaces the old, and null removes it.
     */
    public static void setStatusListener(StatusListener listener) {
        ChatDispatcher.statusListener = listener;
    }

}
