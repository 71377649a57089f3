package chat.callback;

import app.chat.message.ChatMessage;

public interface MessageSendCallback {

    void onMessageSent(ChatMessage message);
}
