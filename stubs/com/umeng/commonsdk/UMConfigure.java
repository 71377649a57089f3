// Stand-in for the UMeng analytics SDK (com.umeng.commonsdk): the library is not served by the
// registry. Analytics is a service that is not rebuilt; this stand-in records nothing.
package com.umeng.commonsdk;

import android.content.Context;

/** SDK set-up calls; all accepted and ignored. */
public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void submitPolicyGrantResult(Context context, boolean granted) {
    }
}
