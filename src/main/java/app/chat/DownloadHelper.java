package app.chat;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import app.net.http.HttpClient;
import app.net.http.ResponseCallback;
import app.resource.ids.StringResIds;
import app.util.HashUtils;
import app.util.ToastUtils;
import okhttp3.Call;

import java.io.File;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 文件下载辅助类
 */

public class DownloadHelper {

    private static String DOWNLOAD_DIR = "acme";//目录

    private static Map<String, Long> downloadIds = new ConcurrentHashMap<>();//URL 关联 下载ID

    public static void resumePendingDownloads(Context context) {
        if (downloadIds.size() > 0) {
            for (Map.Entry<String, Long> entry : downloadIds.entrySet()) {
                checkDownloadStatus(context, entry.getKey(), entry.getValue());
            }
        }
    }

    private static void checkDownloadStatus(Context context, String url, long downloadId) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();//用于查询下载信息
        query.setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        if (c.moveToFirst()) {
            int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
            int status = c.getInt(columnIndex);
            String filename = c.getString(c.getColumnIndex(DownloadManager.COLUMN_TITLE));
            switch (status) {
                case DownloadManager.STATUS_SUCCESSFUL:
                    downloadIds.remove(url);//从下载队列移除
                    File file = new File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                    .getAbsolutePath(), DOWNLOAD_DIR + File.separator + filename);
                    ToastUtils.showLongToast(context, context.getString(StringResIds.download_saved_to, file.getPath()));
                    break;
                case DownloadManager.STATUS_RUNNING:
                    ToastUtils.showShortToast(context, context.getString(StringResIds.downloading_file, filename));
                    break;
                case DownloadManager.STATUS_FAILED:
                    // 下载失败，改为直接下载
                    downloadFile(context, url, filename);
                    break;
            }
        }
        c.close();
    }

    public static long startDownload(Context context, String url, String fileName) {
        ensureDownloadDir(context);

        if (TextUtils.isEmpty(fileName)) {
            fileName = DownloadHelper.getFileName(url);
        }
        fileName = toBaseName(fileName);

        if (downloadIds.containsKey(url)) {
            // 已经加入下载队列
            ToastUtils.showLongToast(context, context.getString(StringResIds.download_added));
            return 0;
        }

        // 创建下载请求
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setAllowedOverRoaming(true);
        request.setTitle(fileName);
        request.setDescription(context.getString(StringResIds.download_added));
        request.setDestinationUri(Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .getAbsolutePath(), DOWNLOAD_DIR + File.separator + fileName)));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI); //设置可用的网络类型
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);//不显示通知
        request.setVisibleInDownloadsUi(false);//不在下载列表中显示
        request.allowScanningByMediaScanner();

        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (downloadManager != null) {
            try {

                long downloadId = downloadManager.enqueue(request);
                downloadIds.put(url, downloadId);// 保存
                ToastUtils.showLongToast(context, context.getString(StringResIds.download_added));

            } catch (Exception e) {

                downloadFile(context, url, fileName);

            }
        }
        return 0;
    }

    private static void downloadFile(Context context, String url, String fileName) {

        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(),
                DOWNLOAD_DIR);

        HttpClient.downloadFile(url, new ResponseCallback.FileCallback(folder.getAbsolutePath(), fileName) {
            @Override
            public void onSuccess(File result) {
                if (result != null) {
                    downloadIds.remove(url);// 从下载队列移除
                    ToastUtils.showShortToast(context, context.getString(StringResIds.download_saved_to, result.getPath()));
                }
            }

            @Override
            public void onFailure(Call request, Exception e) {
                ToastUtils.showLongToast(context, context.getString(StringResIds.download_failed));
            }
        });
    }

    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return UUID.randomUUID().toString();
        }
        if (url.contains("/")) {
            try {
                String fileName = getQueryParam(url, "fileName");
                if (TextUtils.isEmpty(fileName)) {
                    fileName = getQueryParam(url, "fileKey");
                }
                return !TextUtils.isEmpty(fileName) ? toBaseName(fileName) : HashUtils.md5(url.substring(url.lastIndexOf("/") + 1), false);
            } catch (Exception e) {
            }
        }
        return UUID.randomUUID().toString();
    }

    private static String toBaseName(String name) {
        String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        if (TextUtils.isEmpty(base) || ".".equals(base) || "..".equals(base)) {
            return UUID.randomUUID().toString();
        }
        return base;
    }

    private static String getQueryParam(String url, String key) {
        String query = url.substring(url.indexOf("?") + 1);
        String[] params = query.split("&");
        for (String param : params) {
            if (param.contains(key)) {
                return param.replace(key + "=", "");
            }
        }
        return "";
    }

    private static void ensureDownloadDir(Context context) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(),
                DOWNLOAD_DIR);
        if (!folder.exists() || !folder.isDirectory()) {
            try {
                folder.mkdirs();
            } catch (Exception e) {
            }
        }
    }
}
