// Stand-in for the UMeng analytics SDK (com.umeng.analytics): the library is not served by the
// registry. Analytics is a service that is not rebuilt; this stand-in records nothing.
package com.umeng.analytics;

/** Page statistics switch; accepted and ignored. */
public final class MobclickAgent {

    private MobclickAgent() {
    }

    public enum PageMode {
        AUTO,
        MANUAL
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
