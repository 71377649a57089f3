package app.chat.message2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器下发的回执消息。
 */
public class AckMessage extends ChatMessage {

    public AckMessage(JSONObject jo){
        super(jo);
    }

    public int getCode(){
        return getInt3("code");
    }

    public boolean isSuccess(){
        // Only code 1 counts as success.
        return 1 == getCode();
    }


    @Override
    public Integer getSendStatus() {

        try {
            // A missing sendStatus under values reads as 0.
            if(getJsonObject("values").has("sendStatus")) {
                return getJsonObject("values").getInt("sendStatus");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public String getMessageUuid() {
        try {
            // A missing messageUUID under values returns null.
            if(getJsonObject("values").has("messageUUID")) {
                return getJsonObject("values").getString("messageUUID");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
