/*
 * Reads the message content as a JSON object that holds a text string and a data array of
 * BackgroundText entries.
 */
package app.chat.message;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.chat.session.BackgroundText;
import app.util.LogUtil;
import app.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultiDataMessage extends EventMessage {
    public MultiDataMessage(JSONObject jo) {
        super(jo);
    }

    public String getText() {
        String content = getContent();
        // Content that is empty, is not JSON, or lacks the text key gives "", never null.
        if (StringUtils.isEmpty(content)) {
            return "";
        } else {
            try {
                JSONObject obj = new JSONObject(content);
                if (obj.has("text")) {
                    return obj.optString("text");
                }
            } catch (JSONException e) {
                // Parse failures are printed and fall through to "".
                e.printStackTrace();
            }
        }
        return "";
    }

    public List<BackgroundText> getDataList() {
        String json = getContent();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject contentObject = new JSONObject(json);
                if (contentObject.has("data")) {
                    JSONArray ja = contentObject.optJSONArray("data");
                    // Returns null for empty content, a missing or empty data array, or any parse
                    // error, and never returns an empty list.
                    if (ja != null && ja.length() > 0) {
                        List<BackgroundText> list = new ArrayList<>();
                        for (int i = 0; i < ja.length(); i++) {
                            // Each element is turned into text and parsed again as an object. An
                            // element that is not an object throws, and the whole list is
                            // discarded.
                            BackgroundText ri = BackgroundText.fromJson(new JSONObject(ja.opt(i).toString()));
                            list.add(ri);
                        }
                        return list;
                    }
                }
            } catch (JSONException e) {
                // The error is logged, not rethrown, and the method returns null.
                LogUtil.log(e.toString());
            }
        }

        return null;
    }
}
