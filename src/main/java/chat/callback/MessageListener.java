package chat.callback;

import app.chat.message.ChatMessage;

public interface MessageListener {

    void onText(String text);

    void onReceive(ChatMessage message);

    void onSend(ChatMessage message);

    void onSendFailed(ChatMessage message);

    void onRead(ChatMessage message);

    void onRevoke(ChatMessage message);

    void onDelete(ChatMessage message);

    void onUpdate(ChatMessage message);

    void onFileUploaded(ChatMessage message);

    void onFileUploadFailed(ChatMessage message);

    void onImageReceived(ChatMessage message);

    void onStatusChanged(ChatMessage message);

    void onExtraChanged(ChatMessage message);

}
