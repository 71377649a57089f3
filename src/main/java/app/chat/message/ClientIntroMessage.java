/*
 * Reads an introduction text and a list of welcome lines from the JSON, plus an enabled flag that
 * defaults to true and is kept only in memory.
 */
package app.chat.message;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONObject;

public class ClientIntroMessage extends EventMessage {

    private boolean enabled = true;
    public ClientIntroMessage(JSONObject jo){
        super(jo);
    }

    public String getClientIntroduce(){ return getString("clientIntroduce"); }



    public List<String> getWelcome(){
        return getStringList("welcome");
    }

    /** 是否没有需要显示的内容。 */
    public boolean isEmptyIntro(){
        List<String> hints = getWelcome();
        String intro = getClientIntroduce();
        // The literal string "null" is treated as absent, so an intro of "null" with a missing or
        // empty welcome list counts as empty.
        if("null".equals(intro)){
            intro = null;
        }

        return (TextUtils.isEmpty(intro) && (hints == null || hints.size() == 0));
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
