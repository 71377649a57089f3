/*
 * Builds media messages with a fixed messageType of 4. create writes senderType 2, the type and a
 * random unique id, then stores the title as cachedUrl so the inherited getAttachmentUrl returns
 * it.
 */
package app.chat.message;

import java.util.UUID;

import org.json.JSONObject;

/**
 * messageType 为 4 的媒体消息。
 */
public class StatusMessage extends MediaMessage {
    public StatusMessage(String json) {
        super(json);
    }

    /**
     * 创建状态消息。
     * @param title 设置为 cachedUrl 的值。
     */
    public static StatusMessage create(String title){
        StatusMessage msg = new StatusMessage("");
        msg.putValue("senderType", 2);
        msg.putValue("messageType", msg.getMessageType());
        msg.putValue("messageUniqueId", UUID.randomUUID().toString());

        // Because cachedUrl is set, the inherited getDownloadUrl returns null for messages made
        // here.
        msg.setCachedUrl(title);

        msg.fillDefaults();

        msg.setJson(msg.getJson().toString());

        return msg;
    }

    @Override
    public Integer getMessageType() {
        return 4;
    }

    public StatusMessage(JSONObject jo) {
        super(jo);
    }
}
