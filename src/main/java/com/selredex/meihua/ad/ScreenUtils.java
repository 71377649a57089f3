/*
 * Reads the display metrics of the given context's resources; the screen getters return raw
 * pixels, and the express getters divide by density to give dp.
 */
package com.selredex.meihua.ad;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes for the splash ad request; the express sizes are in dp.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getExpressWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // For example, 1080 pixels at density 3.0 gives an express width of 360 dp.
        return metrics.widthPixels / metrics.density;
    }

    /**
     * Converts a pixel height passed in by the caller, not the screen's own height.
     */
    public static float getExpressHeight(Context context, int screenHeight) {
        return screenHeight / context.getResources().getDisplayMetrics().density;
    }
}
