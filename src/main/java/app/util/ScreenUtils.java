/*
 * Caches the screen size in pixels in static fields and offers main-thread helpers built on one
 * Handler bound to the main Looper. getScreenWidth fills the cache on first use. The thread
 * helpers compare the caller's thread id with the main looper's thread to choose between running
 * at once and posting.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

public class ScreenUtils {
    public static int screenWidth;
    public static int screenHeight;

    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void initScreenMetrics(Context context) {
        if (context == null) return;
        // Reads the metrics through the application context's resources, then copies widthPixels
        // and heightPixels into the static cache.
        final DisplayMetrics metrics = context.getApplicationContext().getResources()
                .getDisplayMetrics();

        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        float density = metrics.density;
        float scaledDensity = metrics.scaledDensity;
        float xdpi = metrics.xdpi;
        float ydpi = metrics.ydpi;
        int densityDPi = metrics.densityDpi;
        int navigationBarHeight = getNavigationBarHeight(context);
    }

    public static int getScreenWidth(Context context) {
        // Zero means the width is not yet measured. A null context leaves it at zero, so 0 is
        // returned.
        if (screenWidth == 0) {
            initScreenMetrics(context);
        }
        return screenWidth;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static long getMainThreadId() {
        return mainHandler.getLooper().getThread().getId();
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the framework dimen by name. An id of 0 means the resource is absent, and the
        // method returns 0.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static void postDelayed(Runnable runnable, int delayTime) {
        getMainHandler().postDelayed(runnable, delayTime);
    }

    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs synchronously before this returns; from any other
        // thread it is queued and runs later.
        if (Thread.currentThread().getId() == ScreenUtils.getMainThreadId()) {
            // 当前线程就是主线程，直接执行
            runnable.run();
        } else {
            // 当前子线程，转发到主线程执行
            ScreenUtils.getMainHandler().post(runnable);
        }
    }

    public static void runOnUiThreadDelayed(Runnable runnable, int delayTime) {
        // The delay applies only when this is called off the main thread; on the main thread the
        // runnable runs at once.
        if (Thread.currentThread().getId() == ScreenUtils.getMainThreadId()) {
            // 当前线程就是主线程，直接执行
            runnable.run();
        } else {
            // 当前子线程，转发到主线程执行
            ScreenUtils.getMainHandler().postDelayed(runnable, delayTime);
        }
    }
}
