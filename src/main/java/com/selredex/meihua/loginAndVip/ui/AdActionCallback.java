/*
 * AdLoginHelper calls onShowAd for the watch-ad button and onSkipAd for the skip button.
 */
package com.selredex.meihua.loginAndVip.ui;

public interface AdActionCallback {
    void onShowAd();

    void onSkipAd();
}
