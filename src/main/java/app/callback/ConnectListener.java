package app.callback;

/**
 * Connection events of the IM link, fired by MqttManager and MessageReceiver.
 */
public interface ConnectListener {

    void onConnecting();

    void onReconnecting();

    void onReconnected();

    void onConnected();

    void onConnectionLost();

    void onKickOut();

    void onSessionExpired();
}
