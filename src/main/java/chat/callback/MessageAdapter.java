package chat.callback;

import app.callback.TaskCallback;
import app.chat.message.ChatMessage;
import im.message.model.Message;

public abstract class MessageAdapter extends TaskCallback {

    @Override
    public void onError(Message message, int code, String msg) {
        this.onMessageError(new ChatMessage(message), code, msg);
    }

    @Override
    public void onProgress(Message message, int percent) {
        this.onMessageProgress(new ChatMessage(message), percent);
    }

    @Override
    public void onStart(Message message) {
        this.onMessageSuccess(new ChatMessage(message));
    }

    public abstract void onMessageError(ChatMessage message, int code, String msg);

    public abstract void onMessageProgress(ChatMessage message, int percent);

    public abstract void onMessageSuccess(ChatMessage message);
}
