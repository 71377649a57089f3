/*
 * Static helpers for formatting a millisecond time, making a six-digit random number string and
 * checking whether the app's main process is in the foreground.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AppUtils {
	public static String formatTime(long time) {
		String format = "yyyy-MM-dd HH:mm:ss";
		Date date = new Date(time);
		// Formats in the device's default time zone and locale.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(date);
	}

	public static String randomNumber() {
		// Math.random() lies in [0, 1), so the result lies in [100000, 1000000): a draw of 0.5
		// gives 5.5 * 100000 = 550000.
		return String.valueOf((int)((Math.random() * 9.0 + 1.0) * 100000.0));
	}

    /**
     * 检测当前应用程序是否在前台
     * @return true: 在前台；false: 不在前台
     */
    public static boolean isAppForeground(Context context) {
        if (context == null) {
            return false;
        }

        boolean isForeground = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = am.getRunningAppProcesses();
        if (appProcessInfos != null) {
            for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
                // Only a process whose name equals the package name counts, so other processes of
                // the app are ignored even when they are in the foreground.
                if (appProcessInfo.processName.equals(context.getPackageName()) && appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    isForeground = true;
                    break;
                }
            }
        }

        return isForeground;
    }
}
