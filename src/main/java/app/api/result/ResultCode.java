/*
 * Enumerates result codes with message templates; each template holds one %s slot for
 * String.format-style filling.
 */
package app.api.result;

public enum ResultCode {
    SUCCESS(0, "成功，%s"),
    RESULT_CODE(200, "成功，%s"),
    FAILED(-1, "失败，%s"),
    INVALID_PARAMETER(20000, "失败，%s 参数错误"),
    ;
    private int code;
    private String message;


    ResultCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
