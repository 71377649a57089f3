/*
 * Runs file, image, video and voice uploads one at a time. Each public upload method queues an
 * UploadTask and calls processQueue, which starts the next task only while no upload is running.
 * The uploading flag is cleared and the queue advanced after a bad path, an HTTP failure and a
 * success, so each of these ends lets the next task start. Started requests are collected so
 * cancelAll can cancel them. All of this state is static and shared.
 */
package app.chat;

import android.text.TextUtils;

import app.auth.RequestSigner;
import app.chat.session.FileMessage;
import app.net.http.HttpClient;
import app.net.http.HttpRequest;
import app.util.StringUtils;

import chat.client.ServerConfig;
import chat.callback.UploadCallback;

import okhttp3.Call;
import okhttp3.MultipartBody;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.json.JSONObject;

public class FileUploader {

    /**
     * Created on the first upload and dropped by cancelAll; finished uploads are not removed from
     * it.
     */
    private static List<HttpRequest> pendingRequests;
    /**
     * True from the moment a task is polled until its completion path clears it, which keeps
     * uploads from running in parallel.
     */
    private static boolean uploading = false;
    private static Queue<UploadTask> uploadQueue = new ArrayDeque<>();

    /**
     * 取消所有未完成的上传任务
     */
    public static void cancelAll() {
        // Cancels each started request and discards the list. Queued tasks and the uploading flag
        // are not touched here.
        if (FileUploader.pendingRequests != null) {
            for (int i = 0; i < FileUploader.pendingRequests.size(); i++) {
                FileUploader.pendingRequests.get(i).cancel();
            }
            FileUploader.pendingRequests.clear();
            FileUploader.pendingRequests = null;
        }
    }

    static void onTaskDone() {
        processQueue();
    }

    /**
     * 上传文件到服务器
     *
     * @param path     文件路径
     * @param callback 回调
     */
    public static void uploadFile(String path, String visitorId, UploadCallback callback) {
        uploadQueue.offer(new UploadTask(path, visitorId, "file", callback));
        processQueue();
    }

    /**
     * 上传图片到服务器
     *
     * @param path     图片路径
     * @param callback 回调
     */
    public static void uploadImage(String path, String visitorId, UploadCallback callback) {
        uploadQueue.offer(new UploadTask(path, visitorId, "image", callback));
        processQueue();
    }

    /**
     * Starts at most one task. The callback is read from its soft reference here, so it may
     * already be null, which doUpload tolerates.
     */
    private static void processQueue() {
        if (uploading) return;
        if (uploadQueue.size() > 0) {
            uploading = true;
            UploadTask task = uploadQueue.poll();
            doUpload(task.getPath(), task.getVisitorId(), task.getType(), task.getCallback().get());
        }
    }

    /**
     * Checks the path, picks the endpoint from the type, reports zero progress, then starts a
     * signed multipart upload. For example, "video" posts to the video endpoint with fileType mp4
     * but passes "file" as the part type. Any other type falls back to the bare server URL.
     */
    private static void doUpload(String path, String visitorId, String type, final UploadCallback callback) {
        if (TextUtils.isEmpty(path)) {
            if (callback != null) {
                callback.onFailure(new RuntimeException(path + "path is null or empty"));
            }
            // 更新任务状态
            FileUploader.uploading = false;
            FileUploader.processQueue();
            return;
        }
        File file = new File(path);
        // A missing file or a directory fails without a request, then frees the slot so the next
        // queued task starts.
        if (!file.exists() || file.isDirectory()) {
            if (callback != null) {
                callback.onFailure(new RuntimeException(path + " is not exist or is directory"));
            }
            // 更新任务状态
            FileUploader.uploading = false;
            FileUploader.processQueue();
            return;
        }
        Map<String, String> extraParams = new HashMap<>();
        extraParams = RequestSigner.signParams(extraParams);
        extraParams.put("visitorId", visitorId);
        String url = ServerConfig.serverUrl;
        switch (type) {
            case "image":
                url = ServerConfig.serverUrl + "/api/app/message/image";
                break;
            case "voice":
                url = ServerConfig.serverUrl + "/api/app/message/voice";
                extraParams.put("fileType", "wav");
                break;
            case "video":
                url = ServerConfig.serverUrl + "/api/app/message/video";
                extraParams.put("fileType", "mp4");
                type = "file";
                break;
            case "file":
                url = ServerConfig.serverUrl + "/api/app/message/file";
                break;
        }
        if (callback != null) {
            callback.onProgress(0, 0);
        }
        HttpRequest request = HttpClient.upload(url, file, type,
                MultipartBody.FORM.toString(), extraParams,
                new RequestSigner.ObjectResponseHandler() {
                    @Override
                    public void onFailure(Call request, Exception e) {
                        if (callback != null) {
                            // A "Socket closed" error is reported as a closed session. Every other
                            // failure, including a null exception, gets the network-or-size
                            // message.
                            if (e != null && StringUtils.isNotEmpty(e.getMessage()) && e.getMessage().equals("Socket closed")) {
                                callback.onFailure(new RuntimeException("发送失败，会话已关闭"));
                            } else {
                                callback.onFailure(new RuntimeException("发送失败，请检查网络或文件大小是否超出限制"));
                            }
                        }
                        // 更新任务状态
                        FileUploader.uploading = false;
                        FileUploader.onTaskDone();
                    }

                    @Override
                    public void onProgress(float progress, long total) {
                        super.onProgress(progress, total);
                        if (callback != null) {
                            callback.onProgress(progress, total);
                        }
                    }

                    @Override
                    public void onResultObject(JSONObject result, Boolean isOK) {
                        super.onResultObject(result, isOK);
                        // The flag is true only when the answer carries a result; without one the
                        // upload failed.
                        if (!isOK) {
                            // A reply that is not OK is routed into onFailure, which frees the
                            // slot. The caller then sees the generic failure text instead of the
                            // server's message, unless that message is "Socket closed".
                            onFailure(null, new RuntimeException(result.optString("message", "failure")));
                            return;
                        }
                        if (callback != null) {
                            callback.onSuccess(FileMessage.fromJson(result));
                        }
                        // 更新任务状态
                        FileUploader.uploading = false;
                        FileUploader.onTaskDone();
                    }
                });
        // The request is recorded only after the upload has started, so cancelAll reaches only
        // uploads that have begun.
        if (pendingRequests == null) {
            pendingRequests = new ArrayList<>();
        }
        pendingRequests.add(request);
    }

    /**
     * 上传视频到服务器
     *
     * @param path     视频路径
     * @param callback 回调
     */
    public static void uploadVideo(String path, String visitorId, UploadCallback callback) {
        uploadQueue.offer(new UploadTask(path, visitorId, "video", callback));
        processQueue();
    }

    /**
     * 上传语音到服务器
     *
     * @param path     语音路径
     * @param callback 回调
     */
    public static void uploadVoice(String path, String visitorId, UploadCallback callback) {
        uploadQueue.offer(new UploadTask(path, visitorId, "voice", callback));
        processQueue();
    }

    /**
     * Holds one queued upload. The callback is kept through a SoftReference, so it may be
     * reclaimed before the task runs, in which case the upload proceeds without reporting.
     */
    static class UploadTask {
        private String path;
        private SoftReference<UploadCallback> callback;
        private String visitorId;
        private String type;

        public UploadTask(String path, String visitorId, String type, UploadCallback callback) {
            this.path = path;
            this.visitorId = visitorId;
            this.type = type;
            this.callback = new SoftReference<>(callback);
        }

        public String getPath() {
            return path;
        }

        public SoftReference<UploadCallback> getCallback() {
            return callback;
        }

        public String getType() {
            return type;
        }

        public String getVisitorId() {
            return visitorId;
        }
    }

}
