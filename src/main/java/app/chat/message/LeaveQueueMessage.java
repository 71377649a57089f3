/*
 * Builds and wraps the "chatLeaveQueue" event. create fills it from defaults only and then stores
 * its own JSON text through setJson.
 */
package app.chat.message;

import org.json.JSONObject;

/**
 * 取消排队消息
 */
public class LeaveQueueMessage extends EventMessage {
    public LeaveQueueMessage(String json){
        super(json);
    }

    public LeaveQueueMessage(JSONObject jo){
        super(jo);
    }

    @Override
    public String getEvent() {
        return "chatLeaveQueue";
    }

    /**
     * 创建声明消息
     */
    public static LeaveQueueMessage create(){
        LeaveQueueMessage msg = new LeaveQueueMessage("");
        msg.fillDefaults();
        msg.setJson(msg.getJson().toString());

        return msg;
    }
}
