package app.chat.session;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EvaluationOption {

    private List<StarDescription> star;

    /**
     * star always gets a list, which may be empty. Every entry must be an object, because a null
     * from optJSONObject is passed on to StarDescription.fromJson.
     */
    public static EvaluationOption fromJson(JSONObject j) {
        EvaluationOption eo = new EvaluationOption();
        eo.setName(j.optString("name"));

        JSONArray jarray = j.optJSONArray("star");
        List<StarDescription> list = new ArrayList<StarDescription>();
        if (jarray != null && jarray.length() > 0) {
            for (int i = 0; i < jarray.length(); i++) {
                list.add(StarDescription.fromJson(jarray.optJSONObject(i)));
            }
        }
        eo.setStar(list);

        return eo;
    }

    public List<StarDescription> getStar() {
        return star;
    }

    public void setName(String name) {
    }

    public void setStar(List<StarDescription> star) {
        this.star = star;
    }
}
