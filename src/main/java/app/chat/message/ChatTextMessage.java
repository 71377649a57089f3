/*
 * Builds and reads text messages sent with event "chatMessage". The content is passed in as a JSON
 * object, and the caller chooses messageType instead of it being fixed.
 */
package app.chat.message;

import org.json.JSONObject;

/**
 * 告诉坐席文本消息
 */
public class ChatTextMessage extends EventMessage {

    public ChatTextMessage(String json){
        super(json);
    }

    public ChatTextMessage(JSONObject jo){
        super(jo);
    }

    @Override
    public String getEvent() {
        return "chatMessage";
    }

    /**
     * 创建声明消息
     */
    public static ChatTextMessage create(JSONObject content, int messageType){
        ChatTextMessage msg = new ChatTextMessage("");
        msg.fillDefaults();

        // Event, type and content are written after fillDefaults has run, and only then does
        // setJson receive the finished text.
        msg.setEvent(msg.getEvent());
        msg.setMessageType(messageType);
        msg.setContent(content);

        msg.setJson(msg.getJson().toString());

        return msg;
    }

    public void setContent(JSONObject content){
        putValue("content", content);
    }

    /**
     * The type is stored exactly as given, with no check on its range.
     */
    public void setMessageType(int type){
        putValue("messageType", type);
    }

    @Override
    public String getContent(){ return getString("content"); }

    @Override
    public Integer getMessageType(){ return getInt("messageType"); }
}
