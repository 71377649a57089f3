/*
 * Layouts a form field can use, each tied to the integer code used in JSON and parcels.
 */
package app.chat.form;

public enum InputLayout {
    singleLine(0), //单行输入框
    multiLine(1),  //多行输入框
    unKnown(-1000);

    private int code;

    InputLayout(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Linear scan; code 1 gives multiLine, and any unmatched code, such as 5, gives unKnown.
     */
    public static InputLayout fromCode(int code){
        InputLayout res = unKnown;
        for (InputLayout value : InputLayout.values()) {
            if( value.getCode() == code){
                res = value;
                break;
            }
        }
        return res;
    }

}
