/*
 * Builds and reads link messages with messageType 7. create stores the link title as cachedUrl, so
 * getAttachmentUrl returns that title rather than a built URL.
 */
package app.chat.message;

import android.text.TextUtils;

import java.util.UUID;

import app.auth.UrlBuilder;

import org.json.JSONObject;

/**
 * 消息中的分享链接，链接的 messageType = 7。
 */
public class ShareLinkMessage extends MediaMessage {
    public ShareLinkMessage(String json) {
        super(json);
    }

    /** 创建链接消息，linkTitle 设置为 cachedUrl 的值。 */
    public static ShareLinkMessage create(String linkTitle){
        ShareLinkMessage msg = new ShareLinkMessage("");
        msg.putValue("senderType", 2);
        // The type comes from the override, so it is always 7 here.
        msg.putValue("messageType", msg.getMessageType());
        msg.putValue("messageUniqueId", UUID.randomUUID().toString());

        msg.setCachedUrl(linkTitle);
        msg.fillDefaults();

        msg.setJson(msg.getJson().toString());

        return msg;
    }

    private String attachmentUrl;

    /**
     * 构建消息中附件的 url 地址。
     */
    @Override
    public String getAttachmentUrl(){
        // A non-empty cachedUrl wins. Otherwise the URL is built with the same flags as
        // MediaMessage and kept in attachmentUrl for later calls, unless the built value is empty.
        if(!TextUtils.isEmpty(cachedUrl)){
            return cachedUrl;
        }

        if(TextUtils.isEmpty(attachmentUrl)){
            attachmentUrl = UrlBuilder.buildAttachmentUrl(getFileKey(), getFileName(), getRobotProvider(), false, getSenderTypeOrDefault(), false);
        }

        return attachmentUrl;
    }

    @Override
    public Integer getMessageType() {
        return 7;
    }

    public ShareLinkMessage(JSONObject jo) {
        super(jo);
    }

}
