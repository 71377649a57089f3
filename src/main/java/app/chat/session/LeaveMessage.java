/*
 * Parses leave-message settings from JSON: enabled, msg and a field list whose entries are built
 * by FormField.parse.
 */
package app.chat.session;

import java.util.ArrayList;

import app.chat.form.FormField;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaveMessage {

    public static LeaveMessage fromJson(JSONObject j) {
        LeaveMessage lm = new LeaveMessage();
        lm.setEnabled(j.optInt("enabled"));
        lm.setMsg(j.optString("msg"));
        JSONArray jarray = j.optJSONArray("field");
        ArrayList<FormField> ffList = new ArrayList<FormField>();
        if (jarray != null && jarray.length() > 0) {
            for (int i = 0; i < jarray.length(); i++) {
                try {
                    // A JSONException thrown inside this try, whether from getJSONObject on a
                    // non-object entry or from FormField.parse, drops only that entry. The
                    // remaining fields are still collected.
                    ffList.add(FormField.parse(jarray.getJSONObject(i)));
                }catch (JSONException e){

                }
            }
        }

        // The list is always passed, and it is empty when field is absent.
        lm.setField(ffList);

        return lm;
    }

    public void setEnabled(int enabled) {
    }

    public void setField(ArrayList<FormField> field) {
    }

    public void setMsg(String msg) {
    }
}
