/*
 * Logs through android.util.Log with one tag and one debug flag, both held in static fields. The
 * overloads funnel into info or warn, adding a sub-tag and a colon in front of the message.
 * Builder writes those static fields directly, so its settings take effect for every caller at
 * once.
 */
package app.util;

import android.content.Context;
import android.util.Log;

/**
 * SDK log: writes to the Android log under one tag. Debug and info lines show only in debug mode.
 */
public class LogUtil {
    private static String tag = "LogUtil";
    /**
     * Starts true, so debug and info lines print until Builder.setDebug(false) runs.
     */
    private static boolean debug = true;

    public static void debug(String msg) {
        if (debug) Log.d(tag, msg);
    }

    public static void info(String msg) {
        if (debug) Log.i(tag, msg);
    }

    public static void info(String subTag, String msg) {
        info(subTag + ": " + msg);
    }

    public static void info(String subTag, String msg, Throwable e) {
        // The throwable is joined on through its toString, so no stack trace is logged, unlike
        // logError.
        info(subTag + ": " + msg + e);
    }

    public static void log(String msg) {
        info(msg);
    }

    public static void log(String subTag, String msg) {
        info(subTag, msg);
    }

    public static void logInfo(String msg) {
        info(msg);
    }

    public static void warn(String msg) {
        Log.w(tag, msg);
    }

    public static void warn(String subTag, String msg) {
        warn(subTag + ": " + msg);
    }

    public static void logWarn(String msg) {
        warn(msg);
    }

    public static void error(String msg) {
        Log.e(tag, msg);
    }

    public static void logError(Exception e) {
        // Passing e as the third argument makes Log print the stack trace as well.
        Log.e(tag, String.valueOf(e), e);
    }

    /** Sets the log's tag and mode. */
    public static class Builder {
        public Builder setTag(String value) {
            tag = value;
            return this;
        }

        /**
         * The context is not stored; the call only returns the builder for chaining.
         */
        public Builder setContext(Context context) {
            return this;
        }

        public Builder setDebug(boolean value) {
            debug = value;
            return this;
        }
    }
}
