/*
 * Holds a text and a background colour string read from JSON. fromJson fills both through the
 * setters, and the getters return them as stored.
 */
package app.chat.session;

import org.json.JSONObject;

public class BackgroundText {
    private String text;
    private String bgColor;

    public static BackgroundText fromJson(JSONObject j) {
        BackgroundText bt = new BackgroundText();
        // optString gives an empty string rather than null for a missing key.
        bt.setText(j.optString("text"));
        bt.setBgColor(j.optString("bgColor"));
        return bt;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getText() {
        return text;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setText(String text) {
        this.text = text;
    }
}
