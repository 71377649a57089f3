/*
 * Wraps an incoming message and reports its event as "chatSubmitInvestigation".
 */
package app.chat.message;

import org.json.JSONObject;

public class SubmitInvestigationMessage extends EventMessage{
    public SubmitInvestigationMessage(JSONObject jo){
        super(jo);
    }

    @Override
    public String getEvent() {
        return "chatSubmitInvestigation";
    }
}
