/*
 * Holds one rich chat message parsed from JSON (type, text, name, a cards list and data topic
 * groups) and turns its text into HTML. toHtmlPage wraps the body built by
 * UrlBuilder.buildPageBody in a full page with CSS and tap handlers. renderHtml builds an HTML
 * fragment through UrlBuilder.buildHtml, using the sender type and robot provider of an
 * EventMessage, and can cache the result in renderedHtml. getHtml is the cached entry point.
 */
package app.chat.session;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.auth.UrlBuilder;
import app.chat.message.EventMessage;
import org.json.JSONArray;
import org.json.JSONObject;

public class RichMessage {
    private int type;
    private String text;
    private String name;
    /**
     * cards and data stay null unless fromJson finds a non-empty array, so their getters can
     * return null.
     */
    private List<String> cards;
    private List<TopicGroup> data;
    /**
     * 渲染后的Html文本
     */
    private String renderedHtml;

    public List<String> getCards() {
        return cards;
    }

    public List<TopicGroup> getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public void setCards(List<String> cards) {
        this.cards = cards;
    }

    public void setData(List<TopicGroup> data) {
        this.data = data;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubType(String subType) {
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static RichMessage fromJson(JSONObject j) {
        RichMessage rm = new RichMessage();
        rm.setType(j.optInt("type"));
        rm.setText(j.optString("text"));
        rm.setSubType(j.optString("subType"));
        rm.setName(j.optString("name"));
        JSONArray jarray = j.optJSONArray("cards");
        // Because of the length check, "cards": [] leaves cards null rather than an empty list.
        if (jarray != null && jarray.length() > 0) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < jarray.length(); i++) {
                list.add(jarray.optString(i));
            }
            rm.setCards(list);
        }
        JSONArray dataArray = j.optJSONArray("data");
        if (dataArray != null && dataArray.length() > 0) {
            List<TopicGroup> topicGroups = new ArrayList<>();
            for (int i = 0; i < dataArray.length(); i++) {
                // A non-object entry passes null to TopicGroup.fromJson, which calls optString on
                // it, so every data entry must be an object.
                topicGroups.add(TopicGroup.fromJson(dataArray.optJSONObject(i)));
            }
            rm.setData(topicGroups);
        }
        return rm;
    }

    /**
     * 将text字段的内容转换为Html文档
     */
    public String toHtmlPage(EventMessage message) {
        // Without a message there is no robot provider to pass on, so the raw text is returned
        // without any HTML page around it.
        if (message == null) {
            return this.text;
        }

        String content = this.text;
        // The robot provider becomes the second argument of UrlBuilder.buildPageBody.
        String link = message.getRobotProvider();

        // The page script calls sytenix.viewImage and sytenix.videoPlay, so the hosting WebView must
        // expose an object named sytenix, or a tap throws in the script. Each click handler captures
        // its own block-scoped src. With var, every handler would see the last element's src.
        String html = "<!DOCTYPE html>\n" +
                        "<html>\n" +
                        "\n" +
                        "<head>\n" +
                        "  <meta charset=\"utf-8\">\n" +
                        "  <meta name=\"viewport\" content=\"initial-scale=1.0, user-scalable=no, width=device-width,viewport-fit=cover\">\n" +
                        "  <meta name=\"format-detection\" content=\"telphone=no, email=no\" />\n" +
                        "  <meta name=\"apple-mobile-web-app-status-bar-style\" content=\"black\" />\n" +
                        "  <meta-data android:name=\"android.max_aspect\" android:value=\"ratio_float\" />\n" +
                        "  <title>chatview</title>\n" +
                        "  <style type=\"text/css\">\n" +
                        "   img{\n" +
                        "      width: 100% !important;\n" +
                        "   }\n" +
                        "   video{\n" +
                        "      height: 75vw;\n" +
                        "      width: 95vw;\n" +
                        "      background-color: #000;\n" +
                        "   }\n" +
                        "  body{\n" +
                        "     display: flex;\n" +
                        "     flex-wrap: wrap;\n" +
                        "   }" +
                        "  </style>\n" +
                        "</head>\n" +
                        "\n" +
                        "\n" +
                        "\n" +
                        "<body>\n" +
                        UrlBuilder.buildPageBody(content, link) +
                        "</body>\n" +
                        "<script>\n" +
                        "    var imgs = document.getElementsByTagName(\"img\");\n" +
                        "    for(var i = 0;i<imgs.length;i++){\n" +
                        "        const src = imgs.item(i).getAttribute('src')\n" +
                        "        imgs.item(i).addEventListener('click', () => {\n" +
                        "          sytenix.viewImage(src)\n" +
                        "        })" +
                        "    }\n" +
                        "    var videos = document.getElementsByTagName(\"video\");\n" +
                        "    for(var i = 0;i<videos.length;i++){\n" +
                        "        const src = videos.item(i).getAttribute('src')\n" +
                        "        videos.item(i).addEventListener('click', () => {\n" +
                        "          sytenix.videoPlay(src)\n" +
                        "        })" +
                        "    }\n" +
                        "</script>\n" +
                        "</html>";
        return html;
    }

    public String getHtml(EventMessage message) {
        // Always takes the caching path, so repeated calls build the HTML only once per instance.
        return this.renderHtml(message, true);
    }

    /**
     * 解析消息，整理为HTML正文
     *
     * @param isCache 是否需要缓存
     */
    public String renderHtml(EventMessage message, boolean isCache) {
        // 若message为空返回text
        if (message == null)
            return text;

        // The sender type, the robot provider and whether type equals 2 are all passed to
        // UrlBuilder.buildHtml.
        int senderType = message.getSenderTypeOrDefault();
        String robotProvider = message.getRobotProvider();
        if (!isCache) {
            // The uncached path passes false as the fourth argument, while the cached path below
            // passes true. The two paths therefore differ in that flag as well as in storage. A
            // type of 2 sets the last argument to true.
            return UrlBuilder.buildHtml(this.text, this.name, robotProvider, false, senderType, 2 == this.type);
        } else {
            // TextUtils.isEmpty treats null and "" alike, so a build that returns "" is repeated
            // on every call.
            if (TextUtils.isEmpty(renderedHtml)) {
                renderedHtml = UrlBuilder.buildHtml(this.text, this.name, robotProvider, true, senderType, 2 == this.type);
            }
            return renderedHtml;
        }
    }
}
