package app.chat.message;

import org.json.JSONObject;

/**
 * Adds nothing to EventMessage beyond wrapping the given JSON.
 */
public class EmptyMessage extends EventMessage {
    public EmptyMessage(JSONObject jo){
        super(jo);
    }
}
