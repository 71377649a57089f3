/*
 * Singleton send queue that pairs each outgoing TargetInfo with its TaskCallback and hands
 * messages to MessageReceiver for publishing. enqueue validates and appends an entry, then
 * dispatches the earliest entry not yet handed off. onSendResult takes acknowledgements and the
 * outcomes of local pre-send checks, updates the message and calls its callback. When the status
 * is final, it removes the entry and dispatches the next. The lists are guarded by the instance
 * lock; sendNext calls sendMessageInternal while holding it, and that call re-enters onSendResult
 * on the same thread, which Java's reentrant monitors allow.
 */
package app.session;

import android.text.TextUtils;

import app.callback.TaskCallback;
import app.config.TargetInfo;
import app.api.result.ResultCode;
import app.util.LogUtil;
import app.util.NetworkUtils;
import app.util.StringUtils;

import im.message.model.Message;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

/**
 * 消息发送队列，保证消息按照顺序发送
 */
public class MessageQueue {

    /**
     * Parallel to pendingCallbacks: index i in one matches index i in the other, so every add and
     * every remove must touch both.
     */
    private List<TargetInfo> pendingMessages = new ArrayList<TargetInfo>();
    private List<TaskCallback> pendingCallbacks = new ArrayList<TaskCallback>();
    /**
     * Entries already handed to sendMessageInternal and awaiting a final status; sendNext skips
     * them.
     */
    private HashSet<TargetInfo> sentMessages = new HashSet<TargetInfo>();

    public static MessageQueue getInstance() {
        return MessageQueue.InstanceHolder.instance;
    }

    /**
     * Dispatches only the first entry not yet in sentMessages, so an entry still in flight does
     * not stop the next enqueue from dispatching a later one. Exceptions raised during dispatch
     * are swallowed here.
     */
    private synchronized void sendNext() {
        try {
            for (int i = 0; i < pendingMessages.size(); i++) {
                TargetInfo targetInfo = pendingMessages.get(i);
                if (!sentMessages.contains(targetInfo)) {
                    sentMessages.add(targetInfo);
                    sendMessageInternal(targetInfo);
                    return;
                }
            }
        } catch (Exception ignored) {

        }
    }

    //登出时清楚消息信息
    public synchronized void clear() {
        // Pending callbacks are dropped without being called.
        pendingMessages.clear();
        pendingCallbacks.clear();
        sentMessages.clear();
    }

    /**
     *
     * 处理消息发送结果
     *
     * @param messageUuid 消息UUID
     * @param msgId 发送结果的消息id
     * @param status 消息发送状态
     *
     */
    public synchronized void onSendResult(String messageUuid, String msgId, int status) {
        if (TextUtils.isEmpty(messageUuid)) {
            return;
        }
        // 从队列中找到messageUuid对应的消息
        int index = -1;
        // Linear search by uuid; the first match wins.
        for (int i = 0; i < pendingMessages.size(); i++) {
            TargetInfo pendingMessage = pendingMessages.get(i);
            if (messageUuid.equals(pendingMessage.getMessage().getMessageUuid())) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            // 没有找到消息
            LogUtil.warn("未找到" + messageUuid + "消息");
            return;
        }

        TargetInfo targetInfo = pendingMessages.get(index);
        Message message = targetInfo.getMessage();
        TaskCallback taskCallback = pendingCallbacks.get(index);
        message.setMsgId(msgId);
        message.setStatus(status);

        boolean sendFinished = false;
        // Status 1 and -1 are final and remove the entry. Any other status, such as the 0 set
        // while sending, only reports progress 0 and leaves the entry pending.
        if (message.getStatus() == 1) {
            sendFinished = true;
            taskCallback.dispatchStart(message);
        } else if (message.getStatus() == -1) {
            sendFinished = true;
            taskCallback.dispatchError(message, -1, "");
        } else {
            taskCallback.onProgress(message, 0);
        }

        if (sendFinished) {
            // Removing by the same index keeps both lists aligned.
            pendingMessages.remove(index);
            pendingCallbacks.remove(index);
            sentMessages.remove(targetInfo);
            if (pendingMessages.size() > 0) {
                // When offline, this chain fails every queued message in turn: each -1 from
                // sendMessageInternal lands here and dispatches the next entry.
                sendNext();
            }
        }
    }

    public void sendMessageInternal(TargetInfo messageSendOption) {
        Message message = messageSendOption.getMessage();
        // The sender id comes from the SdkContext stored by ConnectionManager's last accepted
        // login.
        message.setSenderId(ConnectionManager.getInstance().getConnectOption().getUserId());
        message.setReceiverId(messageSendOption.getTargetId());
        message.setSendTime(System.currentTimeMillis());
        // 0: 发送中
        message.setStatus(0);
        message.setMessageDirection(1);
        // The uuid must exist before the onSendResult calls below, which find the entry by it and
        // return early when it is empty.
        if (TextUtils.isEmpty(message.getMessageUuid())) {
            message.setMessageUuid(UUID.randomUUID().toString());
        }
        // Offline or logged out: the message is reported as -1 through onSendResult, which removes
        // the entry and moves on, so nothing is published.
        if (!NetworkUtils.isNetworkAvailable(ConnectionManager.getInstance().getContext())) {
            onSendResult(message.getMessageUuid(), message.getMsgId(), -1);
            return;
        }
        if (!ConnectionManager.getInstance().isLoggedIn()) {
            onSendResult(message.getMessageUuid(), message.getMsgId(), -1);
            return;
        }
        // Status 0 is reported first, giving the callback progress 0 while the entry stays pending
        // until an acknowledgement arrives.
        onSendResult(message.getMessageUuid(), message.getMsgId(), 0);
        MessageReceiver.getInstance().sendMessage(message);
    }

    /**
     * callback must not be null, because every validation failure is reported through it.
     */
    public synchronized void enqueue(TargetInfo messageSendOption, TaskCallback callback) {
        // 检查参数
        if (messageSendOption == null) {
            callback.dispatchError(null, ResultCode.INVALID_PARAMETER.getCode(), String
                    .format(ResultCode.INVALID_PARAMETER.getMessage(), "messageSendOption"));
            return;
        }
        if (StringUtils.isEmpty(messageSendOption.getTargetId())) {
            callback.dispatchError(null, ResultCode.INVALID_PARAMETER.getCode(),
                    String.format(ResultCode.INVALID_PARAMETER.getMessage(), "targetId"));
            return;
        }
        Message message = messageSendOption.getMessage();
        if (message == null) {
            callback.dispatchError(message, ResultCode.INVALID_PARAMETER.getCode(), String
                    .format(ResultCode.INVALID_PARAMETER.getMessage(), "tIMMessage"));
            return;
        }
        if (message.getContent() == null) {
            callback.dispatchError(message, ResultCode.INVALID_PARAMETER.getCode(), String
                    .format(ResultCode.INVALID_PARAMETER.getMessage(), "tIMMesageContent"));
            return;
        }

        pendingMessages.add(messageSendOption);
        pendingCallbacks.add(callback);
        if (pendingMessages.size() > 0) {
            sendNext();
        }
    }

    static class InstanceHolder {

        static MessageQueue instance = new MessageQueue();
    }
}
