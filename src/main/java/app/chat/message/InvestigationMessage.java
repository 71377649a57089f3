/*
 * Wraps an evaluation message and reads alreadyInvestigation, endMessage and isClose from it.
 * asForced produces a copy flagged with forcedClose.
 */
package app.chat.message;

import org.json.JSONObject;

/**
 * 评价消息。
 */
public class InvestigationMessage extends EventMessage {
    public InvestigationMessage(String json) {
        super(json);
    }

    /** 由 asForced() 创建时为 true。 */
    public boolean forcedClose = false;

    /** 复制当前消息，并标记 forcedClose 为 true。 */
    public InvestigationMessage asForced(){
        // forcedClose is not part of the JSON, so it has to be set on the copy after the copy is
        // built from the JSON text.
        InvestigationMessage investigation = new InvestigationMessage(getJson().toString());
        investigation.forcedClose = true;
        return investigation;
    }

    /** alreadyInvestigation 字段的值。 */
    public int getAlreadyInvestigation() {
        return getInt("alreadyInvestigation");
    }

    public String getEndMessage(){ return getString("endMessage");}

    public boolean hasEndMessage(){
        // Only the key's presence is checked, so an endMessage that is null or empty still counts.
        if (getJson().has("endMessage")){
            return true;
        }
        return false;
    }

    public boolean isClose(){
        Boolean b = getBoolean("isClose");
        // A null result from getBoolean, for example when the key is absent, reads as false.
        if(b != null){
            return b;
        }
        return false;
    }

    public InvestigationMessage(JSONObject jo) {
        super(jo);
    }
}
