/*
 * Shows an image chat message as a thumbnail and reports a tap on it to the selection listener
 * given at construction. bind first applies the sender style to the image view. For an
 * ImageMessage, it then loads the thumbnail URL through the gallery image loader, passing the
 * placeholder drawable as both fallback images, and sets the click handler.
 */
package app.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.kit.core.chat.message.ChatMessage;
import app.chat.message.ImageMessage;
import app.kit.core.chat.message.content.MessageContent;
import app.kit.res.DrawableIds;
import app.resource.ids.ViewIds;
import app.gallery.GalleryHelper;
import app.gallery.adapter.ChatMessageAdapter;
import app.kit.ui.listener.ChatActionListener;
import app.kit.ui.util.ChatUtils;

/**
 * 显示图片消息的holder
 */
public class ImageHolder extends BaseMessageHolder {

    private ImageView imageView;
    /**
     * Receives the whole ChatMessage, not only its image content, when the thumbnail is tapped.
     */
    private ChatMessageAdapter.OnMessageSelectedListener contentClickListener;

    public ImageHolder(View itemView, ChatActionListener listener, ChatMessageAdapter.OnMessageSelectedListener selectedListener) {
        super(itemView, listener);
        FrameLayout contentLayout = (FrameLayout) itemView.findViewById(ViewIds.contentLayout);
        imageView = (ImageView) itemView.findViewById(ViewIds.contentImage);
        contentClickListener = selectedListener;
    }

    /**
     * 子类数据类型为ChatMessage
     */
    @Override
    public void bind(final ChatMessage chatMessage) {
        super.bind(chatMessage);
        MessageContent message = chatMessage.getMessage();

        ChatUtils.showSender(itemView.getContext(), message.getSenderTypeOrDefault(), this.imageView);

        // Other content types get only the sender style; no image is loaded and no click handler
        // is set.
        if (message instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) message;

            GalleryHelper.getImageLoader().load(imageView, imageMessage.getThumbnailUrl(), DrawableIds.placeholderImage, DrawableIds.placeholderImage);
            // The handler captures this chatMessage, so each bind replaces it and a tap reports
            // the message bound last.
            this.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contentClickListener.onMessageSelected(chatMessage);
                }
            });

        }
    }
}
