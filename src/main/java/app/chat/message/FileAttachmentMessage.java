package app.chat.message;

import android.net.Uri;

import app.auth.RequestSigner;
import chat.client.ServerConfig;

import org.json.JSONObject;

/**
 * 文件消息。
 */
public class FileAttachmentMessage extends EventMessage {
    public FileAttachmentMessage(JSONObject jo) {
        super(jo);
    }

    public String getFileKey() {
        return getString("fileKey");
    }

    public String getFileName(){
        return getString("fileName");
    }

    /**
     * 构建消息中附件的 url 地址。
     */
    public String getAttachmentUrl(){
        // A new signed query is built on every call and appended last. fileKey and fileName are
        // URL-encoded.
        String signature = RequestSigner.buildSignedQuery();
        return ServerConfig.serverUrl + "/api/kb/files/attachment?fileKey=" + Uri.encode(getFileKey()) + "&fileName=" + Uri.encode(getFileName()) + "&" + signature;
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
