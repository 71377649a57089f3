/*
 * Checks each asked permission in order and stops at the first missing one: all-files access opens
 * its system settings page, any other missing permission starts one runtime request for the whole
 * list with request code 1. onGranted runs only when the loop finds nothing missing, including for
 * an empty list.
 */
package com.selredex.meihua.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {

    /**
     * Runs onGranted when every permission is held; otherwise asks for them (all-files access
     * through its settings page) and the user repeats the action afterwards.
     */
    public static void request(Activity activity, Runnable onGranted, String... permissions) {
        for (String permission : permissions) {
            if ("android.permission.MANAGE_EXTERNAL_STORAGE".equals(permission)) {
                // Below Android 11 this permission does not exist and counts as held.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                            Uri.parse("package:" + activity.getPackageName()));
                    activity.startActivity(intent);
                    return;
                }
            } else if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, 1);
                return;
            }
        }
        onGranted.run();
    }
}
