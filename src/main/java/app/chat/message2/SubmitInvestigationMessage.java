package app.chat.message2;

import org.json.JSONObject;

/**
 * Wraps the received JSON. The event is fixed to chatSubmitInvestigation.
 */
public class SubmitInvestigationMessage extends ChatMessage{
    public SubmitInvestigationMessage(JSONObject jo){
        super(jo);
    }

    @Override
    public String getEvent() {
        return "chatSubmitInvestigation";
    }
}
