/*
 * Describes one form input: its name, whether it must be filled, a hint and its single- or
 * multi-line layout. It is built from JSON by parse or rebuilt from a Parcel through CREATOR, with
 * the layout carried as its integer code.
 */
package app.chat.form;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class FormField implements Parcelable {

    private String name;
    /**
     * Kept as the raw number; isRequired is true only for 1, so a must value of 2 reads as not
     * required.
     */
    private int required;
    private String hint;
    private InputLayout type = InputLayout.singleLine;//显示的样式就是单行跟多行

    public String getHint() {
        return hint;
    }

    public String getName() {
        return name;
    }

    public InputLayout getType() {
        return type;
    }

    public boolean isRequired() {
        return required == 1;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setRequired(int required) {
        this.required = required;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(InputLayout type) {
        this.type = type;
    }

    /**
     * The hint is not read from JSON and stays null; a missing must gives 0 (not required), a
     * missing type gives code 0 (singleLine), and an unlisted code gives unKnown.
     */
    public static FormField parse(JSONObject body){
        FormField formField = new FormField();
        formField.setName(body.optString("name"));
        formField.setRequired(body.optInt("must"));
        formField.setType(InputLayout.fromCode(body.optInt("type")));
        return formField;
    }

    public static final Creator<FormField> CREATOR = new Creator<FormField>() {
        @Override
        public FormField createFromParcel(Parcel source) {
            return new FormField(source);
        }

        @Override
        public FormField[] newArray(int size) {
            return new FormField[size];
        }
    };

    public FormField() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.required);
        dest.writeString(this.hint);
        dest.writeInt(this.type.getCode());
    }

    /**
     * Reads in the exact order writeToParcel writes; changing either side alone would mix up the
     * fields.
     */
    protected FormField(Parcel in) {
        this.name = in.readString();
        this.required = in.readInt();
        this.hint = in.readString();
        this.type = InputLayout.fromCode(in.readInt());
    }
}
