package app.chat;

import app.callback.ConnectListener;
import app.task.TaskFacade;
import chat.callback.ChatListener;
import chat.client.ChatClient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 监听器注册表
 */

public class ListenerRegistry {

    private List<ChatListener> listeners = new ArrayList<>();

    static class Holder {

        static ListenerRegistry instance = new ListenerRegistry();
    }

    public static ListenerRegistry getInstance() {
        return Holder.instance;
    }

    private void registerCallbacks() {
        TaskFacade.setConnectListener(new ConnectListener() {
            @Override
            public void onConnecting() {
                Iterator<ChatListener> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    ChatListener listener = iterator.next();
                    listener.onConnecting();
                }
            }

            @Override
            public void onReconnecting() {
                Iterator<ChatListener> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    ChatListener listener = iterator.next();
                    listener.onReconnecting();
                }
            }

            @Override
            public void onKickOut() {
                Iterator<ChatListener> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    ChatListener listener = iterator.next();
                    listener.onKickedOut();
                }
            }

            @Override
            public void onSessionExpired() {
                Iterator<ChatListener> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    ChatListener listener = iterator.next();
                    listener.onSessionExpired();
                }
            }

            @Override
            public void onConnectionLost() {
                Iterator<ChatListener> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    ChatListener listener = iterator.next();
                    listener.onDisconnected();
                }
                if (ChatClient.getSessionInfo() != null) {
                    ChatClient.sendTextMessage(null);
                }
            }

            @Override
            public void onReconnected() {
                Iterator<ChatListener> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    ChatListener listener = iterator.next();
                    listener.onConnected();
                }
            }

            @Override
            public void onConnected() {
                Iterator<ChatListener> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    ChatListener listener = iterator.next();
                    listener.onConnected();
                }
            }
        });
    }

    private void unregisterCallbacks() {
        TaskFacade.setConnectListener(null);
    }

    public void addListener(ChatListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (listeners.size() == 1) {
            registerCallbacks();
        }
    }

    public void removeListener(ChatListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
        if (listeners.size() == 0) {
            unregisterCallbacks();
        }
    }
}
