/*
 * Builds "chatLeaveMessage" events whose payloads map each form field's name to its hint. Also
 * parses an incoming list of leave-message form fields and keeps the parsed list for later calls.
 */
package app.chat.message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.form.FormField;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 进入留言消息。
 */
public class LeaveMessage extends EventMessage {
    public LeaveMessage(String json){
        super(json);
    }

    public LeaveMessage(JSONObject jo){
        super(jo);
    }

    @Override
    public String getEvent() {
        return "chatLeaveMessage";
    }

    /**
     * 创建声明消息
     */
    public static LeaveMessage create(List<FormField> customerInput) {
        LeaveMessage msg = new LeaveMessage("");
        msg.fillDefaults();

        // 以各字段的名字为键组成 payloads
        Map<String, Object> payloads = new HashMap<>();
        // A null or empty list still yields an empty payloads map. When two fields share a name,
        // the later hint overwrites the earlier one.
        if(customerInput != null && customerInput.size() > 0) {
            for (FormField formField : customerInput) {
                payloads.put(formField.getName(), formField.getHint());
            }
        }
        // payloads is written after fillDefaults and before the text is handed to setJson.
        msg.putMap("payloads", payloads);

        msg.setJson(msg.getJson().toString());

        return msg;
    }

    /**
     * Holds the parsed fields; null means they have not been parsed yet.
     */
    private ArrayList<FormField> leaveMessageFields = null;
    public ArrayList<FormField> getLeaveMessageFields() {
        if(leaveMessageFields != null){
            return leaveMessageFields;
        }

        // The list is stored before parsing, so a missing or empty array caches an empty list and
        // later calls never read the JSON again.
        leaveMessageFields = new ArrayList<>();
        JSONArray array = getJsonArray("leaveMessageFields");
        if (array == null || array.length() <= 0) {
            return leaveMessageFields;
        }

        for (int i = 0; i < array.length(); i++) {
            // optJSONObject yields null for an entry that is not an object, and that null is
            // passed straight to FormField.parse.
            JSONObject json = array.optJSONObject(i);
            FormField field = FormField.parse(json);
            leaveMessageFields.add(field);
        }

        return leaveMessageFields;
    }

    public String getLeaveTip() { return getString("leaveTip"); }

    public String getTitle() { return getString("title"); }
}
