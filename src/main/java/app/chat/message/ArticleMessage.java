/*
 * Builds and reads article messages, whose messageType is fixed at 3 by the override. create fills
 * a fresh message's fields in a set order and ends by passing the built JSON's text to setJson.
 */
package app.chat.message;

import java.util.UUID;

import org.json.JSONObject;

/**
 * 文章消息，文章的 messageType = 3。
 */
public class ArticleMessage extends MediaMessage {

    public ArticleMessage(String json) {
        super(json);
    }

    /**
     * 创建文章消息。
     * @param fileKey 设置为 cachedUrl 的值
     * @param fileName 文件名
     */
    public static ArticleMessage create(String fileKey, String fileName){
        ArticleMessage msg = new ArticleMessage("");
        msg.putValue("senderType", 2);
        // The type comes from the override, so it is always 3 here.
        msg.putValue("messageType", msg.getMessageType());
        msg.putValue("messageUniqueId", UUID.randomUUID().toString());

        msg.setCachedUrl(fileKey);

        msg.fillDefaults();
        // Unlike ImageMessage.create, fileName is written after fillDefaults has run.
        msg.setFileName(fileName);

        msg.setJson(msg.getJson().toString());

        return msg;
    }

    @Override
    public Integer getMessageType() {
        return 3;
    }

    public ArticleMessage(JSONObject jo) {
        super(jo);
    }

}
