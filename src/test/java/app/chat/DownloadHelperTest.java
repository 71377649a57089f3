/*
 * Checks that DownloadHelper first hands a file URL to the system DownloadManager and then, once
 * that request is marked failed, has resumePendingDownloads fetch the file itself into the public
 * Downloads folder. A 20 000-byte file is uploaded first so the URL points at real content, and
 * the saved bytes are compared with the original.
 */
package app.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;

import com.selredex.meihua.Phone;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import app.chat.message.ArticleMessage;
import app.chat.session.FileMessage;
import chat.callback.UploadCallback;
import chat.client.ChatClient;
import chat.client.ChatKit;

@RunWith(RobolectricTestRunner.class)
public class DownloadHelperTest {

    @Test
    public void aDownloadIsQueuedAndFetchedDirectlyWhenTheDownloadManagerFails() throws Exception {
        ChatKit.init();
        ChatKit.signIn();
        File report = ChatKit.file("report.pdf", 20_000);
        AtomicReference<FileMessage> uploaded = new AtomicReference<>();
        ChatClient.downloadFile(report.getPath(), new UploadCallback() {
            public void onSuccess(FileMessage message) {
                uploaded.set(message);
            }

            public void onFailure(Exception e) {
            }

            public void onProgress(float progress, long total) {
            }
        });
        Phone.await(() -> uploaded.get() != null);
        String url = new ArticleMessage(new JSONObject().put("fileKey", uploaded.get().getFileKey())
                .put("fileName", "report.pdf")).getDownloadUrl();

        Context context = RuntimeEnvironment.getApplication();
        DownloadHelper.startDownload(context, url, "");
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor queued = manager.query(new DownloadManager.Query());
        // Only one download is queued, so the first row of an unfiltered query is this request.
        queued.moveToFirst();
        DownloadManager.Request request = shadowOf(manager).getRequest(queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID)));
        assertEquals(url, shadowOf(request).getUri().toString());
        assertEquals("report.pdf", shadowOf(request).getTitle().toString());
        assertEquals("已加入下载队列", ShadowToast.getTextOfLatestToast());

        // The test expects a failed status to send resumePendingDownloads down the direct-fetch
        // path.
        shadowOf(request).setStatus(DownloadManager.STATUS_FAILED);
        DownloadHelper.resumePendingDownloads(context);
        // The file is expected in an acme subfolder of the public Downloads directory, still named
        // report.pdf.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "acme/report.pdf");
        // The fetch finishes asynchronously, so the test polls until the saved-path toast appears
        // before it reads the file.
        Phone.await(() -> ("文件已保存到：" + saved.getPath()).equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(Files.readAllBytes(report.toPath()), Files.readAllBytes(saved.toPath()));
    }
}
