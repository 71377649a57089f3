package com.selredex.meihua.loginAndVip.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.selredex.meihua.manager.UserManager;

/**
 * Lets the user unlock a gated action by watching an ad. Without forceAd the user may skip it;
 * with forceAd the other way is to become VIP.
 */
public class AdLoginHelper {

    public static void show(Activity activity, AdActionCallback callback, boolean forceAd) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("解锁内容")
                .setMessage("观看一段广告即可继续使用")
                .setCancelable(false)
                .setPositiveButton("观看广告", (dialog, which) -> callback.onShowAd());
        if (forceAd) {
            builder.setNegativeButton("开通会员", (dialog, which) -> {
                if (UserManager.getInstance().isLoggedIn()) {
                    activity.startActivity(new Intent(activity, VipActivity.class));
                } else {
                    LoginIndexActivity.start(activity, true);
                }
            });
        } else {
            builder.setNegativeButton("跳过", (dialog, which) -> callback.onSkipAd());
        }
        builder.show();
    }
}
