/*
 * Reads the enabled flag and score of a rate setting from JSON, and optInt gives 0 for either key
 * when it is missing.
 */
package app.chat.session;

import org.json.JSONObject;

public class DissatisfactionRate {

    public static DissatisfactionRate fromJson(JSONObject j) {
        DissatisfactionRate dissr = new DissatisfactionRate();
        dissr.setEnabled(j.optInt("enabled"));
        dissr.setScore(j.optInt("score"));
        return dissr;
    }

    public void setEnabled(int enabled) {
    }

    public void setScore(int score) {
    }
}
