/*
 * Parses the message content as a JSON array of objects and turns each object into a RichMessage,
 * in array order.
 */
package app.chat.message;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.chat.session.RichMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内容为 RichMessage 列表的消息。
 */
public class CardListMessage extends PlainTextMessage {

    public CardListMessage(JSONObject jo){
        super(jo);
    }

    public List<RichMessage> getCardList(){
        String json = getContent();
        // Returns null, not an empty list, when content is empty, when it is not a JSON array, or
        // when the array is empty; "[]" yields null.
        if(!TextUtils.isEmpty(json)){
            try{
                JSONArray ja = new JSONArray(json);
                if(ja.length() > 0){
                    List<RichMessage> list = new ArrayList<>();
                    for(int i = 0; i < ja.length(); i++){
                        RichMessage ri = RichMessage.fromJson(ja.getJSONObject(i));
                        list.add(ri);
                    }
                    return list;
                }
            }catch (JSONException ignored){
            }
        }

        return null;
    }
}
