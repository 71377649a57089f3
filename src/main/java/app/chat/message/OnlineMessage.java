/*
 * Builds and wraps the "chatOnline" event. create calls only fillDefaults before storing the
 * message's own JSON text through setJson.
 */
package app.chat.message;

import org.json.JSONObject;

/**
 * 上线消息。
 */
public class OnlineMessage extends EventMessage {
    public OnlineMessage(String json){
        super(json);
    }

    public OnlineMessage(JSONObject jo){
        super(jo);
    }

    @Override
    public String getEvent() {
        return "chatOnline";
    }

    /**
     * 创建上线消息。
     */
    public static OnlineMessage create(){
        OnlineMessage msg = new OnlineMessage("");
        msg.fillDefaults();
        msg.setJson(msg.getJson().toString());

        return msg;
    }
}
