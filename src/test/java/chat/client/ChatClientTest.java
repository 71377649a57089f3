/*
 * Drives ChatClient's HTTP work (sign-in, uploads, downloads and profile lookups) against the
 * local servers that ChatKit.init starts, with one scenario per test. Each asynchronous call
 * becomes a value: the upload and profile helpers store either the result or the Exception in an
 * AtomicReference, and Phone.await polls until it is set. Uploads are checked by rebuilding a
 * message from the returned fileKey and fetching its URL, so the bytes served must equal the bytes
 * sent. Two tests swap ServerConfig.serverUrl or build a ProgressRequestBody directly to reach
 * failure and repeat-write paths.
 */
package chat.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selredex.meihua.Phone;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import app.auth.progress.ProgressRequestBody;
import app.chat.ChatApi;
import app.chat.message.ChatMessage;
import app.chat.message.ArticleMessage;
import app.chat.message.FileAttachmentMessage;
import app.chat.message.ImageMessage;
import app.chat.message.MediaMessage;
import app.chat.message.ShareLinkMessage;
import app.chat.message.StatusMessage;
import app.chat.session.AccountInfo;
import app.chat.session.FileMessage;
import app.chat.session.UserProfile;
import app.net.http.HttpClient;
import app.net.http.ResponseCallback;
import app.util.HashUtils;
import chat.callback.MessageCallback;
import chat.callback.TokenCallback;
import chat.callback.UploadCallback;
import okhttp3.Call;
import okhttp3.RequestBody;
import okio.Buffer;

/** The SDK's HTTP jobs through ChatClient, against the chat backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatClientTest {

    @Before
    public void init() throws Exception {
        ChatKit.init();
    }

    @Test
    public void signingInGivesTheVisitorAnAccessTokenFromTheSettingsServer() {
        AccountInfo account = (AccountInfo) ChatKit.signIn();
        // Sign-in is expected to point ServerConfig.serverUrl at the server address it got from
        // the settings.
        assertEquals("http://127.0.0.1:18090", ServerConfig.serverUrl);
        assertEquals("meihua-app", account.getAppId());
        assertEquals(32, account.getAccessToken().length());
        assertEquals("desk-meihua", account.getEndpointId());
        assertEquals(account, ChatClient.getCurrentUser().getAccount());
        assertEquals("13800000000", ChatClient.getCurrentUser().getExtraInfo().get("phoneNumber"));
    }

    @Test
    public void anImageUploadReportsProgressAndTheServerServesItBackAsTheThumbnail() throws Exception {
        ChatKit.signIn();
        File image = ChatKit.file("photo.png", 300_000);
        ChatMessage message = ChatMessage.createTextMessage(ImageMessage.create(image.getPath()));
        ChatKit.Sent sent = new ChatKit.Sent();
        ChatClient.sendMessage(message, sent);
        sent.await();

        assertNull(sent.error);
        // Progress comes as whole percentages from 0 to 100, and a 300 000-byte image is large
        // enough to give more than three reports.
        assertEquals(0, (int) sent.progress.get(0));
        assertEquals(100, (int) sent.progress.get(sent.progress.size() - 1));
        assertTrue(sent.progress.size() > 3);
        // Status 1 is the value the test expects after a successful send, and the fileKey keeps
        // the original .png extension.
        assertEquals(1, message.getStatus());
        String fileKey = ((ImageMessage) message.getMessage()).getFileKey();
        assertTrue(fileKey.endsWith(".png"));
        ImageMessage received = new ImageMessage(new JSONObject().put("fileKey", fileKey).put("fileName", "photo.png"));
        // The thumbnail URL serves the unmodified upload, which allows a byte-for-byte comparison.
        assertArrayEquals(Files.readAllBytes(image.toPath()), fetch(received.getThumbnailUrl()));
    }

    @Test
    public void fileVoiceAndVideoMessagesUploadAndTheirAttachmentsDownload() throws Exception {
        ChatKit.signIn();
        File doc = ChatKit.file("notes.pdf", 5000);
        File voice = ChatKit.file("hello.wav", 4000);
        File video = ChatKit.file("clip.mp4", 9000);
        // One body type per file kind, each built from a local path; all three are read back
        // through ArticleMessage's download URL, which needs only fileKey and fileName.
        MediaMessage[] bodies = {ArticleMessage.create(doc.getPath(), "notes.pdf"),
                ShareLinkMessage.create(voice.getPath()), StatusMessage.create(video.getPath())};
        File[] files = {doc, voice, video};
        for (int i = 0; i < bodies.length; i++) {
            ChatMessage message = ChatMessage.createTextMessage(bodies[i]);
            ChatKit.Sent sent = new ChatKit.Sent();
            ChatClient.sendMessage(message, sent);
            assertNull(sent.await().error);
            MediaMessage body = (MediaMessage) message.getMessage();
            assertEquals(files[i].getName(), body.getFileName());
            MediaMessage received = new ArticleMessage(new JSONObject().put("fileKey", body.getFileKey())
                    .put("fileName", body.getFileName()));
            assertArrayEquals(Files.readAllBytes(files[i].toPath()), fetch(received.getDownloadUrl()));
        }
    }

    @Test
    public void anUploadPastTheServersSizeLimitFailsAndTheQueuedOneAfterItStillGoes() throws Exception {
        ChatKit.signIn();
        AtomicReference<Object> big = new AtomicReference<>();
        AtomicReference<Object> small = new AtomicReference<>();
        // 1 048 577 bytes is one more than the 1 048 576 the settings report as the limit, so this
        // upload must fail while the 10-byte one queued right after it must still succeed.
        ChatClient.downloadFile(ChatKit.file("big.zip", 1_048_577).getPath(), upload(big));
        ChatClient.downloadFile(ChatKit.file("small.txt", 10).getPath(), upload(small));
        Phone.await(() -> big.get() != null && small.get() != null);

        assertEquals("发送失败，请检查网络或文件大小是否超出限制", ((Exception) big.get()).getMessage());
        assertEquals("small.txt", ((FileMessage) small.get()).getFileName());
    }

    @Test
    public void theRobotsProfileLoadsAndAnUnknownSenderGetsTheServersError() {
        AtomicReference<Object> robot = new AtomicReference<>();
        AtomicReference<Object> nobody = new AtomicReference<>();
        ChatClient.downloadResource("robot-1", 4, profile(robot));
        // robot-9 should be unknown to the server, and its error text should reach onFailure as
        // the exception message.
        ChatClient.downloadResource("robot-9", 4, profile(nobody));
        Phone.await(() -> robot.get() != null && nobody.get() != null);

        assertEquals("小美", ((UserProfile) robot.get()).getNickName());
        assertEquals("no such sender", ((Exception) nobody.get()).getMessage());
    }

    /**
     * Reads the whole body of a GET so the caller can compare it with the original file bytes.
     */
    static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * Stores the FileMessage or the Exception and ignores progress.
     */
    private static UploadCallback upload(AtomicReference<Object> out) {
        return new UploadCallback() {
            public void onSuccess(FileMessage message) {
                out.set(message);
            }

            public void onFailure(Exception e) {
                out.set(e);
            }

            public void onProgress(float progress, long total) {
            }
        };
    }

    private static MessageCallback profile(AtomicReference<Object> out) {
        return new MessageCallback() {
            public void onSuccess(UserProfile profile) {
                out.set(profile);
            }

            public void onFailure(Exception e) {
                out.set(e);
            }
        };
    }

    @Test
    public void aFileNameWithSpacesAndSignsReachesTheServerWhole() throws Exception {
        ChatKit.signIn();
        File doc = ChatKit.file("qa.pdf", 3000);
        AtomicReference<Object> up = new AtomicReference<>();
        ChatClient.downloadFile(doc.getPath(), upload(up));
        Phone.await(() -> up.get() != null);
        URLConnection link = new URL(new FileAttachmentMessage(new JSONObject().put("fileKey", ((FileMessage) up.get()).getFileKey())
                .put("fileName", "q&a #1+2.pdf")).getAttachmentUrl()).openConnection();
        // The filename uses RFC 5987 encoding: & becomes %26, space %20, # %23 and + %2B, so the
        // full name survives in the header instead of being cut at # or & as it would be in a URL.
        assertEquals("attachment; filename*=UTF-8''q%26a%20%231%2B2.pdf", link.getHeaderField("Content-Disposition"));
        assertArrayEquals(Files.readAllBytes(doc.toPath()), link.getInputStream().readAllBytes());
    }

    @Test
    public void anAnswerWithoutAResultFailsTheProfileLookupAndTheUpload() throws Exception {
        ChatKit.signIn();
        // Port 0 lets the system pick a free port; every path answers 200 with a JSON body that
        // has a status and a message but no result field.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The request body is read in full before replying, so the client's upload finishes
            // writing.
            exchange.getRequestBody().readAllBytes();
            byte[] body = "{\"status\":200,\"message\":\"no result\"}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Pointing serverUrl here sends both the profile lookup and the upload to this server; the
        // finally block stops it even when an assertion fails.
        ServerConfig.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            AtomicReference<Object> profile = new AtomicReference<>();
            AtomicReference<Object> file = new AtomicReference<>();
            ChatClient.downloadResource("agent-7", 1, profile(profile));
            ChatClient.downloadFile(ChatKit.file("note.txt", 10).getPath(), upload(file));
            Phone.await(() -> profile.get() != null && file.get() != null);
            // The missing result is reported with the server's message text; for the upload, only
            // the outcome type is checked.
            assertEquals("no result", ((Exception) profile.get()).getMessage());
            assertTrue(file.get() instanceof Exception);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aVisitorIdWithAmpersandEqualsAndHashReachesTheServerWhole() {
        // The characters &, = and # would split or cut a query string if sent unencoded, so a
        // matching userId shows the id reached the server unchanged.
        String visitorId = "v-" + UUID.randomUUID() + "&a=b#c";
        AtomicReference<Object> out = new AtomicReference<>();
        ChatApi.fetchAccessToken(visitorId, new TokenCallback() {
            public void onSuccess(AccountInfo data) {
                out.set(data);
            }

            public void onFailure(Exception e) {
                out.set(e);
            }
        });
        Phone.await(() -> out.get() != null);
        // The server is expected to derive the userId as u plus the first 16 characters of the md5
        // of the appId followed by the visitorId.
        String userId = "u" + HashUtils.md5("meihua-app" + visitorId, false).substring(0, 16);
        assertEquals(userId, ((AccountInfo) out.get()).getUserId());
    }

    @Test
    public void aBodyThatIsNotJsonReachesOnFailureWithItsCause() {
        AtomicReference<Object> out = new AtomicReference<>();
        // A PNG served as the response body cannot parse as JSON, so JsonCallback must report a
        // failure whose cause is the JSONException.
        HttpClient.get("http://127.0.0.1:18080/files/cover2.png", null, new ResponseCallback.JsonCallback() {
            public void onFailure(Call call, Exception e) {
                out.set(e);
            }

            public void onSuccess(JSONObject json) {
                out.set(String.valueOf(json));
            }
        });
        Phone.await(() -> out.get() != null);
        assertTrue(((Exception) out.get()).getCause() instanceof JSONException);
    }

    @Test
    public void anUploadBodyWrittenTwiceGoesWholeToTheSecondSinkAndCountsFromZero() throws Exception {
        List<Float> progress = new ArrayList<>();
        ProgressRequestBody body = new ProgressRequestBody(RequestBody.create(null, "abc"), new ResponseCallback.JsonCallback() {
            public void onFailure(Call call, Exception e) {
            }

            public void onSuccess(JSONObject json) {
            }

            public void onProgress(float percent, long total) {
                progress.add(percent);
            }
        });
        Buffer first = new Buffer();
        Buffer second = new Buffer();
        // Writing the same body into two sinks acts like a retry, and the second sink must still
        // receive the full content.
        body.writeTo(first);
        body.writeTo(second);
        // Progress is expected on the main looper, which is idled so that queued callbacks run
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("abc", second.readUtf8());
        // Each write of the 3-byte body reports a single step of 1f. This shows that the count
        // restarts at zero on the second write instead of climbing to 2f.
        assertEquals(List.of(1f, 1f), progress);
    }
}
