/*
 * Wraps one OkHttp call per instance. The constructor stores its arguments and immediately runs
 * build(), which creates a dedicated client with 30-second connect and read timeouts and a
 * HeaderInterceptor, chooses a body from the method or, when any file field is set, an upload
 * body, then sets the URL and headers. enqueue() sends the request asynchronously and hands the
 * OkHttp result to the callback's dispatch methods, which move it to the main thread.
 */
package app.net.http;

import android.net.Uri;
import android.text.TextUtils;

import app.auth.header.HeaderInterceptor;
import app.auth.progress.ProgressRequestBody;
import app.session.ConnectionManager;
import app.util.LogUtil;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * 网络请求主要类
 */
public class HttpRequest {
    /**
     * Built per instance in build(), so cancel() affects only calls made by this request.
     */
    private OkHttpClient client;
    private Request request;
    /**
     * Kept as a field so the body, query and header helpers can all add to it before build()
     * finishes.
     */
    private Request.Builder requestBuilder;
    private String method;//方法
    /**
     * For GET, appendQueryParams rewrites this field, so it must run before the builder receives
     * the URL.
     */
    private String url;//url
    private String body;//JSON 请求体
    private File file;//单文件
    private List<File> files;//多文件
    private String fileField;//文件表单字段名
    private Map<String, File> fileMap;//多文件
    private String mediaType;//文件类型

    private Map<String, String> params;//自定义参数
    private Map<String, String> headers;//头部请求参数
    private ResponseCallback callback;//回调对象

    private void build() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(30, TimeUnit.SECONDS);
        clientBuilder.readTimeout(30, TimeUnit.SECONDS);
        clientBuilder.addInterceptor(new HeaderInterceptor());//添加拦截器
        this.client = clientBuilder.build();

        this.requestBuilder = new Request.Builder();

        // Any non-null file source selects upload mode, where method is ignored and each helper
        // that attaches a body uses POST.
        if (file == null && files == null && fileMap == null) {
            // A method outside these four cases sets no body, leaving OkHttp's builder default of
            // GET without query params.
            switch (this.method) {
                case "DELETE":
                    requestBuilder.delete(buildBody());
                    break;
                case "GET"://get
                    // GET sends params only in the URL; body is ignored.
                    appendQueryParams();
                    break;
                case "POST"://post
                    requestBuilder.post(buildBody());
                    break;
                case "PUT":
                    requestBuilder.put(buildBody());
                    break;
            }
        } else {
            // 执行上传任务
            attachBody();
        }

        requestBuilder.url(this.url);

        if (this.headers != null) {
            addHeaders();
        }
        // Requires the init option and its extras map to be non-null.
        Map map = ConnectionManager.getInstance().getInitOption().getExtras();
        //增加调试头
        if (map.containsKey("deBugEnv") && "ktTest".equals(map.get("deBugEnv"))) {
            requestBuilder.addHeader("X-Virtual-Env", "dev.chat");
        }

        this.request = requestBuilder.build();
    }

    /**
     * A non-empty JSON body wins and params are ignored; otherwise params become a form body,
     * skipping null values, and null params give an empty form. Example: {a=1, b=null} encodes as
     * a=1.
     */
    private RequestBody buildBody() {
        if (!TextUtils.isEmpty(this.body)) {
            return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), this.body);
        }
        FormBody.Builder formBuilder = new FormBody.Builder();

        if (this.params != null) {
            Set keySet = this.params.keySet();
            for (Object next : keySet) {
                String value = this.params.get(next);
                if (value != null) {
                    formBuilder.add((String) next, value);
                }
            }
        }
        return formBuilder.build();
    }

    /**
     * Precedence is file, then files, then fileMap; a single file without params is sent as the
     * raw body, with params as a multipart form.
     */
    private void attachBody() {
        if (this.file != null) {
            if (this.params == null) {
                uploadSingleFile();
            } else {
                uploadFormWithFile();
            }
        } else if (this.files != null) {
            uploadFiles();
        } else if (this.fileMap != null) {
            uploadFileMap();
        }
    }

    /**
     * Keys and values are appended URL-encoded in map iteration order, e.g. {a=1, b=2} on /x gives
     * /x?a=1&b=2; null values are skipped, as in buildBody. An empty map removes the added ? again
     * and leaves url unchanged.
     */
    private void appendQueryParams() {
        if (this.params != null) {
            this.url += "?";
            for (String next : this.params.keySet()) {
                if (this.params.get(next) != null) {
                    this.url += Uri.encode(next) + "=" + Uri.encode(this.params.get(next)) + "&";
                }
            }
            this.url = this.url.substring(0, this.url.length() - 1);
        }
    }

    /**
     * addHeader appends, so a name already on the builder gets a second value instead of being
     * replaced.
     */
    private void addHeaders() {
        if (this.headers != null) {
            for (String next : this.headers.keySet()) {
                this.requestBuilder.addHeader(next, this.headers.get(next));
            }
        }
    }

    /**
     * The whole body is the file itself, typed by mediaType and wrapped in ProgressRequestBody
     * with the callback; nothing is attached when the file does not exist.
     */
    private void uploadSingleFile() {
        if (this.file != null && this.file.exists()) {
            this.requestBuilder.post(new ProgressRequestBody(RequestBody.create(MediaType.parse(this.mediaType), this.file), this.callback));
        }
    }

    /**
     * Params come first as text parts, then the file under fileField with its own name as
     * filename; the multipart body is wrapped in ProgressRequestBody with the callback.
     */
    private void uploadFormWithFile() {
        if (this.params == null || this.file == null) {
            return;
        }
        MultipartBody.Builder multipartBody = new MultipartBody.Builder();
        multipartBody.setType(MultipartBody.FORM);
        Set<String> keys = this.params.keySet();
        for (String next : keys) {
            multipartBody.addFormDataPart(next, this.params.get(next));
        }
        multipartBody.addFormDataPart(this.fileField, this.file.getName(), RequestBody.create(MediaType.parse(this.mediaType), this.file));
        this.requestBuilder.post(new ProgressRequestBody(multipartBody.build(), this.callback));
    }

    /**
     * Every file is a part under the same fileField and mediaType, after any params; unlike the
     * single-file paths this body is not wrapped in ProgressRequestBody.
     */
    private void uploadFiles() {
        if (this.files == null) {
            return;
        }
        MultipartBody.Builder multipartBody = new MultipartBody.Builder();
        multipartBody.setType(MultipartBody.FORM);
        if (this.params != null) {
            Set<String> keys = this.params.keySet();
            for (String next : keys) {
                multipartBody.addFormDataPart(next, this.params.get(next));
            }
        }
        for (File nextFile : this.files) {
            multipartBody.addFormDataPart(this.fileField, nextFile.getName(), RequestBody.create(MediaType.parse(this.mediaType), nextFile));
        }
        this.requestBuilder.post(multipartBody.build());
    }

    /**
     * Each map key becomes the form field of its file, all parts sharing one mediaType; params,
     * when present, are added first.
     */
    private void uploadFileMap() {
        if (this.fileMap == null) {
            return;
        }
        MultipartBody.Builder multipartBody = new MultipartBody.Builder();
        multipartBody.setType(MultipartBody.FORM);

        if (this.params != null) {
            for (String next : this.params.keySet()) {
                multipartBody.addFormDataPart(next, this.params.get(next));
            }
        }
        for (String nextField : this.fileMap.keySet()) {
            multipartBody.addFormDataPart(nextField, this.fileMap.get(nextField).getName(), RequestBody.create(MediaType.parse(this.mediaType), this.fileMap.get(nextField)));
        }

        this.requestBuilder.post(multipartBody.build());
    }

    public void cancel() {
        if (this.client != null) {
            this.client.dispatcher().cancelAll();
        }
    }

    /**
     * 构造函数：全部参数
     */
    HttpRequest(String method, String url, String body, File file, List<File> files, String fileField, Map<String, File> fileMap, String mediaType, Map<String, String> params,  Map<String, String> headers, ResponseCallback callback) {
        // Fields are assigned before build() because build and its helpers read them. The log line
        // uses the url argument, not the field that GET may have extended, followed by params
        // sorted by key and not URL-encoded, e.g. {b=2, a=1} logs ?a=1&b=2.
        this.method = method;
        this.url = url;
        this.body = body;
        this.file = file;
        this.files = files;
        this.fileField = fileField;
        this.fileMap = fileMap;
        this.mediaType = mediaType;
        this.params = params;
        this.callback = callback;
        this.headers = headers;
        build();

        String urlInfo = "request-url:\n" + url;

        if (params != null) {
            urlInfo = urlInfo + "?" + RequestParams.buildQueryString(params, false, false);
        }
        LogUtil.info(urlInfo);
    }

    /**
     * Upload form: file with optional params, no JSON body.
     */
    HttpRequest(String method, String url,  Map<String, String> params, File file, String fileField,  String mediaType,  Map<String, String> headers, ResponseCallback callback) {
        this(method, url, null, file, null, fileField, null, mediaType, params, headers, callback);
    }

    /**
     * JSON body request; params stay null so buildBody sends the body string.
     */
    HttpRequest(String method, String url, String body,  Map<String, String> headers, ResponseCallback callback) {
        this(method, url, body, null, null, null, null, null, null, headers, callback);
    }

    /**
     * Plain params request, used for GET query strings or form posts.
     */
    HttpRequest(String method, String url, Map<String, String> params,  Map<String, String> headers, ResponseCallback callback) {
        this(method, url, null, null, null, null, null, null, params, headers, callback);
    }

    /**
     * OkHttp invokes these methods on its own thread and the dispatch methods post the outcome to
     * the main thread; with a null callback the outcome is dropped. Returns this so callers can
     * keep a handle for cancel().
     */
    HttpRequest enqueue() {
        this.client.newCall(this.request).enqueue(new Callback() {
            public void onFailure(Call call, IOException iOException) {
                if (HttpRequest.this.callback != null) {
                    HttpRequest.this.callback.dispatchFailure(call, iOException);
                }
            }

            public void onResponse(Call call, Response response) {
                if (HttpRequest.this.callback != null) {
                    HttpRequest.this.callback.dispatchResponse(call, response);
                }
            }
        });
        return this;
    }
}
