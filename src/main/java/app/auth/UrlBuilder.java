package app.auth;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import chat.client.ServerConfig;

/**
 * Addresses of the chat server's message files, and the HTML of rich messages that show them.
 */
public class UrlBuilder {

    private static final Pattern SRC = Pattern.compile("(src=\")([^\"]*)(\")");

    /**
     * Signed address of a message's file. Robot files (senderType 4) name the robot's provider;
     * inline asks the server to show the file rather than save it.
     */
    public static String buildAttachmentUrl(String fileKey, String fileName, String robotProvider, boolean encoded, int senderType, boolean inline) {
        String url = ServerConfig.serverUrl + "/api/kb/files/attachment?fileKey=" + encode(fileKey, encoded)
                + "&fileName=" + encode(fileName, encoded);
        if (senderType == 4 && !TextUtils.isEmpty(robotProvider)) {
            url += "&robotProvider=" + encode(robotProvider, false);
        }
        if (inline) {
            url += "&inline=true";
        }
        return url + "&" + RequestSigner.buildSignedQuery();
    }

    public static String buildDownloadUrl(String fileKey, String fileName, String robotProvider, boolean encoded, int senderType, boolean inline) {
        return buildAttachmentUrl(fileKey, fileName, robotProvider, encoded, senderType, inline);
    }

    /**
     * The rich text with each file that it names by key pointed at its address; titled puts the
     * name above it.
     */
    public static String buildHtml(String text, String name, String robotProvider, boolean encoded, int senderType, boolean titled) {
        StringBuffer html = new StringBuffer();
        if (titled && !TextUtils.isEmpty(name)) {
            html.append("<p><b>").append(name).append("</b></p>");
        }
        Matcher m = SRC.matcher(text == null ? "" : text);
        while (m.find()) {
            String src = m.group(2);
            if (!src.contains("://") && !src.startsWith("data:")) {
                src = buildAttachmentUrl(src, src.substring(src.lastIndexOf('/') + 1), robotProvider, encoded, senderType, true);
            }
            m.appendReplacement(html, Matcher.quoteReplacement(m.group(1) + src + m.group(3)));
        }
        m.appendTail(html);
        return html.toString();
    }

    /** The page body of a robot's answer. */
    public static String buildPageBody(String content, String robotProvider) {
        return buildHtml(content, null, robotProvider, false, 4, false);
    }

    private static String encode(String value, boolean encoded) {
        if (encoded || value == null) {
            return value;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
