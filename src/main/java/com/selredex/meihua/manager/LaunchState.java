package com.selredex.meihua.manager;

/**
 * Process-wide launch flag; LauncherActivity clears it at every launch.
 */
public class LaunchState {
    public static boolean active;

    public static void reset() {
        active = false;
    }
}
