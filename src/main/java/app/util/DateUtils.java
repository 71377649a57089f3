/*
 * Formats epoch-millisecond timestamps as chat-style strings in the default time zone, creating a
 * new SimpleDateFormat on each call. formatSmartTime compares the timestamp with the current time
 * field by field. It then picks time only, a yesterday prefix, a weekday name, month and day, or
 * the full year.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, since Sunday is 1 and Saturday is 7.
     */
    static String[] WEEK_NAMES = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * 格式化为 HH:mm
     */
    public static String formatTime(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(new Date(millis));
    }

    /**
     * 转换规则：
     * <p>
     * 1. 今天显示 HH:mm，昨天显示 昨天 HH:mm
     * <p>
     * 2. 同一个月内两到六天前且在同一周（不是周日），显示 周几HH:mm
     * 3. 今年的其它时间，显示 M月d日 HH:mm
     * 4. 不是今年，显示 yyyy年M月d日 HH:mm
     */
    public static String formatSmartTime(long millis) {
        Calendar nowdate = Calendar.getInstance();
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(millis);

        int hour = date.get(Calendar.HOUR_OF_DAY);

        String formatSuffix = "HH:mm";
        String format = "M月d日 " + formatSuffix;
        String yearFormat = "yyyy年M月d日 " + formatSuffix;

        if (nowdate.get(Calendar.YEAR) == date.get(Calendar.YEAR)) {
            // 同一年

            if (nowdate.get(Calendar.MONTH) == date.get(Calendar.MONTH)) {
                // 同一个月
                int dayDis = nowdate.get(Calendar.DATE) - date.get(Calendar.DATE);
                switch (dayDis) {
                    case 1:
                        return "昨天 " + formatTime(millis);
                    case 0:
                        return formatTime(millis);
                }
                // Example: today is the 10th and the timestamp is on the 7th, so dayDis is 3. If
                // both days share a WEEK_OF_MONTH and the 7th is not Sunday, the result is the
                // weekday name followed directly by HH:mm, with no space.
                if (dayDis > 1 && dayDis < 7) {
                    // 同一个日历周，显示周几
                    if (date.get(Calendar.WEEK_OF_MONTH) == nowdate.get(Calendar.WEEK_OF_MONTH)) {
                        if (date.get(Calendar.DAY_OF_WEEK) != 1) {
                            // 不是周日才显示周几
                            return WEEK_NAMES[date.get(Calendar.DAY_OF_WEEK) - 1] + formatTime(millis);
                        } else {
                            return formatWithPattern(millis, format);
                        }
                    } else {
                        return formatWithPattern(millis, format);
                    }

                }

            } else {
                // 不同一个月
                return formatWithPattern(millis, format);
            }

        } else {
            // 不同一年
            return formatWithYearPattern(millis, yearFormat);
        }
        // Reached for a same-month day seven or more days back, for a later day this month, or for
        // a 2 to 6 day gap where the else branch at 233 is not taken.
        return formatWithPattern(millis, format);
    }

    public static String formatWithPattern(long millis, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(millis));
    }

    public static String formatWithYearPattern(long millis, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(millis));
    }
}
