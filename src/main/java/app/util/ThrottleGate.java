/*
 * Global rate limiter: shouldProceed returns true at most once per 500 ms across all callers,
 * recording the time of each accepted call.
 */
package app.util;

public class ThrottleGate {
    private static long lastPassTime = 0;
    public static boolean shouldProceed() {
        long intervalTime;
        boolean status = false;
        long currentTime = System.currentTimeMillis();
        intervalTime = currentTime - lastPassTime;
        // Example: after a call accepted at 1000, a call at 1400 returns false and keeps 1000, so
        // the next pass needs a time above 1500.
        if (intervalTime > 500) {
            lastPassTime = currentTime;
            status = true;
        }
        return status;
    }
}
