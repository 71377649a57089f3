/*
 * Exercises ChatApi's asynchronous calls by storing each callback's outcome in an AtomicReference
 * and blocking with Phone.await until it is set. Settings are read without a session. The
 * evaluation test logs a new visitor in so that a session id exists, submits once and reads the
 * flag back. Failures arrive in the same reference as the Exception itself, so callers cast the
 * result to either JSONObject or Exception.
 */
package app.chat;

import static org.junit.Assert.assertEquals;

import com.selredex.meihua.Phone;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import app.chat.session.ChatSettings;
import app.chat.session.SessionInfo;
import chat.callback.JsonCallback;
import chat.client.ChatKit;

/** ChatApi's settings and investigation jobs against the chat backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatApiTest {

    @Before
    public void init() throws Exception {
        ChatKit.init();
    }

    @Test
    public void theSettingsCarryTheFileSizeLimitAndTheInvestigationStars() {
        AtomicReference<ChatSettings> settings = new AtomicReference<>();
        ChatApi.fetchSettings(settings::set);
        Phone.await(() -> settings.get() != null);

        // 1048576 bytes is 1 MiB, the file size limit the server reports.
        assertEquals(1048576L, (long) settings.get().getFileSize());
        assertEquals("非常满意", settings.get().getInvestigation().getStar().get(2).getDesc());
        assertEquals(5, (int) settings.get().getInvestigation().getStar().get(2).getScore());
    }

    @Test
    public void anEvaluationIsSubmittedOnceAndOnlyForAKnownSession() throws Exception {
        SessionInfo session = ChatKit.login();
        assertEquals(0, investigation().getInt("alreadyInvestigation"));

        Object done = submit(new JSONObject().put("mainUniqueId", session.getMainUniqueId()).put("star", 5));
        assertEquals(1, ((JSONObject) done).getInt("alreadyInvestigation"));
        assertEquals(1, investigation().getInt("alreadyInvestigation"));
        // A body without mainUniqueId names no session, so the server refuses it and the callback
        // gets an exception carrying the server's message.
        assertEquals("no such session", ((Exception) submit(new JSONObject().put("star", 1))).getMessage());
        ChatKit.logout(null);
    }

    private static JSONObject investigation() {
        AtomicReference<Object> out = new AtomicReference<>();
        ChatApi.investigation(json(out));
        Phone.await(() -> out.get() != null);
        return (JSONObject) out.get();
    }

    private static Object submit(JSONObject body) {
        AtomicReference<Object> out = new AtomicReference<>();
        ChatApi.submitInvestigation(body.toString(), json(out));
        Phone.await(() -> out.get() != null);
        return out.get();
    }

    /**
     * One adapter serves both outcomes: success stores the JSONObject and failure stores the
     * Exception, and either non-null value ends the wait.
     */
    private static JsonCallback json(AtomicReference<Object> out) {
        return new JsonCallback() {
            public void onSuccess(JSONObject json) {
                out.set(json);
            }

            public void onFailure(Exception e) {
                out.set(e);
            }
        };
    }
}
