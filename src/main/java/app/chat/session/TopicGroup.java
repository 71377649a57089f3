/*
 * A named group of topic strings parsed from JSON. RichMessage builds a list of these from its
 * data array.
 */
package app.chat.session;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicGroup {
    private String name;
    private List<String> topics;

    public String getName() {
        return name;
    }

    public List<String> getTopics() {
        return topics;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTopics(List<String> topics) {
        this.topics = topics;
    }

    public static TopicGroup fromJson(JSONObject j) {
        TopicGroup topicGroup = new TopicGroup();
        topicGroup.setName(j.optString("name"));
        JSONArray topics = j.optJSONArray("topics");

        // topics is always set and is empty when the array is missing or empty. optString turns
        // each entry into text, so the number 7 becomes "7".
        List<String> list = new ArrayList<>();
        if (topics != null && topics.length() > 0) {
            for (int i = 0; i < topics.length(); i++) {
                list.add(topics.optString(i));
            }

        }
        topicGroup.setTopics(list);
        return topicGroup;
    }
}
