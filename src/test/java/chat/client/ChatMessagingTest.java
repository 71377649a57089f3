package chat.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selredex.meihua.Phone;
import com.selredex.meihua.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import app.chat.ChatApi;
import app.chat.ChatDispatcher;
import app.chat.message.ChatMessage;
import app.chat.message.AckMessage;
import app.chat.message.ChatCloseMessage;
import app.chat.message.MultiDataMessage;
import app.chat.message.PlainTextMessage;
import app.chat.session.AccountInfo;
import app.chat.session.SessionInfo;
import app.message.TextMessage;
import app.util.HashUtils;
import chat.callback.ChatListener;
import chat.callback.MessageListCallback;
import chat.callback.MessageListener;
import chat.callback.MessageSendCallback;
import im.message.model.Message;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The SDK's IM jobs: connect, login, send with ack, receive and dispatch, kick-out, reconnect. */
@RunWith(RobolectricTestRunner.class)
public class ChatMessagingTest {
    /**
     * Shared log of what the listeners see: proxy method names, received message contents and
     * "status N" entries. The copy-on-write list lets callbacks add entries while an await
     * condition is scanning it.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final ChatListener connection = record(ChatListener.class);
    private final MessageListener listener = record(MessageListener.class);
    /**
     * Logs the text content of each received message, so tests can wait on the robot's reply text
     * itself.
     */
    private final MessageSendCallback received = m -> events.add(m.getMessage().getContent());

    @Before
    public void init() throws Exception {
        ChatKit.init();
        ChatClient.addEventListener(connection);
        ChatClient.addStatusListener(listener);
        ChatClient.addReceiveListener(received);
        // The "status " prefix keeps dispatcher states apart from message texts; tests wait on
        // "status 2" and "status 0".
        ChatDispatcher.setStatusListener(status -> events.add("status " + status));
    }

    @After
    public void logout() {
        ChatKit.logout(null);
        ChatClient.removeEventListener(connection);
        ChatClient.removeStatusListener(listener);
        ChatClient.removeReceiveListener(received);
    }

    @Test
    public void connectingAndLoggingInOpenARobotSessionThatGreetsAndIsPinged() {
        // The login result's status must be 8, and the connection callbacks must have arrived in
        // the log by the time login returns.
        SessionInfo session = ChatKit.login();
        assertTrue(ChatClient.isConnected());
        assertEquals(8, session.getStatus());
        assertTrue(events.contains("onConnecting"));
        assertTrue(events.contains("onConnected"));
        assertTrue(events.contains("onOpen"));
        // The greeting arrives asynchronously; await keeps running the main looper for up to 20 s
        // until it shows.
        Phone.await(() -> events.contains("您好，我是智能客服小美，请问有什么可以帮您？"));
        String userId = ChatClient.getCurrentUser().getAccount().getUserId();
        Phone.await(() -> Phone.chatState().optJSONObject("users").optJSONObject(userId).has("lastPing"));
    }

    @Test
    public void aTextMessageIsAckedTheRobotAnswersAndTheHistoryHoldsTheConversation() {
        ChatKit.login();
        // send blocks until the message is acked or fails; a null error means the ack arrived, and
        // the ack gives status 1 and a 32-character message id.
        ChatKit.Sent sent = send("会员怎么开通");
        assertNull(sent.error);
        assertEquals(1, sent.done.getStatus());
        assertEquals(32, sent.done.getMsgId().length());
        Phone.await(() -> events.contains("开通会员后可无限下载全部模板。"));

        AtomicReference<List<ChatMessage>> history = new AtomicReference<>();
        // onError is left empty, so a failed fetch shows up as await's 20 s timeout instead of a
        // specific assertion.
        ChatClient.fetchHistory(0, 10, new MessageListCallback() {
            public void onError(int error, String message) {
            }

            public void onSuccess(List<ChatMessage> data) {
                history.set(data);
            }
        });
        Phone.await(() -> history.get() != null);
        // Each entry is written as "direction content", so the expected list checks both the order
        // and the side: the greeting and reply carry 2, the sent text carries 1.
        List<String> texts = new ArrayList<>();
        for (ChatMessage message : history.get()) {
            texts.add(message.getMessageDirection() + " " + message.getMessage().getContent());
        }
        assertEquals(List.of("2 您好，我是智能客服小美，请问有什么可以帮您？", "1 会员怎么开通", "2 开通会员后可无限下载全部模板。"), texts);
    }

    @Test
    public void eventsAreDispatchedByNameAndAMessageToTheClosedSessionGetsAFailedAck() {
        ChatKit.login();
        send("转人工");
        // The next send needs both onChatBridge and the status-2 change, which follow the transfer
        // text.
        Phone.await(() -> events.contains("onChatBridge") && events.contains("status 2"));
        send("你好");
        Phone.await(() -> events.contains("已收到您的消息：你好"));

        // A custom message sent with a Sent as its callback ends the session. The session is
        // closed only once onClose and status 0 are logged, and after that a send gets the error
        // string "-1 ".
        ChatKit.Sent leave = new ChatKit.Sent();
        ChatClient.sendCustomMessage(leave);
        assertNull(leave.await().error);
        Phone.await(() -> events.contains("onClose") && events.contains("status 0"));
        assertEquals("-1 ", send("还在吗").error);
    }

    @Test
    public void theUnreadCountFollowsTheRobotsMessagesTheSessionInfoAndTheReadReceipt() {
        ChatKit.login();
        // The login's own read receipt and session info fetch land before the count is followed.
        long settled = System.currentTimeMillis() + 1000;
        Phone.await(() -> events.contains("您好，我是智能客服小美，请问有什么可以帮您？")
                && System.currentTimeMillis() > settled);
        send("下载");
        Phone.await(() -> ChatClient.getUnreadCount() > 0);
        ChatApi.sendReadReceipt();
        Phone.await(() -> ChatClient.getUnreadCount() == 0);
        send("下载");
        Phone.await(() -> ChatClient.getUnreadCount() == 1);
        ChatApi.fetchSessionInfo(ChatClient.getCurrentUser().getVisitorId());
        // The loop stops as soon as the count moves away from 1, or after 2 s. The assertion then
        // requires that the session info reply left the count at 1.
        long answered = System.currentTimeMillis() + 2000;
        Phone.await(() -> ChatClient.getUnreadCount() != 1 || System.currentTimeMillis() > answered);
        assertEquals(1, ChatClient.getUnreadCount());

        ChatMessage read = ChatMessage.createTextMessage(PlainTextMessage.create("x"));
        ChatClient.markMessageRead(read);
        assertTrue(events.contains("onClose"));
    }

    @Test
    public void aLoginFromAnotherDeviceKicksThisOneOut() throws Exception {
        // Connects without logging in; the account read next supplies the values for the second
        // login.
        assertEquals("done", ChatKit.connect());
        AccountInfo account = ChatClient.getCurrentUser().getAccount();
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        // Builds a login for "another-device". The signature hashes appId, userId, the timestamp
        // in seconds, the nonce and the hashed access token, in that order.
        FormBody form = new FormBody.Builder().add("appId", account.getAppId()).add("userId", account.getUserId())
                .add("deviceId", "another-device").add("timestamp", time).add("nonce", "123456")
                .add("signature", HashUtils.md5(account.getAppId() + account.getUserId() + time + "123456"
                        + HashUtils.md5(account.getAccessToken(), false), false)).build();
        String url = RuntimeEnvironment.getApplication().getString(R.string.chat_im_url) + "/user/login";
        // Posts to the IM server's /user/login and closes the response unread; only the kick-out
        // it causes matters.
        new OkHttpClient().newCall(new Request.Builder().url(url).post(form).build()).execute().close();

        Phone.await(() -> events.contains("onKickedOut"));
        assertFalse(ChatClient.isConnected());
    }

    @Test
    public void aLostLinkIsReconnectedAndCarriesMessagesAgain() throws Exception {
        ChatKit.login();
        // The broker is already running here, so startBroker stops it and starts it again, which
        // drops the client's link.
        Phone.startBroker();
        // Reconnection counts only once onReconnecting is logged and the client reports it is
        // connected; the ack of the next send then proves that messages get through again.
        Phone.await(() -> events.contains("onReconnecting") && ChatClient.isConnected());
        assertNull(send("下载").error);
    }

    /**
     * Blocks through sent.await and returns the same Sent, which holds either the ack or the
     * error.
     */
    private static ChatKit.Sent send(String text) {
        ChatKit.Sent sent = new ChatKit.Sent();
        ChatClient.sendMessage(ChatMessage.createTextMessage(PlainTextMessage.create(text)), sent);
        return sent.await();
    }

    /** A listener that notes the name of each event it gets. */
    private <T> T record(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Object methods are answered here instead of logged: equals is identity, hashCode the
            // identity hash, toString the interface name. This keeps a proxy usable as a key when
            // listeners are added and removed.
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getName();
            }
            // Every other call is logged by name and returns null, so the interfaces must only
            // have methods with void or object results; a primitive result would throw a
            // NullPointerException on unboxing.
            events.add(method.getName());
            return null;
        }));
    }

    @Test
    public void aMessageWithoutTextContentHasNoTypeOrEventAndCreateKeepsTheDirection() throws Exception {
        // A message whose JSON has only a type of "image" and no text content gives null for both
        // its type and its event name.
        ChatMessage image = new ChatMessage(Message.fromJson(new JSONObject().put("type", "image")));
        assertNull(image.getMessageType());
        assertNull(image.getEventName());

        // Creating with direction 1 keeps that direction, and the sender field stays 0.
        Message sent = Message.create(1, TextMessage.obtain(""));
        assertEquals(1, sent.getMessageDirection());
        assertEquals(0, sent.getMsgFrom());
    }

    @Test
    public void bodiesWithoutTheirKeysGiveNoValueInsteadOfThrowing() throws Exception {
        // Each body lacks its keys; the getters must return null, false or 0 rather than throw.
        assertNull(ChatCloseMessage.create().getCloseType());
        AckMessage ack = new AckMessage(new JSONObject().put("event", "response"));
        assertNull(ack.getCode());
        assertFalse(ack.isSuccess());
        assertEquals(0, (int) ack.getSendStatus());
        assertNull(ack.getMessageUuid());
        assertNull(new MultiDataMessage(new JSONObject().put("content", "{\"data\":\"x\"}")).getDataList());
    }
}
