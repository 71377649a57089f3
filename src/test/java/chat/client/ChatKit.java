package chat.client;

import android.content.Context;

import com.selredex.meihua.Phone;
import com.selredex.meihua.R;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import app.auth.AuthManager;
import app.chat.message.ChatMessage;
import app.chat.session.AccountInfo;
import app.chat.session.SessionInfo;
import app.model.SessionState;
import chat.callback.ExtendedListener;
import chat.callback.MessageAdapter;
import chat.callback.ResultCallback;
import chat.callback.SimpleCallback;
import chat.callback.TokenCallback;

/**
 * The chat SDK as a host app starts it in these tests: set up from the app's settings (the chat
 * backend stand-in), then a fresh visitor signed in, connected and logged in, each step awaited.
 */
public class ChatKit {

    public static void init() throws Exception {
        init(RuntimeEnvironment.getApplication().getString(R.string.chat_app_secret));
    }

    public static void init(String appSecret) throws Exception {
        Phone.startServers();
        Phone.hostServices();
        Context c = RuntimeEnvironment.getApplication();
        SessionState state = new SessionState();
        state.setSessionId(c.getString(R.string.chat_access_id));
        state.setMainUniqueId(appSecret);
        state.setLastTime(Long.parseLong(c.getString(R.string.chat_enterprise_id)));
        state.setFileUrl(c.getString(R.string.chat_server_url));
        state.setMessage(c.getString(R.string.chat_im_url));
        ChatClient.init(c, state);
    }

    /** A new visitor's access token (the outcome: AccountInfo or the exception). */
    public static Object signIn() {
        AtomicReference<Object> out = new AtomicReference<>();
        ChatClient.loginWithCredentials("v-" + UUID.randomUUID(), "访客", null, "13800000000", null, new TokenCallback() {
            public void onSuccess(AccountInfo data) {
                out.set(data);
            }

            public void onFailure(Exception e) {
                out.set(e);
            }
        });
        Phone.await(() -> out.get() != null);
        return out.get();
    }

    /** Signs a new visitor in and connects the IM link; returns "done" or the error. */
    public static String connect() {
        signIn();
        AtomicReference<String> out = new AtomicReference<>();
        ChatClient.reportEndpoint(new SimpleCallback() {
            public void onError(int code, String message) {
                out.set(code + " " + message);
            }

            public void onDone() {
                out.set("done");
            }
        });
        Phone.await(() -> out.get() != null);
        if ("done".equals(out.get())) {
            Phone.await(ChatClient::isConnected); // the link's own report may come after the login's
        }
        return out.get();
    }

    /** Connects a new visitor and opens the session. */
    public static SessionInfo login() {
        connect();
        AtomicReference<Object> out = new AtomicReference<>();
        ChatClient.login(new ResultCallback() {
            public void onSuccess(SessionInfo info) {
                out.set(info);
            }

            public void onFailure(Exception e) {
                out.set(e);
            }
        });
        Phone.await(() -> out.get() != null);
        return (SessionInfo) out.get();
    }

    /** Logs the visitor out and runs on until Paho has reported the disconnect too. */
    public static void logout(ExtendedListener callback) {
        AuthManager.getInstance().disconnect(false, false, callback);
        long settled = System.currentTimeMillis() + 1000;
        Phone.await(() -> !ChatClient.isConnected() && System.currentTimeMillis() > settled);
    }

    /** Records what a send reports: progress percentages, then the sent message or the error. */
    public static class Sent extends MessageAdapter {
        public final List<Integer> progress = new ArrayList<>();
        public volatile ChatMessage done;
        public volatile String error;

        public void onMessageError(ChatMessage message, int code, String msg) {
            error = code + " " + msg;
        }

        public void onMessageProgress(ChatMessage message, int percent) {
            progress.add(percent);
        }

        public void onMessageSuccess(ChatMessage message) {
            done = message;
        }

        public Sent await() {
            Phone.await(() -> done != null || error != null);
            return this;
        }
    }

    public static File file(String name, int size) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) {
            data[i] = (byte) (i * 31);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }
}
