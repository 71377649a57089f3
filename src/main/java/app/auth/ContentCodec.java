package app.auth;

/**
 * The chat server sends message content HTML-escaped; unwrap gives the plain text back.
 */
public class ContentCodec {

    public static String unwrap(String content) {
        return content.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&amp;", "&");
    }
}
