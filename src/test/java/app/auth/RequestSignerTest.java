/*
 * Checks that the parameter map and the query string both carry a sign equal to HashUtils.md5 over
 * the fixed ids, the timestamp and the app secret joined in that order, and that after
 * re-initialising with another secret the server refuses sign-in with "sign error".
 */
package app.auth;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import app.util.HashUtils;
import chat.client.ChatKit;

@RunWith(RobolectricTestRunner.class)
public class RequestSignerTest {

    @Test
    public void requestsAreSignedWithTheAppSecretAndTheServerRefusesAnotherSecret() throws Exception {
        ChatKit.init();
        Map<String, String> params = RequestSigner.signParams(null);
        assertEquals(HashUtils.md5("7000001meihua-app" + params.get("timestamp") + "meihua-secret", false), params.get("sign"));
        Uri query = Uri.parse("?" + RequestSigner.buildSignedQuery());
        // A 13-digit timestamp matches a current time in milliseconds.
        assertEquals(13, query.getQueryParameter("timestamp").length());
        assertEquals(HashUtils.md5("7000001meihua-app" + query.getQueryParameter("timestamp") + "meihua-secret", false),
                query.getQueryParameter("sign"));

        ChatKit.init("another-secret");
        assertEquals("sign error", ((Exception) ChatKit.signIn()).getMessage());
    }
}
