/*
 * Parses evaluation content: a text value, a star array turned into EvaluationTab objects and an
 * options array turned into EvaluationOption objects. Both lists are always set and are empty when
 * the array is missing, so getOptions never returns null after fromJson. Investigation.fromJson
 * builds this from its content object.
 */
package app.chat.session;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EvaluationContent {
    private List<EvaluationOption> options;

    public static EvaluationContent fromJson(JSONObject j) {
        EvaluationContent content = new EvaluationContent();
        content.setText(j.optString("text"));
        JSONArray jsonArray = j.optJSONArray("star");
        List<EvaluationTab> tabList = new ArrayList<>();
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // optJSONObject returns null for an entry that is not an object, and
                // EvaluationTab.fromJson then calls optString on that null, so every star entry
                // must be an object.
                tabList.add(EvaluationTab.fromJson(jsonArray.optJSONObject(i)));
            }
        }
        content.setStar(tabList);

        JSONArray optionArray = j.optJSONArray("options");
        List<EvaluationOption> options = new ArrayList<>();
        if (optionArray != null && optionArray.length() > 0) {
            for (int i = 0; i < optionArray.length(); i++) {
                options.add(EvaluationOption.fromJson(optionArray.optJSONObject(i)));
            }
        }
        content.setOptions(options);
        return content;
    }

    public List<EvaluationOption> getOptions() {
        return options;
    }

    public void setOptions(List<EvaluationOption> options) {
        this.options = options;
    }

    public void setStar(List<EvaluationTab> star) {
    }

    public void setText(String text) {
    }
}
