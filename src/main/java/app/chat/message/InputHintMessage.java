/*
 * Builds the "inputHint" event, which carries the text the user is currently typing.
 */
package app.chat.message;

import org.json.JSONObject;

/**
 * 告诉坐席用户输入中信息
 */
public class InputHintMessage extends EventMessage {
    public InputHintMessage(String json){
        super(json);
    }

    public InputHintMessage(JSONObject jo){
        super(jo);
    }

    @Override
    public String getEvent() {
        return "inputHint";
    }

    /**
     * 创建声明消息
     */
    public static InputHintMessage create(String inputingContent) {
        InputHintMessage msg = new InputHintMessage("");

        // Event and content are put before fillDefaults runs, the reverse of the order in
        // ChatTextMessage.
        msg.setEvent("inputHint");
        msg.putValue("content", inputingContent);

        msg.fillDefaults();

        msg.setJson(msg.getJson().toString());

        return msg;

    }
}
