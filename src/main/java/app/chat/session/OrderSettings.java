/*
 * Reads scoreOrder and descOrder as integers from JSON, each 0 when missing. Investigation uses it
 * for its chatSatisNumEvaluation object.
 */
package app.chat.session;

import org.json.JSONObject;

public class OrderSettings {

    public static OrderSettings fromJson(JSONObject j) {
        OrderSettings order = new OrderSettings();
        order.setScoreOrder(j.optInt("scoreOrder"));
        order.setDescOrder(j.optInt("descOrder"));
        return order;
    }

    public void setDescOrder(int descOrder) {
    }

    public void setScoreOrder(int scoreOrder) {
    }
}
