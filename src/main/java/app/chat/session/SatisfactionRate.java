/*
 * Reads enabled and score as integers from JSON, each 0 when missing. Investigation builds it from
 * its satisfactionRate object.
 */
package app.chat.session;

import org.json.JSONObject;

public class SatisfactionRate {

    public static SatisfactionRate fromJson(JSONObject j) {
        SatisfactionRate satisr = new SatisfactionRate();
        satisr.setEnabled(j.optInt("enabled"));
        satisr.setScore((j.optInt("score")));
        return satisr;
    }

    public void setEnabled(int enabled) {
    }

    public void setScore(int score) {
    }
}
