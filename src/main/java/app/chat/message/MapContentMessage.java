/*
 * Parses the message content as a flat JSON object and copies each key and its value, read as a
 * string, into a new HashMap.
 */
package app.chat.message;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 消息内容实际上是 Map<String, String>。
 */
public class MapContentMessage extends EventMessage {
    public MapContentMessage(JSONObject jo) {
        super(jo);
    }

    public Map<String, String> getMap(){
        Map<String, String> map = new HashMap<>();
        String content = super.getContent();
        // Content that is empty or unparseable yields an empty map, never null.
        if(!TextUtils.isEmpty(content)){
            try {
                JSONObject contentObject = new JSONObject(content);
                Iterator<String> it = contentObject.keys();
                if(it != null){
                    while (it.hasNext()){
                        String key = it.next();
                        String value = contentObject.getString(key);
                        map.put(key, value);
                    }
                }
            }catch (Exception ignore){

            }
        }

        return map;
    }
}
