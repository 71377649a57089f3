/*
 * Checks the visitor login and logout lifecycle from end to end. Authenticating the same visitor
 * twice must succeed both times and keep the same access token. Logging out must drop the link,
 * write a disconnect entry for that user to the server's log file, and make a later send fail. The
 * authenticate helper turns AuthManager's callback into a string, "done" or "code message", and
 * waits until the callback has set it.
 */
package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selredex.meihua.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import chat.callback.ExtendedListener;
import chat.callback.SimpleCallback;
import chat.client.ChatClient;
import chat.client.ChatKit;

@RunWith(RobolectricTestRunner.class)
public class AuthManagerTest {

    @Test
    public void aVisitorIsAuthenticatedOnceAndLoggingOutEndsAndReportsTheLinkAndFailsLaterMessages() throws Exception {
        ChatKit.init();
        String visitor = "v-" + UUID.randomUUID();
        assertEquals("done", authenticate(visitor));
        Phone.await(ChatClient::isConnected);
        String userId = ChatClient.getCurrentUser().getAccount().getUserId();
        String token = ChatClient.getCurrentUser().getAccount().getAccessToken();
        // A second authenticate with the same visitor id must reuse the existing account, so the
        // token read before it is unchanged.
        assertEquals("done", authenticate(visitor));
        assertEquals(token, ChatClient.getCurrentUser().getAccount().getAccessToken());

        AtomicBoolean loggedOut = new AtomicBoolean();
        ChatKit.logout(new ExtendedListener() {
            public void onSuccess() {
                loggedOut.set(true);
            }

            public void onFailure(Exception e) {
            }
        });
        // ChatKit.logout waits until the link is down and a further second has passed, so the
        // success flag should already be set here.
        assertTrue(loggedOut.get());
        assertFalse(ChatClient.isConnected());
        assertTrue(Files.readAllLines(Paths.get("stubs/runtime/chat/logs.jsonl")).stream()
                .anyMatch(line -> line.contains(userId) && line.contains("OPERATION_DISCONNECT")));
        ChatKit.Sent sent = new ChatKit.Sent();
        ChatClient.sendTextMessage(sent);
        assertEquals("-1 ", sent.await().error);
    }

    private static String authenticate(String visitor) {
        AtomicReference<String> out = new AtomicReference<>();
        AuthManager.getInstance().authenticate(visitor, "访客", null, "13800000000", null, new SimpleCallback() {
            public void onError(int code, String message) {
                out.set(code + " " + message);
            }

            public void onDone() {
                out.set("done");
            }
        });
        Phone.await(() -> out.get() != null);
        return out.get();
    }
}
