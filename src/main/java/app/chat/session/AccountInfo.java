/*
 * Holds the app id, user id, access token and endpoint id of a visitor's account, filled from a
 * JSON object by parse.
 */
package app.chat.session;

import org.json.JSONObject;

public class AccountInfo {
    private String appId;
    private String userId;
    private String accessToken;
    private String endpointId;

    public String getAccessToken() {
        return this.accessToken;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getEndpointId() {
        return this.endpointId;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    // the account id is not kept
    public void setAccountId(String accountId) {
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setEndpointId(String endpointId) {
        this.endpointId = endpointId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * A null object gives an instance with every field null; a missing key gives the empty string,
     * since optString defaults to it.
     */
    public static AccountInfo parse(JSONObject jsonObject) {
        AccountInfo accountInfo = new AccountInfo();
        if (jsonObject != null) {
            accountInfo.setAccountId(jsonObject.optString("accountId"));
            accountInfo.setAppId(jsonObject.optString("appId"));
            accountInfo.setUserId(jsonObject.optString("userId"));
            accountInfo.setAccessToken(jsonObject.optString("accessToken"));
            accountInfo.setEndpointId(jsonObject.optString("endpointId"));
        }
        return accountInfo;
    }
}
