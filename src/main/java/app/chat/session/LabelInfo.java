/*
 * Holds a label name and value. Only the name has a getter, and toString prints both.
 */
package app.chat.session;

public class LabelInfo {
    /**
     * 标签名称
     */
    private String name;
    /**
     * 标签值
     */
    private String value;

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "LabeInfo{" +
                "name='" + name + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
