/*
 * Builds request parameter maps and strings. buildQueryString flattens a map into a key-sorted
 * key=value string, used for logging in HttpRequest; addCommonParams and addLoginParams write
 * identity, a seconds timestamp, a nonce and an MD5 signature into a map and return it.
 */
package app.net.http;

import android.content.Context;
import android.text.TextUtils;

import app.config.SdkContext;
import app.session.ConnectionManager;
import app.util.AppUtils;
import app.util.DeviceInfo;
import app.util.HashUtils;
import app.util.LogUtil;
import app.util.StringUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求参数
 */
public class RequestParams {

    /**
     * Entries are sorted by key with String.compareTo, so case matters and uppercase sorts before
     * lowercase; entries with a null or empty key are skipped, and lowercasing applies to keys
     * only after sorting. Example: {b=x y, A=1} with both flags true gives a=1&b=x+y. Any
     * exception, such as a null map, is logged and yields null.
     */
    public static String buildQueryString(Map<String, String> paramsMap, boolean urlEncode, boolean isLowerCase) {
        try {
            ArrayList arrayList = new ArrayList(paramsMap.entrySet());
            Collections.sort(arrayList, new Comparator<Map.Entry<String, String>>() {
                public int compare(Map.Entry<String, String> entry, Map.Entry<String, String> otherEntry) {
                    return entry.getKey().toString().compareTo(otherEntry.getKey());
                }
            });
            StringBuilder sb = new StringBuilder();
            for (Map.Entry entry : (List<Map.Entry>) arrayList) {
                if (!TextUtils.isEmpty((CharSequence) entry.getKey())) {
                    String key = (String) entry.getKey();
                    String value = (String) entry.getValue();
                    if (urlEncode) {
                        value = URLEncoder.encode(value, "utf-8");
                    }
                    if (isLowerCase) {
                        sb.append(key.toLowerCase() + "=" + value);
                    } else {
                        sb.append(key + "=" + value);
                    }
                    sb.append("&");
                }
            }
            String result = sb.toString();
            // Drops the trailing &; an empty map or all-empty keys give an empty string.
            if (!result.isEmpty()) {
                return result.substring(0, result.length() - 1);
            }
            return result;
        } catch (Exception e) {
            LogUtil.error("formatUrlMapGetLoginParameter 请求参数格式化异常: " + e.toString());
            return null;
        }
    }

    /**
     * 添加通用参数
     */
    public static Map<String, String> addCommonParams(Context context, Map<String, String> map, SdkContext connectOption) {
        // A new LinkedHashMap keeps insertion order; a given map is filled in place and returned.
        if (map == null) {
            map = new LinkedHashMap();
        }
        long timeInMillis = Calendar.getInstance().getTimeInMillis() / 1000;
        String randomNumber = AppUtils.randomNumber();
        // Falls back to the manager's connect option; when both are null, appId, userId and
        // signature are left out but the timestamp, nonce and device fields are still added.
        if (connectOption == null) {
            connectOption = ConnectionManager.getInstance().getConnectOption();
        }

        if (connectOption != null) {
            map.put("appId", connectOption.getAppId());
            map.put("userId", connectOption.getUserId());
            // The signed string is appId + userId + seconds + nonce + md5 of the access token,
            // using the same timestamp and nonce that are put into the map below.
            map.put("signature", HashUtils.md5(connectOption.getAppId() + connectOption.getUserId() + timeInMillis + randomNumber + HashUtils.md5(connectOption.getAccessToken(), false), false));
        }

        map.put("timestamp", String.valueOf(timeInMillis));
        map.put("nonce", randomNumber);
        map.put("deviceId", HashUtils.getDeviceId(context));
        map.put("sdkVersion", "1.5.9");
        map.put("osVersion", DeviceInfo.getOsVersion());
        map.put("vendor", "Android");
        map.put("model", DeviceInfo.getBrand() + "_" + DeviceInfo.getModel());

        return map;
    }


    /**
     * 添加签名参数，无连接配置时返回 null
     */
    public static Map<String, String> addLoginParams(Map<String, String> map) {
        // Unlike addCommonParams, map must be non-null here; with no connect option the map is
        // left untouched.
        long timeInMillis = Calendar.getInstance().getTimeInMillis() / 1000;
        String randomNumber = AppUtils.randomNumber();
        SdkContext connectOption = ConnectionManager.getInstance().getConnectOption();
        if (connectOption == null) {
            return null;
        }
        map.put("appId", connectOption.getAppId());
        map.put("userId", connectOption.getUserId());
        map.put("deviceId", HashUtils.getDeviceId(ConnectionManager.getInstance().getContext()));
        map.put("timestamp", String.valueOf(timeInMillis));
        map.put("nonce", randomNumber);
        // Same signature formula as addCommonParams.
        map.put("signature", HashUtils.md5(connectOption.getAppId() + connectOption.getUserId() + timeInMillis + randomNumber + HashUtils.md5(connectOption.getAccessToken(), false), false));
        return map;
    }


}
