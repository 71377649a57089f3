/*
 * Shows long or short toasts unless the global toastEnabled switch is off or the message is null
 * or empty.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {
	/**
	 * Public and static, so one change mutes toasts across the whole app.
	 */
	public static boolean toastEnabled = true;

	public static void showLongToast(Context context, String message) {
        if (!toastEnabled || TextUtils.isEmpty(message)) {
            return;
        }

		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	public static void showShortToast(Context context, String message) {
		if (!toastEnabled || TextUtils.isEmpty(message)) {
			return;
		}

		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
