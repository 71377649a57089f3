package chat.callback;

public interface ChatListener {

    void onConnecting();

    void onReconnecting();

    void onKickedOut();

    void onSessionExpired();

    void onDisconnected();

    void onConnected();

}
