/*
 * Builds and reads plain text messages, sent with event "chatMessage" and messageType 1, whose
 * content is a string.
 */
package app.chat.message;

import org.json.JSONObject;

/**
 * 普通文本消息
 */
public class PlainTextMessage extends EventMessage {
    public PlainTextMessage(String json){
        super(json);
    }

    public PlainTextMessage(JSONObject jo){
        super(jo);
    }

    @Override
    public String getEvent() {
        return "chatMessage";
    }

    /**
     * 创建一个文本消息。
     */
    public static PlainTextMessage create(String content){
        PlainTextMessage msg = new PlainTextMessage("");
        msg.fillDefaults();

        // Event, type 1 and content are written after fillDefaults has run, and then setJson
        // receives the finished text.
        msg.setEvent(msg.getEvent());
        msg.setMessageTypeText();
        msg.setContent(content);

        msg.setJson(msg.getJson().toString());

        return msg;
    }

    public void setMessageTypeText(){
        putValue("messageType", 1);
    }

    @Override
    public String getContent(){ return getString("content"); }

    @Override
    public void setContent(String content){
        putValue("content", content);
    }

    /**
     * The stored value is returned, so an incoming message can report any type, unlike the media
     * classes whose types are fixed in code.
     */
    @Override
    public Integer getMessageType(){ return getInt("messageType"); }

}
