/*
 * Exposes the content field of the wrapped JSON as a string through getContent.
 */
package app.chat.message;

import org.json.JSONObject;

public class ContentMessage extends EventMessage {

    public ContentMessage(JSONObject jo) {
        super(jo);
    }

    @Override
    public String getContent(){
        return getString("content");
    }

}
