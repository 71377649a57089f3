/*
 * Reads the enabled and required integers from JSON, each 0 when missing. Investigation builds it
 * from chatSatisSolveState.
 */
package app.chat.session;

import org.json.JSONObject;

public class SolveState {

    public static SolveState fromJson(JSONObject j) {
        SolveState state = new SolveState();
        state.setEnabled(j.optInt("enabled"));
        state.setRequired(j.optInt("required"));
        return state;
    }

    public void setEnabled(int enabled) {
    }

    public void setRequired(int required) {
    }
}
