/*
 * Parses a visitor-timeout setting from JSON: the enabled flag and one TypedMessage per entry of
 * the content array.
 */
package app.chat.session;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VisitorTimeout {
    public static VisitorTimeout parse(JSONObject body) {
        VisitorTimeout chatSettings = new VisitorTimeout();
        chatSettings.setEnabled(body.optInt("enabled"));
        List<TypedMessage> list = new ArrayList<>();
        JSONArray array = body.optJSONArray("content");
        // A missing or empty content array gives an empty list; entries that are not objects reach
        // fromJson as null from optJSONObject.
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                list.add(TypedMessage.fromJson(array.optJSONObject(i)));
            }
        }
        chatSettings.setContent(list);
        return chatSettings;
    }

    // the parsed content is not kept
    public void setContent(List<TypedMessage> list) {
    }

    // the enabled flag is not kept
    public void setEnabled(int enabled) {
    }
}
