/*
 * Wraps a location message and returns its location field as a string.
 */
package app.chat.message;

import org.json.JSONObject;

/**
 * 定位消息。
 */
public class LocationMessage extends EventMessage {
    public LocationMessage(JSONObject jo){
        super(jo);
    }

    public String getLocation(){ return getString("location"); }
}
