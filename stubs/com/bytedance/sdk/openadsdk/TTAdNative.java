// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): the library is not served by the
// registry. Ads are a service that is not rebuilt: every load answers through the listener's
// error / fail path, posted on the main looper as the asynchronous SDK would.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

/** Ad loader. It never has an ad to give. */
public final class TTAdNative {
    /** The code passed to listeners when no ad is served. */
    public static final int NO_AD_CODE = 20001;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    TTAdNative() {
    }

    private static String noAdMessage(AdSlot slot) {
        String message = TTAdSdk.isInitSuccess() ? "no ad" : "no ad (sdk not initialised)";
        return slot == null || slot.getCodeId() == null ? message : message + " for " + slot.getCodeId();
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        if (listener == null) {
            return;
        }
        String message = noAdMessage(slot);
        MAIN.post(() -> listener.onError(NO_AD_CODE, message));
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        if (listener == null) {
            return;
        }
        String message = noAdMessage(slot);
        MAIN.post(() -> listener.onError(NO_AD_CODE, message));
    }

    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeoutMillis) {
        if (listener == null) {
            return;
        }
        CSJAdError error = new CSJAdError(NO_AD_CODE, noAdMessage(slot));
        MAIN.post(() -> listener.onSplashLoadFail(error));
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess();

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }
}
