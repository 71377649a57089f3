/*
 * Initialises the ad SDK once per process and keeps the user's personalised-ads choice in the
 * "ADNotice" preferences under "isOpen", defaulting to true. buildConfig writes that choice into
 * the SDK's data JSON and, through the custom controller, denies phone-state, external-write and
 * Android-id access. setAdNoticeOpen stores a new choice and pushes only the updated data to the
 * running SDK. AdManager creates its loader through getAdManager.
 */
package com.selredex.meihua.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.selredex.meihua.App;
import com.selredex.meihua.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdSdkHelper {
    /**
     * Set right after TTAdSdk.init is called, not when init succeeds, so init runs at most once
     * per process whatever its outcome.
     */
    private static boolean initialized;

    private static TTAdConfig buildConfig() {
        boolean allowPersonalAds = isAdNoticeOpen();
        return new TTAdConfig.Builder()
                .appId(AdConfig.getAppId())
                .directDownloadNetworkType()
                .data(buildPersonalizationData(allowPersonalAds))
                .useTextureView(true)
                .allowShowNotify(true)
                .debug(false)
                .supportMultiProcess(false)
                .customController(new TTCustomController() {
                    @Override
                    public boolean isCanUsePhoneState() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseAndroidId() {
                        return false;
                    }
                })
                .build();
    }

    /**
     * On later calls the callback's success is invoked straight away, whether or not the first
     * init succeeded. The check and the set have no locking.
     */
    private static void initSdkOnce(TTAdSdk.InitCallback callback) {
        if (!initialized) {
            TTAdSdk.init(App.getContext(), buildConfig(), callback);
            initialized = true;
        } else if (callback != null) {
            callback.success();
        }
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    /**
     * Builds a one-element JSON array; for example, true gives
     * [{"name":"personal_ads_type","value":"1"}] and false gives value "0". On a JSON error it
     * falls back to the empty string.
     */
    private static String buildPersonalizationData(boolean allowPersonalAds) {
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", "personal_ads_type");
            jsonObject.put("value", allowPersonalAds ? "1" : "0");
            jsonArray.put(jsonObject);
            return jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns true until the user has stored a choice.
     */
    public static boolean isAdNoticeOpen() {
        SharedPreferences preferences = App.getContext().getSharedPreferences("ADNotice", Context.MODE_PRIVATE);
        return preferences.getBoolean("isOpen", true);
    }

    public static void initSdk(TTAdSdk.InitCallback callback) {
        initSdkOnce(callback);
    }

    /**
     * True when the build's channel string resource exactly matches one of three fixed names; the
     * comparison is case-sensitive.
     */
    public static Boolean isSpecialChannel() {
        Context context = App.getContext();
        String channel = context.getString(R.string.channel);
        return "vivo".equals(channel) || "xiaomi".equals(channel) || "baidu".equals(channel);
    }

    public static void setAdNoticeOpen(boolean allowPersonalAds) {
        SharedPreferences preferences = App.getContext().getSharedPreferences("ADNotice", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("isOpen", allowPersonalAds).apply();
        // This builder carries only the data field, so the other settings given at init are not
        // sent again here.
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder()
                .data(buildPersonalizationData(allowPersonalAds))
                .build());
    }
}
