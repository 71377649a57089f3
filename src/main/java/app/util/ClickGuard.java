/*
 * Detects repeated taps on a View by keeping the last accepted click time in the view's tag.
 */
package app.util;

import android.view.View;

public class ClickGuard {
    public static boolean isFastClick(View view) {
        long lastTime = (view.getTag() == null || !(view.getTag() instanceof Long)) ? 0 :
                ((Long) view.getTag());

        long currentTime = System.currentTimeMillis();
        long diff = currentTime - lastTime;
        // A non-Long tag counts as 0 and gets replaced. A click more than 1500 ms after the stored
        // time, or with the clock set back, is accepted and restamped; one 1000 ms later returns
        // true.
        if (diff < 0 || diff > 1500) {
            view.setTag(currentTime);
            return false;
        }

        return true;
    }
}
