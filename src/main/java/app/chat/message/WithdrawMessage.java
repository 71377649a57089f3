/*
 * Wraps the "withdraw" event. Its messageUniqueId is read from and written to the JSON's
 * messageUniqueId key directly, through overrides of the inherited accessors.
 */
package app.chat.message;

import org.json.JSONObject;

/**
 * 撤回消息
 */
public class WithdrawMessage extends EventMessage {
    public WithdrawMessage(JSONObject jo){
        super(jo);
    }


    @Override
    public void setMessageUniqueId(String messageUniqueId){
        putValue("messageUniqueId", messageUniqueId);
    }

    @Override
    public String getMessageUniqueId(){ return getString("messageUniqueId"); }

    @Override
    public String getEvent() {
        return "withdraw";
    }
}
