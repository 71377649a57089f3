package app.chat.message2;

import org.json.JSONObject;

/**
 * Exposes only the robotNickName field of the received JSON.
 */
public class RobotNickNameMessage extends ChatMessage {
    public RobotNickNameMessage(JSONObject jo) {
        super(jo);
    }

    public String getRobotNickName() {
        return getString3("robotNickName");
    }
}
