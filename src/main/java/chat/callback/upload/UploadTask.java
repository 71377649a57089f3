package chat.callback.upload;

import app.chat.message.ChatMessage;
import app.chat.message.EventMessage;
import app.chat.message.ArticleMessage;
import app.chat.message.ImageMessage;
import app.chat.message.ShareLinkMessage;
import app.chat.message.StatusMessage;
import app.chat.session.FileMessage;
import chat.callback.MessageAdapter;
import chat.callback.UploadCallback;

/**
 * 文件上传任务
 */

public class UploadTask implements UploadCallback {

    private MessageAdapter callback;
    private ChatMessage message;

    public UploadTask(ChatMessage message, MessageAdapter callback) {
        this.message = message;
        this.callback = callback;
    }

    @Override
    public void onProgress(float progressPercent, long totalBytesSent) {
        this.message.setStatus(0);
        if (this.callback != null) {
            this.callback.onMessageProgress(this.message, (int) (progressPercent * 100.0F));
        }

    }

    @Override
    public void onSuccess(FileMessage fileMessage) {
        this.message.setStatus(1);
        EventMessage body = this.message.getMessage();
        if (body.getMessageType() != null) {

            switch (body.getMessageType()) {
                case 2:
                    ImageMessage imgMsg = (ImageMessage) body;
                    imgMsg.setFileKey(fileMessage.getFileKey());
                    imgMsg.setFileName(fileMessage.getFileName());
                    break;
                case 3:
                    ArticleMessage msg = (ArticleMessage) body;
                    msg.setFileKey(fileMessage.getFileKey());
                    msg.setFileName(fileMessage.getFileName());
                    break;
                case 4:
                    StatusMessage mediaMsg = (StatusMessage) body;
                    mediaMsg.setFileKey(fileMessage.getFileKey());
                    mediaMsg.setFileName(fileMessage.getFileName());
                    break;
                case 7:
                    ShareLinkMessage linkMsg = (ShareLinkMessage) body;
                    linkMsg.setFileKey(fileMessage.getFileKey());
                    linkMsg.setFileName(fileMessage.getFileName());
                    break;
                default:
                    break;
            }
        }

        if (this.callback != null) {
            this.callback.onMessageSuccess(this.message);
        }

    }

    @Override
    public void onFailure(Exception e) {
        this.message.setStatus(-1);
        if (this.callback != null) {
            this.callback.onMessageError(this.message, -1, e.getMessage());
        }

    }
}
