/*
 * Binds an image attachment row. It loads the image from the item's address, using the same
 * placeholder while loading and on failure, and opens a one-image gallery on tap.
 */
package app.holder;

import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

import app.chat.message.ChatMessage;
import app.chat.session.RichMessage;
import app.gallery.GalleryHelper;
import app.gallery.listener.ChatActionListener;
import app.resource.ids.DrawableIds;
import app.resource.ids.ViewIds;

public class ImageAttachmentHolder extends AttachmentHolder {
    private ImageView imageView;

    public ImageAttachmentHolder(View itemView, ChatMessage message, ChatActionListener listener) {
        super(itemView, message, listener);
        imageView = itemView.findViewById(ViewIds.contentImage);
    }

    @Override
    public void bind(final RichMessage data) {
        super.bind(data);
        GalleryHelper.getImageLoader().display(imageView, data.getHtml(message.getMessage()), DrawableIds.imagePlaceholder, DrawableIds.imagePlaceholder);
        // A tap builds a single-element list from renderHtml with false and opens it at index 0.
        // Without a listener the tap does nothing.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    ArrayList<String> imageList = new ArrayList<>();
                    imageList.add(data.renderHtml(message.getMessage(), false));
                    listener.onImagesClick(imageList, 0);
                }
            }
        });
    }
}
