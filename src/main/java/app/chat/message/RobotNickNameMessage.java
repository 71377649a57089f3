/*
 * Wraps an incoming message and reads its robotNickName field as a string.
 */
package app.chat.message;

import org.json.JSONObject;

public class RobotNickNameMessage extends EventMessage {
    public RobotNickNameMessage(JSONObject jo) {
        super(jo);
    }

    public String getRobotNickName() {
        return getString("robotNickName");
    }
}
