/*
 * Shows message content in a web view and routes link and image taps from the page to the chat
 * listener. Each bind replaces the web view's listener and loads the content string.
 */
package app.holder;

import android.view.View;

import com.sytenix.oskit.widget.web.SytenixWebView;
import com.sytenix.oskit.widget.web.WebViewListener;

import java.util.ArrayList;

import app.chat.message.ChatMessage;
import app.chat.message.content.MessageContent;
import app.gallery.listener.ChatActionListener;
import app.gallery.util.ChatUtils;
import app.resource.ids.ViewIds;

public class WebViewHolder extends BaseMessageHolder {
    private SytenixWebView webView;

    public WebViewHolder(View itemView, ChatActionListener listener) {
        super(itemView, listener);
        webView = itemView.findViewById(ViewIds.webContent);
    }

    @Override
    public void bind(ChatMessage data) {
        super.bind(data);
        MessageContent chatMessage = data.getMessage();
        ChatUtils.bindSenderType(itemView.getContext(), chatMessage.getSenderType(), webView);
        // The callbacks read the listener at tap time and do nothing when it is null.
        webView.setListener(new WebViewListener() {

            @Override
            public void onLinkClick(String href) {
                ChatActionListener tempListener = listener;
                if (tempListener != null) {
                    tempListener.onLinkClick(href);
                }
            }

            // A single-image tap is wrapped into a one-element list opened at index 0, matching
            // the gallery call used for attachment images.
            @Override
            public void onImagesClick(String link) {
                if (listener != null) {
                    ArrayList<String> imageList = new ArrayList<>();
                    imageList.add(link);
                    listener.onImagesClick(imageList, 0);
                }
            }

            @Override
            public void onImageClick(String href) {
                ChatActionListener tempListener = listener;
                if (tempListener != null) {
                    tempListener.onImageClick(href);
                }
            }
        });
        webView.loadContent(chatMessage.getContent());
    }
}
