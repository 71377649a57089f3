/*
 * Parses a survey configuration from one JSON object. It reads scalar settings, a star list of
 * StarDescription and an options list of EvaluationOption. It hands nested objects to
 * EvaluationContent, OrderSettings, SatisfactionRate, DissatisfactionRate and SolveState. The star
 * and options lists are always set and are empty when absent, while each nested object is parsed
 * only when it is present as an object. Only welcome, star and content have getters, and
 * ChatSettings.fromJson builds this from its investigation key.
 */
package app.chat.session;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Investigation {
    private String welcome;
    /**
     * Never null after fromJson; it is an empty list when the star array is missing.
     */
    private List<StarDescription> star;
    /**
     * Stays null when content is absent or not an object, so callers of getContent must check for
     * null.
     */
    private EvaluationContent content;

    public static Investigation fromJson(JSONObject j) {
        Investigation inves = new Investigation();
        // optLong gives 0 for a missing key and coerces numeric strings, so "42" becomes 42.
        inves.setId(j.optLong("id"));
        inves.setEnterpriseId(j.optLong("enterpriseId"));
        // appEnabled is read as a boolean and enabled as an int. An absent key gives false for the
        // first and 0 for the second.
        inves.setAppEnabled(j.optBoolean("appEnabled"));
        inves.setEnabled(j.optInt("enabled"));
        inves.setTimeout(j.optLong("timeout"));
        inves.setWelcome(j.optString("welcome"));
        inves.setType(j.optInt("type"));
        inves.setStarType(j.optInt("starType"));
        JSONArray starArray = j.optJSONArray("star");
        List<StarDescription> st = new ArrayList<>();
        if (starArray != null && starArray.length() > 0) {
            for (int i = 0; i < starArray.length(); i++) {
                // Every entry must be an object: a non-object gives null from optJSONObject, and
                // StarDescription.fromJson then calls optString on that null.
                st.add(StarDescription.fromJson(starArray.optJSONObject(i)));
            }
        }
        inves.setStar(st);
        // The same rule applies to the options: every entry must be an object.
        JSONArray optionArray = j.optJSONArray("options");
        List<EvaluationOption> optList = new ArrayList<>();
        if (optionArray != null && optionArray.length() > 0) {
            for (int i = 0; i < optionArray.length(); i++) {
                optList.add(EvaluationOption.fromJson(optionArray.optJSONObject(i)));
            }
        }
        inves.setOptions(optList);
        JSONObject cobj = j.optJSONObject("content");
        if(cobj!=null) {
            // EvaluationContent builds its own star and options lists, separate from the two lists
            // read above.
            inves.setContent(EvaluationContent.fromJson(cobj));
        }
        inves.setRemark(j.optInt("remark"));
        inves.setRemarkContent(j.optString("remarkContent"));
        inves.setEvaluationType(j.optInt("evaluationType"));
        inves.setWxwbEvaluationType(j.optInt("wxwbEvaluationType"));
        inves.setMultiInvestigation(j.optInt("multiInvestigation"));
        JSONObject csatis = j.optJSONObject("chatSatisNumEvaluation");
        if(csatis!=null) {
            // chatSatisNumEvaluation is parsed as OrderSettings, which reads scoreOrder and
            // descOrder.
            inves.setChatSatisNumEvaluation(OrderSettings.fromJson(csatis));
        }
        // For each optional nested object, when it is missing its setter is not called at all,
        // rather than being called with null.
        JSONObject ssatis = j.optJSONObject("satisfactionRate");
        if(ssatis!=null) {
            inves.setSatisfactionRate(SatisfactionRate.fromJson(ssatis));
        }

        JSONObject dsatis = j.optJSONObject("dissatisfactionRate");
        if( dsatis!=null){
            inves.setDissatisfactionRate(DissatisfactionRate.fromJson(dsatis));
        }
        JSONObject ss = j.optJSONObject("chatSatisSolveState");
        if(ss!=null) {
            inves.setChatSatisSolveState(SolveState.fromJson(ss));
        }
        // Both times are read as text, so a numeric value such as 123 becomes "123".
        inves.setCreateTime(j.optString("createTime"));
        inves.setUpdateTime(j.optString("updateTime"));
        return inves;
    }

    public EvaluationContent getContent() {
        return content;
    }

    public List<StarDescription> getStar() {
        return star;
    }

    public String getWelcome() {
        return welcome;
    }

    public void setContent(EvaluationContent content) {
        this.content = content;
    }

    public void setStar(List<StarDescription> star) {
        this.star = star;
    }

    public void setWelcome(String welcome) {
        this.welcome = welcome;
    }

    public void setAppEnabled(boolean appEnabled) {
    }

    public void setChatSatisNumEvaluation(OrderSettings chatSatisNumEvaluation) {
    }

    public void setChatSatisSolveState(SolveState chatSatisSolveState) {
    }

    public void setCreateTime(String createTime) {
    }

    public void setDissatisfactionRate(DissatisfactionRate dissatisfactionRate) {
    }

    public void setEnabled(int enabled) {
    }

    public void setEnterpriseId(long enterpriseId) {
    }

    public void setEvaluationType(int evaluationType) {
    }

    public void setId(long id) {
    }

    public void setMultiInvestigation(int multiInvestigation) {
    }

    public void setOptions(List<EvaluationOption> options) {
    }

    public void setRemark(int remark) {
    }

    public void setRemarkContent(String remarkContent) {
    }

    public void setSatisfactionRate(SatisfactionRate satisfactionRate) {
    }

    public void setStarType(int starType) {
    }

    public void setTimeout(long timeout) {
    }

    public void setType(int type) {
    }

    public void setUpdateTime(String updateTime) {
    }

    public void setWxwbEvaluationType(int wxwbEvaluationType) {
    }
}
