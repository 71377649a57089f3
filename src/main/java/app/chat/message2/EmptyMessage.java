package app.chat.message2;

import org.json.JSONObject;

/**
 * Adds nothing to ChatMessage beyond wrapping the given JSON.
 */
public class EmptyMessage extends ChatMessage {
    public EmptyMessage(JSONObject jo){
        super(jo);
    }
}
