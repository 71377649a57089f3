/*
 * Holds the relative endpoint paths for log reporting, login and logout, each prefixed with
 * basePath.
 */
package app.api.paths;

import app.session.ConnectionManager;

public class ApiPaths {
    /**
     * Computed once at class load: "/account" only when an init option exists and is in debug
     * mode, else empty.
     */
    public static final String basePath = ConnectionManager.getInstance().getInitOption() != null && ConnectionManager.getInstance().getInitOption().isDebugMode() ? "/account" : "";


    /**
     * 日志上报
     */
    public static final String reportLogPath = basePath + "/sdk/log/report";

    /**
     * 登陆
     */
    public static final String loginPath = basePath + "/user/login";


    /**
     * 登出
     */
    public static final String logoutPath = basePath + "/user/logout";

}
