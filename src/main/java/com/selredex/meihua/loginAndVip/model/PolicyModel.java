/*
 * The policy text arrives nested in obj.privContent, beside the result code.
 */
package com.selredex.meihua.loginAndVip.model;

/**
 * Answer of api/getPolicy.
 */
public class PolicyModel {
    public int code;
    public Obj obj;

    public static class Obj {
        public String privContent;
    }
}
