/*
 * Holds one process-wide list of LabelInfo entries, reached through getInstance. The list is
 * created once and never replaced, and it is handed out directly, so callers change it in place.
 */
package app.chat;

import app.chat.session.LabelInfo;

import java.util.ArrayList;

public class ChatState {

    private final ArrayList<LabelInfo> messages = new ArrayList<>();

    public ChatState() {
    }

    public static ChatState getInstance() {
        return Holder.instance;
    }

    public ArrayList<LabelInfo> getMessages() {
        return this.messages;
    }

    public void setListener(Listener listener) {
    }

    public interface Listener {
    }

    static class Holder {
        static ChatState instance = new ChatState();
    }

}
