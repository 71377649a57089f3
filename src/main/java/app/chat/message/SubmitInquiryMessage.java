/*
 * Wraps an incoming message and reports its event as "chatSubmitInquiry".
 */
package app.chat.message;

import org.json.JSONObject;

public class SubmitInquiryMessage extends EventMessage{
    public SubmitInquiryMessage(JSONObject jo){
        super(jo);
    }

    @Override
    public String getEvent() {
        return "chatSubmitInquiry";
    }
}
