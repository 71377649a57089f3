// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): the library is not served by the
// registry. Ads are a service that is not rebuilt; this stand-in serves no ad, so no instance of
// this type is ever handed out.
package com.bytedance.sdk.openadsdk;

import android.view.ViewGroup;

/** A loaded splash ad. */
public interface CSJSplashAd {

    void showSplashView(ViewGroup container);

    void setSplashAdListener(SplashAdListener listener);

    interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
