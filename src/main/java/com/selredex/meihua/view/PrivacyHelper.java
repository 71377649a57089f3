package com.selredex.meihua.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.selredex.meihua.R;

/**
 * Asks once for consent to the user agreement and privacy policy; the answer "agree" is kept.
 */
public class PrivacyHelper {

    public interface PrivacyCallback {
        void onAgree();

        void onDecline();
    }

    /**
     * Returns false when the user agreed before, so no dialog shows; otherwise shows the dialog and
     * returns true, and the callback tells the answer.
     */
    public static boolean checkPrivacy(Activity activity, PrivacyCallback callback) {
        SharedPreferences prefs = activity.getSharedPreferences("privacy", Context.MODE_PRIVATE);
        if (prefs.getBoolean("agreed", false)) {
            return false;
        }
        new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage(activity.getString(R.string.privacy_tip, activity.getString(R.string.app_name)))
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    prefs.edit().putBoolean("agreed", true).apply();
                    callback.onAgree();
                })
                .setNegativeButton("不同意", (dialog, which) -> callback.onDecline())
                .show();
        return true;
    }
}
