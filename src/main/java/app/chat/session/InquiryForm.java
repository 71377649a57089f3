/*
 * Parses an inquiry form from JSON: button name and colour, user license, leading words, logo,
 * description, and a list of FormItem entries built one by one from formItems.
 * ChatSettings.fromJson calls this for its inquiryForm object.
 */
package app.chat.session;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InquiryForm {

   public static InquiryForm fromJson(JSONObject j){
       InquiryForm form = new InquiryForm();
       form.setBtnName(j.optString("btnName"));
       form.setUserLicense(j.optString("userLicense"));
       ArrayList<FormItem> formItems = new ArrayList<>();
       JSONArray items = j.optJSONArray("formItems");
       if(items!=null&&items.length()>0){
           for(int i =0;i<items.length();i++){
               try {
                   // getJSONObject throws for an entry that is not an object, and the catch drops
                   // only that entry. For example, [{...}, 3, {...}] yields two items instead of
                   // failing the whole form.
                   formItems.add(FormItem.fromJson(items.getJSONObject(i)));
               }catch (JSONException e){

               }
           }
       }
       form.setFormItems(formItems);
       form.setLeadingWords(j.optString("leadingWords"));
       // btnColor is read as an int, so a colour string that does not parse as a number gives 0.
       form.setBtnColor(j.optInt("btnColor"));
       form.setLogo(j.optString("logo"));
       form.setDescription(j.optString("description"));
       return form;
   }

    public void setBtnColor(int btnColor) {
    }

    public void setBtnName(String btnName) {
    }

    public void setDescription(String description) {
    }

    public void setFormItems(ArrayList<FormItem> formItems) {
    }

    public void setLeadingWords(String leadingWords) {
    }

    public void setLogo(String logo) {
    }

    public void setUserLicense(String userLicense) {
    }
}
