/*
 * Builds and reads image messages with messageType 2. When a cached source is set, both URL
 * getters return it. Otherwise each URL is built once from the JSON's file key and name and then
 * kept in a field.
 */
package app.chat.message;

import android.text.TextUtils;

import java.util.UUID;

import app.auth.UrlBuilder;
import chat.client.ServerConfig;

import org.json.JSONObject;

/**
 * 图片消息，图片的 messageType = 2。
 */
public class ImageMessage extends MediaMessage {
    public ImageMessage(String json) {
        super(json);
    }

    /**
     * 创建图片消息。
     * @param src 设置为 cachedUrl 的图片地址。
     */
    public static ImageMessage create(String src){
        ImageMessage msg = new ImageMessage("");
        // The same value 2 is written for both senderType and messageType.
        Integer type = 2;
        msg.putValue("senderType", type);
        msg.putValue("messageType", type);
        msg.putValue("messageUniqueId", UUID.randomUUID().toString());

        msg.setCachedUrl(src);

        msg.fillDefaults();

        msg.setJson(msg.getJson().toString());

        return msg;
    }

    private String attachmentUrl;
    private String thumbnailUrl;

    /**
     * 构建消息中图片的 url 地址。
     */
    @Override
    public String getAttachmentUrl(){
        // A non-empty cachedUrl takes priority, and in that case nothing is stored in
        // attachmentUrl.
        if(!TextUtils.isEmpty(cachedUrl)){
            return cachedUrl;
        }

        if(TextUtils.isEmpty(attachmentUrl)){
            // The last argument is true here, where the MediaMessage version passes false. The
            // result is reused on later calls unless it is empty.
            attachmentUrl = UrlBuilder.buildAttachmentUrl(getFileKey(), getFileName(), getRobotProvider(), false, getSenderTypeOrDefault(), true);
        }

        return attachmentUrl;
    }

    /**
     * 构建消息中图片缩略图的 url 地址。
     */
    public String getThumbnailUrl(){
        if(!TextUtils.isEmpty(cachedUrl)){
            return cachedUrl;
        }

        if(TextUtils.isEmpty(thumbnailUrl)){
            // Uses the URL-encoded key and name, e.g. a file name "a b" appears as "a+b". The URL
            // is built once per instance, so later changes to fileKey or fileName are not
            // reflected.
            thumbnailUrl = ServerConfig.serverUrl + "/image/thumb?fileKey=" + getUrlEncodedFileKey() + "&fileName=" + getUrlEncodedFileName();
        }

        return thumbnailUrl;
    }

    @Override
    public Integer getMessageType() {
        return 2;
    }

    public ImageMessage(JSONObject jo) {
        super(jo);
    }

}
