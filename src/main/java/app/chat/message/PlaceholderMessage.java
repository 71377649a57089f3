package app.chat.message;

import org.json.JSONObject;

/**
 * Adds nothing to EventMessage beyond wrapping the given JSON.
 */
public class PlaceholderMessage extends EventMessage {
    public PlaceholderMessage(JSONObject jo){
        super(jo);
    }
}
