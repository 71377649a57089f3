/*
 * Reads type, time and msg from JSON. time goes through optInt, so a fractional value is narrowed,
 * for example 2.9 becomes 2.
 */
package app.chat.session;

import org.json.JSONObject;

public class TypedMessage {

    public static TypedMessage fromJson(JSONObject j) {
        TypedMessage msg=  new TypedMessage();
        msg.setType(j.optInt("type"));
        msg.setTime(j.optInt("time"));
        msg.setMsg(j.optString("msg"));
        return msg;
    }

    public void setMsg(String msg) {
    }

    public void setTime(int time) {
    }

    public void setType(int type) {
    }
}
