package app.util;

/**
 * Signature of the chat server's requests: the lower-case hex MD5 of the joined fields.
 */
public class SignUtil {

    public static String sign(String raw) {
        return HashUtils.md5(raw, false);
    }
}
