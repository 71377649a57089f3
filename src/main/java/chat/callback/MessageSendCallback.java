package chat.callback;

import app.chat.message.ChatMessage;

public interface MessageSendCallback {

    void onMessageReceived(ChatMessage message);
}
