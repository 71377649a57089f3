package chat.callback;

import app.chat.message.ChatMessage;

public interface MessageListener {

    void onWithdraw(String messageUniqueId);

    void onOpen(ChatMessage message);

    void onQueue(ChatMessage message);

    void onInquiry(ChatMessage message);

    void onLeadingWords(ChatMessage message);

    void onLeaveMessage(ChatMessage message);

    void onInvestigation(ChatMessage message);

    void onSwitch(ChatMessage message);

    void onResponse(ChatMessage message);

    void onLocation(ChatMessage message);

    void onRobotBridge(ChatMessage message);

    void onChatBridge(ChatMessage message);

    void onClose(ChatMessage message);

}
