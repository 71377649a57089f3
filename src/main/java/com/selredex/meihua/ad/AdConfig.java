/*
 * Holds process-wide static ad settings: the VIP and enable flags read by AdManager and the base
 * ad screens, plus the SDK app id and slot ids. The setters replace these at runtime, and the
 * getters return whatever was last set.
 */
package com.selredex.meihua.ad;

public class AdConfig {
    /**
     * When true, AdManager loads no ads, and the base screens' checkAccess replaces the ad with
     * login and VIP checks.
     */
    public static boolean isVip=false;

    public static int adType=0;

    private static String appId="YOUR_PANGLE_APP_ID";
    private static String splashId ="YOUR_SPLASH_CODE_ID";
    private static String interstitialId="YOUR_INTERSTITIAL_CODE_ID";
    private static String bannerId="YOUR_BANNER_CODE_ID";


    /**
     * Master switch. When false, AdManager loads nothing, and showAdGate posts the close event at
     * once so that a waiting screen proceeds.
     */
    public static boolean adEnabled=true;

    public static String getAppId() {
        return appId;
    }

    public static String getSplashId() {
        return splashId;
    }

    public static String getInterstitialId() {
        return interstitialId;
    }

    public static String getBannerId() {
        return bannerId;
    }
    public static void setAdSlot(String adSlots){
    }
    public static void setSplashId(String splashId) {
        AdConfig.splashId = splashId;
    }

    public static void setInterstitialId(String interstitialId) {
        AdConfig.interstitialId = interstitialId;
    }

    public static void setBannerId(String bannerId) {
        AdConfig.bannerId = bannerId;
    }
    public static void setAppId(String appId) {
        AdConfig.appId = appId;
    }
}
