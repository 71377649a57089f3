/*
 * Reads one evaluation tab from JSON: name, sort, score, enabled and defaults as single values,
 * plus tabBar as a list of strings.
 */
package app.chat.session;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EvaluationTab {

    public static EvaluationTab fromJson(JSONObject j) {
        EvaluationTab et = new EvaluationTab();
        et.setName(j.optString("name"));
        et.setSort(j.optInt("sort"));
        et.setScore(j.optInt("score"));
        et.setEnabled(j.optInt("enabled"));
        et.setDefaults(j.optInt("defaults"));
        JSONArray jarray = j.optJSONArray("tabBar");
        // The list is always created, so an absent tabBar is passed on as an empty list. optString
        // turns each entry into text, so 5 becomes "5" and a JSON null becomes "null".
        List<String> list = new ArrayList<>();
        if (jarray != null && jarray.length() > 0) {
            for (int i = 0; i < jarray.length(); i++) {
                list.add(jarray.optString(i));
            }
        }
        et.setTabBar(list);
        return et;
    }

    public void setDefaults(int defaults) {
    }

    public void setEnabled(int enabled) {
    }

    public void setName(String name) {
    }

    public void setScore(int score) {
    }

    public void setSort(int sort) {
    }

    public void setTabBar(List<String> tabBar) {
    }
}
