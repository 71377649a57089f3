/*
 * Reads one inquiry form field from JSON: name, type, property, required, customerMatching and
 * localeName.
 */
package app.chat.session;

import org.json.JSONObject;

public class FormItem {

    public static FormItem fromJson(JSONObject j) {
        FormItem fItem = new FormItem();
        fItem.setName(j.optString("name"));
        fItem.setType(j.optInt("type"));
        fItem.setProperty(j.optString("property"));
        // optBoolean gives false when required is absent, and it also accepts the strings "true"
        // and "false".
        fItem.setRequired(j.optBoolean("required"));
        fItem.setCustomerMatching(j.optInt("customerMatching"));
        fItem.setLocaleName(j.optString("localeName"));

        return fItem;
    }

    public void setCustomerMatching(int customerMatching) {
    }

    public void setLocaleName(String localeName) {
    }

    public void setName(String name) {
    }

    public void setProperty(String property) {
    }

    public void setRequired(boolean required) {
    }

    public void setType(int type) {
    }
}
