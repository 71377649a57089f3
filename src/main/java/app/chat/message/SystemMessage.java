package app.chat.message;

import org.json.JSONObject;

public class SystemMessage extends EventMessage {
    /**
     * Adds nothing to EventMessage beyond wrapping the given JSON.
     */
    public SystemMessage(JSONObject jo){
        super(jo);
    }
}
