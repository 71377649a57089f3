/*
 * Converts density-independent pixels to whole pixels, rounding to the nearest value. At density
 * 2.75, 10 dp gives (int)(27.5 + 0.5) = 28. The second method reads the system density instead of
 * a Context.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;

public class DensityUtils {
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dp2pxDefault(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
