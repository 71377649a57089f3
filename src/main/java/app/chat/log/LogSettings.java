package app.chat.log;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.rich.item.RichItemBase;

/**
 * Settings shared by the chat's file and log requests, and the split of rich content into parts.
 */
public class LogSettings {
    /** The chat server's file address; ChatClient.init sets it. */
    public static String serverUrl;

    private static final Pattern PART = Pattern.compile(
            "<(img|video)[^>]*\\ssrc=\"([^\"]*)\"[^>]*>|<a[^>]*\\shref=\"([^\"]*)\"[^>]*>|<[^>]*>");

    /** Splits HTML into its text runs, images, videos and links, in order. */
    public static ArrayList<RichItemBase> parseRichItems(String html) {
        ArrayList<RichItemBase> items = new ArrayList<>();
        Matcher m = PART.matcher(html);
        int start = 0;
        while (m.find()) {
            addText(items, html.substring(start, m.start()));
            if (m.group(1) != null) {
                items.add(new RichItemBase(m.group(1), m.group(2)));
            } else if (m.group(3) != null) {
                items.add(new RichItemBase("link", m.group(3)));
            }
            start = m.end();
        }
        addText(items, html.substring(start));
        return items;
    }

    private static void addText(ArrayList<RichItemBase> items, String text) {
        if (!text.trim().isEmpty()) {
            items.add(new RichItemBase("text", text));
        }
    }
}
