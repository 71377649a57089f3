// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): the library is not served by the
// registry. Ads are a service that is not rebuilt; this stand-in serves no ad. Init always
// succeeds (the callback is posted on the main looper).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** SDK entry point. */
public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    private static volatile boolean initSuccess;
    private static TTAdConfig config;

    private TTAdSdk() {
    }

    public interface InitCallback {
        void success();

        void fail(int code, String message);
    }

    public static void init(Context context, TTAdConfig adConfig, InitCallback callback) {
        synchronized (TTAdSdk.class) {
            config = adConfig;
        }
        initSuccess = true;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::success);
        }
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    /** Takes the new data string (the personalised-ads choice) into the current config. */
    public static void updateAdConfig(TTAdConfig update) {
        if (update == null) {
            return;
        }
        synchronized (TTAdSdk.class) {
            if (config == null) {
                config = update;
            } else {
                config.data = update.data;
            }
        }
    }
}
