/*
 * Holds an avatar and a nick name read from JSON, where null means the value was not given.
 */
package app.chat.session;

import org.json.JSONObject;

public class UserProfile {
    /**
     * Both fields start null and keep null when fromJson finds no key, because of the null
     * fallbacks below.
     */
    private String avatar = null;
    private String nickName = null;

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public static UserProfile fromJson(JSONObject j) {
        UserProfile up = new UserProfile();
        up.setAvatar(j.optString("avatar", null));
        String nickName = j.optString("nickName", null);
        // With a null fallback, optString returns null only for a missing key; a JSON null value
        // comes back as the text "null", so that text is mapped back to null here. A nickname that
        // is literally the word null is cleared too.
        if (JSONObject.NULL.toString().equals(nickName)) {
            nickName = null;
        }
        up.setNickName(nickName);
        return up;
    }
}
