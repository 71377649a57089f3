/*
 * Static entry points that turn a URL, parameters and optional headers into an HttpRequest and
 * enqueue it at once, so every call is asynchronous and results arrive through the given
 * ResponseCallback. Overloads without headers pass null, which emptyIfNull turns into an empty map
 * before the request is built. GET and download calls carry params in the query string, post sends
 * them as a form, postBody sends a JSON string, and upload sends files.
 */
package app.net.http;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求封装
 */
public class HttpClient {

    /**
     * Returns a fresh empty HashMap for null, otherwise the same map instance, so HttpRequest
     * always receives non-null headers from these methods.
     */
    public static Map<String, String> emptyIfNull(Map<String, String> map) {
        return map == null ? new HashMap<>() : map;
    }

    /**
     * A download is a plain GET; the FileCallback's parseResponse is what writes the body to disk.
     */
    public static void downloadFile(String url,  ResponseCallback.FileCallback fileCallback) {
        downloadFile(url, null, fileCallback);
    }

    public static void downloadFile(String url, Map<String, String> params, ResponseCallback.FileCallback fileCallback) {
        get(url, params, null, fileCallback);
    }

    public static void get(String url, Map<String, String> params, ResponseCallback callback) {
        get(url, params, null, callback);
    }

    public static void get(String url,  Map<String, String> params,  Map<String, String> headers,  ResponseCallback callback) {
        new HttpRequest("GET", url, params, emptyIfNull(headers), callback).enqueue();
    }

    public static void post(String url,  Map<String, String> params,  ResponseCallback callback) {
        post(url, params, null, callback);
    }

    public static void post(String url,  Map<String, String> params,  Map<String, String> headers,  ResponseCallback callback) {
        new HttpRequest("POST", url, params, emptyIfNull(headers), callback).enqueue();
    }

    public static void postBody(String url,  String body,  ResponseCallback callback) {
        postBody(url, body, null, callback);
    }

    public static void postBody(String url,  String body,  Map<String, String> headers,  ResponseCallback callback) {
        new HttpRequest("POST", url, body, emptyIfNull(headers), callback).enqueue();
    }

    public static HttpRequest upload(String url, File file, String fileField,  String mediaType,  Map<String, String> params,  ResponseCallback callback) {
        return upload(url, file, fileField, mediaType, params, null, callback);
    }

    /**
     * Returns the already enqueued request so the caller can later call cancel on it.
     */
    public static HttpRequest upload(String url, File file, String fileField,  String mediaType,  Map<String, String> params,  Map<String, String> headers,  ResponseCallback callback) {
        HttpRequest request = new HttpRequest("POST", url, params, file, fileField, mediaType, emptyIfNull(headers), callback);
        request.enqueue();
        return request;
    }
}
