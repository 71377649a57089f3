package app.chat.message2;

import org.json.JSONObject;

public class SystemMessage extends ChatMessage {
    /**
     * Adds nothing to ChatMessage beyond wrapping the given JSON.
     */
    public SystemMessage(JSONObject jo){
        super(jo);
    }
}
