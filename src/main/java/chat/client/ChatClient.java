package chat.client;

import android.content.Context;
import android.text.TextUtils;

import chat.callback.ChatListener;
import chat.callback.ErrorCallback;
import chat.callback.MessageAdapter;
import chat.callback.MessageCallback;
import chat.callback.MessageListCallback;
import chat.callback.MessageListener;
import chat.callback.MessageSendCallback;
import chat.callback.ReceiptCallback;
import chat.callback.ResultCallback;
import chat.callback.SimpleCallback;
import chat.callback.TokenCallback;
import chat.callback.UploadCallback;
import chat.callback.upload.UploadTask;
import app.model.SessionState;
import app.chat.ChatApi;
import app.chat.ChatDispatcher;
import app.chat.ClientInfoLoader;
import app.chat.FileUploader;
import app.chat.ListenerRegistry;
import app.chat.message.ChatMessage;
import app.chat.message.EventMessage;
import app.chat.message.ArticleMessage;
import app.chat.message.ImageMessage;
import app.chat.message.LeaveQueueMessage;
import app.chat.message.OnlineMessage;
import app.chat.message.ShareLinkMessage;
import app.chat.message.StatusMessage;
import app.chat.session.AccountInfo;
import app.chat.session.SessionInfo;
import app.chat.session.VisitorInfo;
import app.task.TaskFacade;
import app.callback.StringCallback;
import app.callback.TaskCallback;
import app.message.TextMessage;
import im.message.model.Message;
import app.config.ClientConfig;
import app.config.SdkContext;
import app.config.TargetInfo;
import app.session.MqttManager;
import app.util.StringUtils;
import app.chat.log.LogSettings;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Chat SDK client: login, message sending, listeners and connection state.
 */
public class ChatClient {
    /**
     * All state is static, so the whole process shares one app, one session and one current user.
     */
    private static String appId, appSecret;
    private static Context appContext;
    private static SessionInfo sessionInfo;
    private static long initTime;
    private static int unreadCount;
    private static String lastMessageText = "";
    private static VisitorInfo currentUser;
    private static ErrorCallback unreadListener;
    private static ReceiptCallback statusListener;

    /**
     * Remove message receive listener
     *
     * @param receiveListener Listener for received chat messages
     */
    public static void removeReceiveListener(MessageSendCallback receiveListener) {
        ChatDispatcher.removeMessageListener(receiveListener);
    }

    /**
     * Send video/file message; the attachment is uploaded through an UploadTask.
     *
     * @param msg          ChatMessage to send
     * @param sendCallback Adapter for upload progress and result callbacks
     */
    public static void sendFileMessage(final ChatMessage msg, final MessageAdapter sendCallback) {
        // The send time is stamped before the type check, so it is set even when the send then
        // fails.
        msg.setSendTime(System.currentTimeMillis());
        EventMessage body = msg.getMessage();
        // A StatusMessage body is uploaded through uploadVideo, and an ArticleMessage body
        // through uploadFile.
        if (body instanceof StatusMessage) {
            String url = ((StatusMessage) body).getAttachmentUrl();
            UploadCallback callback = new UploadTask(msg, sendCallback);
            uploadVideo(url, callback);

        } else if (body instanceof ArticleMessage) {
            String url = ((ArticleMessage) body).getAttachmentUrl();
            UploadCallback callback = new UploadTask(msg, sendCallback);
            downloadFile(url, callback);
        } else {
            // A body of the wrong type is reported as failure code -1 instead of throwing. With a
            // null callback the failure is silent.
            if (sendCallback != null) {
                sendCallback.onMessageError(msg, -1, "is not video or file message");
            }
        }
    }


    /**
     * Upload file for the current user.
     *
     * @param filePath File local path
     * @param callback Upload result callback
     */
    public static void downloadFile(String filePath, UploadCallback callback) {
        // With no current user the failure goes to the callback, so callback must be non-null.
        // Uploads are made under the visitor id.
        VisitorInfo user = getCurrentUser();
        if (user == null) {
            callback.onFailure(new RuntimeException("current user is null"));
            return;
        }
        FileUploader.uploadFile(filePath, user.getVisitorId(), callback);
    }

    /**
     * Send image message; the image is uploaded through an UploadTask.
     *
     * @param msg          ChatMessage to send
     * @param sendCallback Adapter for upload progress and result callbacks
     */
    public static void sendImageMessage(final ChatMessage msg, final MessageAdapter sendCallback) {
        msg.setSendTime(System.currentTimeMillis());
        EventMessage body = msg.getMessage();
        if (body instanceof ImageMessage) {
            String url = ((ImageMessage) body).getAttachmentUrl();
            // Only an ImageMessage body is accepted here; any other body fails with code -1.
            uploadImage(url, new UploadTask(msg, sendCallback));
        } else {
            if (sendCallback != null) {
                sendCallback.onMessageError(msg, -1, "is not image message");
            }
        }
    }


    /**
     * Upload image for the current user.
     *
     * @param filePath File local path
     * @param callback Upload result callback
     */
    private static void uploadImage(String filePath, UploadCallback callback) {
        VisitorInfo user = getCurrentUser();
        if (user == null) {
            callback.onFailure(new RuntimeException("current user is null"));
            return;
        }
        FileUploader.uploadImage(filePath, user.getVisitorId(), callback);
    }

    /**
     * Send message. Media messages are uploaded first, others are sent as text packets.
     *
     * @param msg          ChatMessage to send
     * @param sendCallback Adapter for progress and result callbacks
     */
    public static void sendMessage(final ChatMessage msg, final MessageAdapter sendCallback) {
        EventMessage body = msg.getMessage();
        Message message;
        // A message with no type is sent as a text packet that carries only the extra of its
        // content. getContent() must be a TextMessage or the cast throws. No UUID is generated on
        // this path.
        if (body.getMessageType() == null) {
            TextMessage textMessage = TextMessage.obtain("");
            textMessage.setExtra(((TextMessage) msg.getContent()).getExtra());
            message = Message.create(msg.getMessageDirection(), textMessage);
            message.setMessageUuid(msg.getMessageUuid());
            sendPacket(message, sendCallback);
        } else {
            // An existing UUID is kept, so a resend reuses it. Only an empty one is replaced with
            // a random UUID.
            msg.setMessageUuid(StringUtils.isNotEmpty(msg.getMessageUuid()) ? msg.getMessageUuid() : UUID.randomUUID().toString());
            // Types 2, 7, 4 and 3 go to the image, voice, video and file senders. Each call
            // assigns a fresh unique id to the body. Every other type falls through to a text
            // packet.
            if (body.getMessageType() == 2) {
                body.setMessageUniqueId(UUID.randomUUID().toString());
                sendImageMessage(msg, sendCallback);
            } else if (body.getMessageType() == 7) {
                body.setMessageUniqueId(UUID.randomUUID().toString());
                sendVoiceMessage(msg, sendCallback);

            } else if (body.getMessageType() == 4) {
                body.setMessageUniqueId(UUID.randomUUID().toString());
                sendVideoMessage(msg, sendCallback);
            } else if (body.getMessageType() == 3) {
                body.setMessageUniqueId(UUID.randomUUID().toString());
                sendFileMessage(msg, sendCallback);
            } else {
                TextMessage textMessage = TextMessage.obtain("");
                textMessage.setExtra(((TextMessage) msg.getContent()).getExtra());
                message = Message.create(msg.getMessageDirection(), textMessage);
                message.setMessageUuid(msg.getMessageUuid());
                sendPacket(message, sendCallback);
            }
        }
    }

    /**
     * Send a message packet to the current endpoint.
     *
     * @param message      Message to wrap and send
     * @param sendCallback Adapter for progress and result callbacks
     */
    public static void sendPacket(Message message, final MessageAdapter sendCallback) {
        TargetInfo target = new TargetInfo();
        // The target comes from the connect option's endpointId extra and is null if that extra is
        // absent.
        target.setTargetId(getEndpointId());
        target.setMessage(message);
        TaskFacade.sendMessage(target, new TaskCallback() {
            @Override
            public void onError(Message message, int errorCode, String errorMessage) {
                // The status is set to -1 on error, 0 during progress and 1 on start. It is set
                // whether or not a callback was given.
                message.setStatus(-1);
                if (sendCallback != null) {
                    sendCallback.onError(message, errorCode, errorMessage);
                }
            }

            @Override
            public void onProgress(Message message, int progress) {
                message.setStatus(0);
                if (sendCallback != null) {
                    sendCallback.onProgress(message, progress);
                }
            }

            @Override
            public void onStart(Message message) {
                message.setStatus(1);
                if (sendCallback != null) {
                    sendCallback.onStart(message);
                }
            }

        });
    }

    /**
     * Send video message; the video is uploaded through an UploadTask.
     *
     * @param msg          ChatMessage to send
     * @param sendCallback Adapter for upload progress and result callbacks
     */
    public static void sendVideoMessage(final ChatMessage msg, final MessageAdapter sendCallback) {
        msg.setSendTime(System.currentTimeMillis());
        EventMessage body = msg.getMessage();
        if (body instanceof StatusMessage) {
            String url = ((StatusMessage) body).getAttachmentUrl();
            UploadCallback callback = new UploadTask(msg, sendCallback);
            uploadVideo(url, callback);
        } else {
            if (sendCallback != null) {
                sendCallback.onMessageError(msg, -1, "is not video message");
            }
        }
    }


    /**
     * Upload video for the current user.
     *
     * @param filePath File local path
     * @param callback Upload result callback
     */
    private static void uploadVideo(String filePath, UploadCallback callback) {
        VisitorInfo user = getCurrentUser();
        if (user == null) {
            callback.onFailure(new RuntimeException("current user is null"));
            return;
        }
        FileUploader.uploadVideo(filePath, user.getVisitorId(), callback);
    }

    /**
     * Send voice message; the voice file is uploaded through an UploadTask.
     *
     * @param msg          ChatMessage to send
     * @param sendCallback Adapter for upload progress and result callbacks
     */
    public static void sendVoiceMessage(final ChatMessage msg, final MessageAdapter sendCallback) {
        msg.setSendTime(System.currentTimeMillis());
        EventMessage body = msg.getMessage();
        // Voice uploads accept only a ShareLinkMessage body.
        if (body instanceof ShareLinkMessage) {
            String url = ((ShareLinkMessage) body).getAttachmentUrl();
            UploadCallback callback = new UploadTask(msg, sendCallback);
            uploadVoice(url, callback);
        } else {
            if (sendCallback != null) {
                sendCallback.onMessageError(msg, -1, "is not voice message");
            }
        }
    }

    /**
     * Upload voice for the current user.
     *
     * @param filePath File local path
     * @param callback Upload result callback
     */
    private static void uploadVoice(String filePath, UploadCallback callback) {
        VisitorInfo user = getCurrentUser();
        if (user == null) {
            callback.onFailure(new RuntimeException("current user is null"));
            return;
        }
        FileUploader.uploadVoice(filePath, user.getVisitorId(), callback);
    }

    /**
     * Update the unread count and the last message's text.
     *
     * @param count       Amount added to the current unread count, 0 resets it
     * @param lastMessage Text of the last message to save
     */
    public static void updateUnreadCount(int count, String lastMessage) {
        // A nonzero value is added to the stored count and zero resets it. For example, a
        // stored 5 and an input of 3 give 8, and an input of 0 gives 0. Sums follow int overflow
        // rules.
        unreadCount = count != 0 ? count + getUnreadCount() : 0;
        lastMessageText = lastMessage;
        ErrorCallback callback = unreadListener;
        if (callback != null) {
            // The listener gets the accumulated count, not the amount that was passed in.
            callback.onError(unreadCount, lastMessage);
        }
    }

    /**
     * Set current user status and notify callback.
     *
     * @param status Session info, null for not logged in
     */
    private static void setSessionInfo(SessionInfo status) {
        sessionInfo = status;
        if (sessionInfo != null) {
            // Session status 4, 8 and 7 map to dispatcher status 2, 1 and 0. Any other status, or
            // null, leaves the dispatcher status unchanged.
            if (sessionInfo.getStatus() == 4) {
                ChatDispatcher.setStatus(2);
            } else if (sessionInfo.getStatus() == 8) {
                ChatDispatcher.setStatus(1);
            } else if (sessionInfo.getStatus() == 7) {
                ChatDispatcher.setStatus(0);
            }
        }
        // sessionInfo is assigned first, so the listener fires only for a non-null status. Clearing
        // the status sends no notification.
        if (isLoggedIn()) {
            ReceiptCallback callback = statusListener;
            if (callback != null) callback.onSuccess(status);
        }

    }

    /**
     * Close the chat: the dispatcher drops its message listener and hands the message to each
     * event listener's onClose.
     *
     * @param message the closing ChatMessage
     */
    public static void markMessageRead(ChatMessage message) {
        ChatDispatcher.closeChat(message);
    }

    /**
     * With no current user this fails through resultCallback, which must therefore be non-null.
     * loginWithUser accepts a null callback.
     */
    public static void login(ResultCallback resultCallback) {
        if (currentUser != null) {
            loginWithUser(currentUser, resultCallback);
        } else {
            resultCallback.onFailure(new IllegalArgumentException("user is null"));
        }
    }

    public static void loginWithUser(final VisitorInfo user, final ResultCallback callback) {
        ChatApi.visitorReady(user, new ResultCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }

            @Override
            public void onSuccess(SessionInfo sessionInfo) {
                // The status is stored before the dispatcher is initialised and before the caller
                // is notified, so isLoggedIn() is already true inside the callback.
                setSessionInfo(sessionInfo);
                ChatDispatcher.init();
                if (callback != null) {
                    callback.onSuccess(sessionInfo);
                }
                // After the caller's callback, an online message is sent with no callback,
                // followed by the read receipt and the session info fetch. user must be non-null
                // here.
                sendTextMessage(null);
                ChatApi.sendReadReceipt();
                ChatApi.fetchSessionInfo(user.getVisitorId());
            }
        });
    }

    public static void addEventListener(ChatListener listener) {
        ListenerRegistry.getInstance().addListener(listener);
    }

    /**
     * Add status change listener
     *
     * @param messageListener Message listener interface
     */
    public static void addStatusListener(final MessageListener messageListener) {
        ChatDispatcher.addEventListener(messageListener);
    }

    /**
     * Add message receive listener
     *
     * @param receiveListener Listener for received chat messages
     */
    public static void addReceiveListener(MessageSendCallback receiveListener) {
        ChatDispatcher.addMessageListener(receiveListener);
    }

    /**
     * Send a leave-queue message.
     *
     * @param callback Message callback interface
     */
    public static void sendCustomMessage(MessageAdapter callback) {
        // This is routed through sendMessage, so the message type decides whether it goes out as a
        // packet or an upload.
        ChatMessage textMessage = ChatMessage.createTextMessage(LeaveQueueMessage.create());
        sendMessage(textMessage, callback);
    }

    /**
     * Send an online message.
     *
     * @param messageCallback Message callback interface
     */
    public static void sendTextMessage(MessageAdapter messageCallback) {
        ChatMessage textMessage = ChatMessage.createTextMessage(OnlineMessage.create());
        sendMessage(textMessage, messageCallback);
    }

    /**
     * Clear current user status.
     */
    public static void clearSessionInfo() {
        setSessionInfo(null);
    }


    public static void reportEndpoint(final SimpleCallback simpleCallback) {
        VisitorInfo user = currentUser;
        // With no current user this returns without calling simpleCallback. The account must be
        // non-null.
        if (user == null) return;
        SdkContext context = new SdkContext();
        AccountInfo account = user.getAccount();
        context.setAccessToken(account.getAccessToken());
        context.setAppId(account.getAppId());
        context.setUserId(account.getUserId());
        context.putExtra("endpointId", account.getEndpointId());
        TaskFacade.connect(context, true, new StringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                if (simpleCallback != null) {
                    simpleCallback.onError(errorCode, errorMessage);
                }
            }

            @Override
            public void onSuccess(String feedbackId) {
                // The returned feedbackId is not used; the caller only learns that the call is
                // done.
                if (simpleCallback != null) {
                    simpleCallback.onDone();
                }
            }
        });
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppSecret() {
        return appSecret;
    }

    public static void downloadResource(String sender, int senderType, final MessageCallback messageCallback) {
        ClientInfoLoader.fetchClientInfo(sender, senderType, messageCallback);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static SessionInfo getSessionInfo() {
        return sessionInfo;
    }

    /**
     * Get current visitor information
     *
     * @return VisitorInfo current user
     */
    public static VisitorInfo getCurrentUser() {
        return currentUser;
    }

    public static String getEndpointId() {
        // getConnectOption() must return a connect option. A missing endpointId extra yields null.
        Object id = TaskFacade.getConnectOption().getExtra("endpointId");
        return id != null ? id.toString() : null;
    }

    public static long getInitTime() {
        return initTime;
    }

    /**
     * Fetch history messages
     *
     * @param minSendTime cursor
     * @param limit count
     * @param callback response callback
     */
    public static void fetchHistory(long minSendTime, int limit, MessageListCallback callback) {
        VisitorInfo user = currentUser;
        // With no current user this reports -1 through the callback, and does nothing if the
        // callback is null.
        if (user == null) {
            if (callback != null) {
                callback.onError(-1, "current user is null");
            }
        } else {
            ChatApi.fetchChatRecords(user.getVisitorId(), minSendTime, limit, callback);
        }
    }

    public static void loginWithCredentials(final String userId,
                                            final String nickName,
                                            final String headerPic,
                                            final String mobileNum,
                                            final Map<String, Object> extraInfo,
                                            final TokenCallback callback) {
        ChatApi.fetchAccessToken(userId, new TokenCallback() {
            @Override
            public void onSuccess(AccountInfo data) {
                // currentUser changes only on success, so a failed token fetch keeps the previous
                // user.
                VisitorInfo user = new VisitorInfo();
                user.setVisitorId(userId);
                user.setHeaderUrl(headerPic);
                user.setVisitorName(nickName);
                user.setAccount(data);
                if (extraInfo != null) {
                    user.setExtraInfo(extraInfo);
                } else {
                    // A null extraInfo is replaced with an empty map so the phone number can be
                    // stored.
                    user.setExtraInfo(new HashMap<String, Object>());
                }
                // A null or empty mobile number adds no phoneNumber entry.
                if (!TextUtils.isEmpty(mobileNum)) {
                    user.getExtraInfo().put("phoneNumber", mobileNum);
                }
                currentUser = user;
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }


    public static int getUnreadCount() {
        return unreadCount;
    }

    /**
     * Call this before any other method. The app fields and the file URLs are set before
     * TaskFacade.init receives the built config.
     */
    public static void init(Context context, SessionState info) {
        appContext = context;
        appId = info.getSessionId();
        appSecret = info.getMainUniqueId();
        initTime = info.getLastTime();
        ClientConfig clientConfig = new ClientConfig();
        clientConfig.setVerbose(info.isEnabled());
        clientConfig.setServerUrl(info.getMessage());
        clientConfig.setDebugMode(info.isConnected());
        clientConfig.setExtras(info.getExtras());
        // The same file URL goes to both ServerConfig and LogSettings.
        ServerConfig.serverUrl = info.getFileUrl();
        LogSettings.serverUrl = info.getFileUrl();
        TaskFacade.init(context, clientConfig);
    }

    public static boolean isConnected() {
        return MqttManager.getInstance().isConnected();
    }

    public static boolean isReconnecting() {
        return MqttManager.getInstance().isConnecting();
    }

    /**
     * This checks only that a session status is stored; the connection state is reported
     * separately by isConnected().
     */
    public static boolean isLoggedIn() {
        return sessionInfo != null;
    }

    /**
     * Remove message event listener
     *
     * @param messageListener Listener to remove
     */
    public static void removeEventListener(ChatListener messageListener) {
        ListenerRegistry.getInstance().removeListener(messageListener);
    }

    /**
     * Remove status change listener
     *
     * @param messageListener Message listener interface
     */
    public static void removeStatusListener(final MessageListener messageListener) {
        ChatDispatcher.removeEventListener(messageListener);
    }
}
