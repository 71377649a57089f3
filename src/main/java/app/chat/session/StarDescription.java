/*
 * Pairs a description with a score read from one JSON object.
 */
package app.chat.session;

import org.json.JSONObject;

public class StarDescription {

    private String desc;

    /**
     * An Integer, but fromJson always sets it, so it is null only on instances not built by
     * fromJson.
     */
    private Integer score;

    public String getDesc() {
        return desc;
    }

    public Integer getScore() {
        return score;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public static StarDescription fromJson(JSONObject j) {
        StarDescription sd = new StarDescription();
        sd.setDesc(j.optString("desc"));
        // The score is read from the key star, not score, and a missing key gives 0.
        sd.setScore(j.optInt("star"));
        return sd;
    }
}
