/*
 * Wraps received JSON as a chatSwitchNext event, whose content setter stores a serial number under
 * the content key.
 */
package app.chat.message;

import org.json.JSONObject;

/**
 * chatSwitchNext 事件的消息。
 */
public class SwitchNextMessage extends EventMessage {
    public SwitchNextMessage(JSONObject jo){
        super(jo);
    }

    @Override
    public void setContent(String serialNumber){
        // No separate serialNumber key exists, so the serial number is read back as the content.
        putValue("content", serialNumber);
    }

    @Override
    public String getEvent() {
        return "chatSwitchNext";
    }
}
