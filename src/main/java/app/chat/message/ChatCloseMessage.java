/*
 * Wraps the chat-close event, reads closeType and endMessage from it, and builds an outgoing one
 * from defaults alone in create.
 */
package app.chat.message;

import org.json.JSONObject;

public class ChatCloseMessage extends EventMessage {
    public ChatCloseMessage(String json){
        super(json);
    }

    public ChatCloseMessage(JSONObject jo){
        super(jo);
    }

    @Override
    public String getEvent() {
        return "chatClose";
    }

    /**
     * 创建声明消息
     */
    public static ChatCloseMessage create(){
        ChatCloseMessage msg = new ChatCloseMessage("");
        msg.fillDefaults();
        msg.setJson(msg.getJson().toString());

        return msg;
    }

    public Integer getCloseType(){
        return getInt("closeType");
    }

    public String getEndMessage(){ return getString("endMessage");}

    public boolean hasEndMessage(){
        // Only the key's presence is checked, so an endMessage that is null or empty still counts.
        if (getJson().has("endMessage")){
            return true;
        }
        return false;
    }
}
