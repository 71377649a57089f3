package app.chat.message2;

import app.auth.RequestSigner;
import chat.client.ServerConfig;

import org.json.JSONObject;

/**
 * 文件消息。
 */
public class FileAttachmentMessage extends ChatMessage {
    public FileAttachmentMessage(JSONObject jo) {
        super(jo);
    }

    public String getFileKey() {
        return getString3("fileKey");
    }

    public String getFileName(){
        return getString3("fileName");
    }

    /**
     * 构建消息中附件的 url 地址。
     */
    public String getAttachmentUrl(){
        // A new signed query is built on every call and appended last. fileKey and fileName go
        // into the URL exactly as they are read.
        String signature = RequestSigner.buildSignedQuery();
        return ServerConfig.serverUrl + "/api/kb/files/attachment?fileKey=" + getFileKey() + "&fileName=" + getFileName() + "&" + signature;
    }

    @Override
    public String getEvent() {
        return "chatMessage";
    }

    @Override
    public Integer getMessageType() {
        // Always 8, whatever messageType the JSON holds.
        return 8;
    }
}
