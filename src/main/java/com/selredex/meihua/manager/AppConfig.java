package com.selredex.meihua.manager;

public class AppConfig {
    /**
     * Contact QQ shown on the policy pages.
     */
    public static final String QQ = "10000";
}
