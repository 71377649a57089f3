/*
 * Holds the config answer: the result code, obj as a map of key to value strings, and the int
 * fields closeAd and vacation, read only through getters.
 */
package com.selredex.meihua.loginAndVip.model;

import java.util.Map;

/**
 * Answer of api/queryConfigByKey.
 */
public class AdConfigModel {
    private int code;
    private Map<String, String> obj;
    private int closeAd;
    private int vacation;

    public int getCode() {
        return code;
    }

    public Map<String, String> getObj() {
        return obj;
    }

    public int getCloseAd() {
        return closeAd;
    }

    public int getVacation() {
        return vacation;
    }
}
