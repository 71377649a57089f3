/*
 * Describes the visitor starting a chat and serializes it with toJson. Besides the plain fields it
 * copies the extra-info map under visitorExtraInfo and pulls a phone number out of it as tel; the
 * account is not written to the JSON.
 */
package app.chat.session;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VisitorInfo {
    private String city;
    private Map<String, Object> extraInfo;
    private String headerUrl;
    private String province;
    /**
     * 账户信息
     */
    private AccountInfo account;
    /**
     * 访客账号
     */
    private String visitorId;
    /**
     * 访客昵称
     */
    private String visitorName;

    public String getCity() {
        return this.city;
    }

    public Map<String, Object> getExtraInfo() {
        return this.extraInfo;
    }

    public String getHeaderUrl() {
        return this.headerUrl;
    }

    public String getProvince() {
        return this.province;
    }

    public AccountInfo getAccount() {
        return this.account;
    }

    public String getVisitorId() {
        return this.visitorId;
    }

    public String getVisitorName() {
        return this.visitorName;
    }

    public void setExtraInfo(Map<String, Object> extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public void setAccount(AccountInfo account) {
        this.account = account;
    }

    public void setVisitorId(String visitorId) {
        this.visitorId = visitorId;
    }

    public void setVisitorName(String name) {
        this.visitorName = name;
    }

    /**
     * org.json drops a key whose value is put as null, so null fields are simply absent from the
     * result.
     */
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("visitorId", this.visitorId);
            obj.put("visitorName", this.visitorName);
            obj.put("headerUrl", this.headerUrl);
            obj.put("province", this.province);
            obj.put("city", this.city);
            // tel defaults to the empty string and is always present; it takes the string form of
            // a non-null phoneNumber entry, for example the number 12345 becomes 12345.
            String tel = "";
            if (this.extraInfo != null) {
                JSONObject extraInfoObj = new JSONObject();
                for (String key : this.extraInfo.keySet()) {
                    extraInfoObj.put(key, this.extraInfo.get(key));
                    if ("phoneNumber".equals(key)) {
                        Object o = this.extraInfo.get("phoneNumber");
                        if (o != null) {
                            tel = o.toString();
                        }
                    }
                }
                obj.put("visitorExtraInfo", extraInfoObj);
            }
            obj.put("tel", tel);
        } catch (JSONException e) {
        }
        // A JSONException from any put is swallowed, so the object built up to that point is
        // returned.
        return obj;
    }
}
