/*
 * Reads enabled, time and msg from a JSON object into a new instance; missing numbers become 0 and
 * a missing msg becomes an empty string.
 */
package app.chat.session;

import org.json.JSONObject;

public class ClientTimeout {

    public static ClientTimeout fromJson(JSONObject j) {
        ClientTimeout ct = new ClientTimeout();
        ct.setEnabled(j.optInt("enabled"));
        ct.setTime(j.optInt("time"));
        ct.setMsg(j.optString("msg"));
        return ct;
    }

    public void setEnabled(int enabled) {
    }

    public void setMsg(String msg) {
    }

    public void setTime(int time) {
    }
}
