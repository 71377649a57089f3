package app.chat.message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器下发的回执消息。
 */
public class AckMessage extends EventMessage {

    public AckMessage(JSONObject jo){
        super(jo);
    }

    public Integer getCode(){
        return getInt("code");
    }

    public boolean isSuccess(){
        // Only code 1 counts as success; a missing code does not.
        return Integer.valueOf(1).equals(getCode());
    }


    @Override
    public Integer getSendStatus() {

        try {
            // A missing values object, or a missing sendStatus under it, reads as 0.
            if(getJsonObject("values") != null && getJsonObject("values").has("sendStatus")) {
                return getJsonObject("values").getInt("sendStatus");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public String getMessageUuid() {
        try {
            // A missing values object, or a missing messageUUID under it, returns null.
            if(getJsonObject("values") != null && getJsonObject("values").has("messageUUID")) {
                return getJsonObject("values").getString("messageUUID");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
