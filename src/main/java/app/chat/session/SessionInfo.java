/*
 * Holds one chat session's id, start time, status and visitor id, as parsed from a server JSON
 * object.
 */
package app.chat.session;

import app.util.LogUtil;

import org.json.JSONObject;

public class SessionInfo {

    /**
     * 会话Id
     */
    private String mainUniqueId;
    /**
     * 会话开始时间
     */
    private long startTime;
    /**
     * 会话状态
     */
    private int status;
    /**
     * 访客id
     */
    private String visitorId;

    /**
     * Logs the whole body first, so body must not be null. Missing keys give empty strings for the
     * ids and 0 for startTime and status.
     */
    public static SessionInfo parse(JSONObject body) {
        LogUtil.log("SessionInfo:" + body.toString());
        SessionInfo info = new SessionInfo();
        info.setMainUniqueId(body.optString("mainUniqueId"));
        info.setStartTime(body.optLong("startTime"));
        info.setStatus(body.optInt("status"));
        info.setEnterpriseId(body.optString("enterpriseId"));
        info.setVisitorId(body.optString("visitorId"));
        return info;
    }

    /**
     * 会话Id
     */
    public String getMainUniqueId() {
        return mainUniqueId;
    }

    /**
     * 会话开始时间
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * 会话状态
     */
    public int getStatus() {
        return status;
    }

    /**
     * 访客id
     */
    public String getVisitorId() {
        return visitorId;
    }

    // the enterprise id is not kept
    public void setEnterpriseId(String enterpriseId) {
    }

    public void setMainUniqueId(String mainUniqueId) {
        this.mainUniqueId = mainUniqueId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVisitorId(String visitorId) {
        this.visitorId = visitorId;
    }

}
