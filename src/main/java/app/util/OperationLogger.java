/*
 * Builds operation log records, stores them locally and posts them to the server. logOperation
 * packs its arguments into a map for logEntry, which turns the content into a string, captures the
 * time and a caller frame, and hands everything to reportLog. reportLog acts only when its first
 * argument is an SdkContext: it builds a JSON record, signs the request with the context's
 * time-stamp extra, writes the record through LogUtil and posts it with HttpClient, whose
 * callbacks log the outcome locally. Every method is static and no state is kept between calls.
 */
package app.util;

import android.text.TextUtils;

import app.api.paths.ApiPaths;
import app.api.result.ResultCode;
import app.config.SdkContext;
import app.net.http.HttpClient;
import app.net.http.ResponseCallback;
import app.session.ConnectionManager;

import okhttp3.Call;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OperationLogger {

    /**
     * Does nothing unless context is an SdkContext. The extra "TIM_KEY_TIME_MILLIS" must hold a
     * decimal millisecond string, because only JSONException is caught here.
     */
    private static void reportLog(Object context, long beginTime, Object operation, Object step, Object info, String content) {
        if (context instanceof SdkContext) {
            SdkContext sdkContext = (SdkContext) context;
            ConnectionManager connectionManager = ConnectionManager.getInstance();
            // The endpoint is the configured server URL with the report path appended.
            String path = connectionManager.getInitOption().getServerUrl() + ApiPaths.reportLogPath;

            // 记录第一步操作的时间戳，用于确定唯一标识符
            String tag = (String) sdkContext.getExtra("TIM_KEY_TIME_MILLIS");
            try {
                // 具体内容
                JSONObject childJO = new JSONObject();
                childJO.put("tag", tag);
                // Parsing the tag as milliseconds makes it both the record's identifier and its
                // startTime.
                childJO.put("startTime", formatTimestamp(Long.parseLong(tag)));
                childJO.put("excuteTime", formatTimestamp(beginTime));
                childJO.put("operation", operation);
                childJO.put("step", step);
                childJO.put("runtimeInfo", info);
                childJO.put("content", content);
                String log = childJO.toString();

                // 签名
                String raw = tag + "YOUR_LOG_SIGN_SALT";
                String sign = SignUtil.sign(raw);
                // The same tag is sent as reportTime and, with a fixed string appended, is what
                // gets signed.
                String newPath = String.format("%s?" + "reportTime=%s" + "&signature=%s", path, tag, sign);

                // 内容
                JSONObject jo = new JSONObject();
                jo.put("deviceId", HashUtils.getDeviceId(connectionManager.getContext()));
                jo.put("sdkVersion", "1.5.9");
                jo.put("os", "android");
                jo.put("osVersion", DeviceInfo.getOsVersion());
                jo.put("deviceType", DeviceInfo.getManufacturer() + "_" + DeviceInfo.getModel());
                // The inner record travels as a JSON string under "log", not as a nested object.
                jo.put("log", log);

                String appId = sdkContext.getAppId();
                // Null or empty app and user ids are left out of the payload instead of being sent
                // empty.
                if (!TextUtils.isEmpty(appId)) {
                    jo.put("appId", appId);
                }

                String userId = sdkContext.getUserId();
                if (!TextUtils.isEmpty(userId)) {
                    jo.put("userId", userId);
                }

                String recordContent = jo.toString();
                // The record is saved locally before the upload starts, so it is kept even if the
                // request fails.
                saveLog(recordContent);
                uploadLog(newPath, recordContent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private static String formatTimestamp(long timestamp) {
        String pattern = "yyyy-MM-dd HH:mm:ss:SSS";
        Date date = new Date(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        return sdf.format(date);
    }

    private static void saveLog(String message) {
        final String LOCAL_LOG = "operateLog";
        LogUtil.log(LOCAL_LOG, message);
    }

    private static String getCallerInfo() {
        // Takes a fixed frame depth, so the frame reported depends on how many calls sit between
        // here and the caller; adding or removing a wrapper around logEntry shifts which frame is
        // reported.
        StackTraceElement element = Thread.currentThread().getStackTrace()[4];
        String className = element.getClassName();
        // Keeps the part after the last dot and before any $, so a frame in a.b.Outer$Inner
        // reports Outer.java as its file.
        String[] array = className.split("\\.");
        String shortClassName;
        if (array.length > 0) {
            shortClassName = array[array.length - 1];
        } else {
            shortClassName = className;
        }

        String fileName;
        if (shortClassName.contains("$")) {
            fileName = shortClassName.split("\\$")[0];
        } else {
            fileName = shortClassName;
        }

        return new Formatter()
                .format("Thread: %s, %s.%s, (%s.java:%d)",
                        Thread.currentThread().getName(), className, element.getMethodName(), fileName, element.getLineNumber())
                .toString();
    }

    private static void uploadLog(String path, String content) {
        HttpClient.postBody(path, content, null, new ResponseCallback.JsonCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                ResultCode resultCode = ResultCode.FAILED;
                // The failure text is ResultCode.FAILED's message used as a format string with the
                // exception text filled in.
                saveLog("失败：" + resultCode.getCode() + ", " + String.format(resultCode.getMessage(), e.toString()));
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                saveLog("成功：" + jsonObject);
            }
        });
    }

    /**
     * 记录操作日志并上报
     *
     * @param params 含 KEY_TAG、KEY_OPERATION、KEY_STEP、KEY_CONTENT
     */
    public static void logEntry(Map<String, Object> params) {
        long beginTimeStamp = System.currentTimeMillis();
        Object tag = params.get("KEY_TAG");
        Object operation = params.get("KEY_OPERATION");
        Object step = params.get("KEY_STEP");
        Object contentValue = params.get("KEY_CONTENT");
        String content;
        String callerInfo;

        // An SdkContext is serialised through StringUtils.toJson, any other object through
        // toString, and null becomes the empty string.
        if (contentValue instanceof SdkContext) {
            content = StringUtils.toJson(contentValue).toString();
        } else if (contentValue != null) {
            content = contentValue.toString();
        } else {
            content = "";
        }

        callerInfo = getCallerInfo();

        // The tag goes where reportLog expects the context, so only an SdkContext tag produces a
        // report.
        reportLog(tag, beginTimeStamp, operation, step, callerInfo, content);
    }

    public static void logOperation(Object tag, String operation, String step, Object content, String url, Map<String, String> params) {
        Map<String, Object> logParams = new HashMap<>();
        logParams.put("KEY_TAG", tag);
        logParams.put("KEY_OPERATION", operation);
        logParams.put("KEY_STEP", step);
        logParams.put("KEY_CONTENT", content);

        // The url and params JSON replaces the content only when content is null; when url and
        // params are both null, content stays null and logEntry turns it into the empty string.
        if (url != null || params != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("url", url);
                jsonObject.put("params", params);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (content == null) {
                logParams.put("KEY_CONTENT", jsonObject.toString());
            }
        }

        logEntry(logParams);
    }
}
