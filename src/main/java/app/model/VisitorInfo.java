package app.model;

import java.util.Map;

/**
 * 用户信息
 */

public class VisitorInfo {

    String id;
    String nickname;
    String avatar;
    String phone;

    Map<String, Object> params; // 扩展字段

    public Map<String, Object> getParams() {
        return params;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickname() {
        return nickname;
    }

    public String getId() {
        return id;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setId(String id) {
        this.id = id;
    }
}
