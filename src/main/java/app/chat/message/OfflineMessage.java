/*
 * Wraps an incoming message and reports its event as "chatOffline".
 */
package app.chat.message;

import org.json.JSONObject;

/**
 * 下线消息。
 */
public class OfflineMessage extends EventMessage {
    public OfflineMessage(JSONObject jo) {
        super(jo);
    }

    @Override
    public String getEvent() {
        return "chatOffline";
    }
}
