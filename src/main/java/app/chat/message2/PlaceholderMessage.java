package app.chat.message2;

import org.json.JSONObject;

/**
 * Adds nothing to ChatMessage beyond wrapping the given JSON.
 */
public class PlaceholderMessage extends ChatMessage {
    public PlaceholderMessage(JSONObject jo){
        super(jo);
    }
}
