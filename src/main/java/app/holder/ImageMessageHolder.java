/*
 * Shows an image chat message. For a StatusMessage it prefers a cached cover file; otherwise it
 * loads the resolved download address or, if that resolves empty, the attachment URL, passing
 * 250dp converted to pixels as a size. A tap opens the attachment URL through the listener. Other
 * message types get only the base binding and sender styling.
 */
package app.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import app.chat.message.ChatMessage;
import app.chat.message.MediaMessage;
import app.chat.message.content.MessageContent;
import app.chat.message.StatusMessage;
import app.gallery.GalleryHelper;
import app.gallery.listener.ChatActionListener;
import app.gallery.listener.EmptyCallback;
import app.gallery.util.ChatUtils;
import app.gallery.util.FileUrlResolver;
import app.resource.ids.DrawableIds;
import app.resource.ids.ViewIds;
import app.util.DensityUtils;

public class ImageMessageHolder extends BaseMessageHolder {
    ImageView imageView;

    public ImageMessageHolder(View itemView, ChatActionListener listener) {
        super(itemView, listener);
        imageView = itemView.findViewById(ViewIds.contentImage);
    }

    @Override
    public void bind(ChatMessage data) {
        super.bind(data);
        MessageContent chatMessage = data.getMessage();

        ChatUtils.bindSenderType(itemView.getContext(), chatMessage.getSenderType(), imageView);

        if (chatMessage instanceof StatusMessage) {
            StatusMessage statusMessage = (StatusMessage) chatMessage;

            String coverUrl = statusMessage.getAttachmentUrl();

            // The cache file name comes from the attachment URL's hashCode, which may be negative,
            // giving names like cover-123.jpg. Different URLs with the same hash share one file.
            String coverPhoto = itemView.getContext().getCacheDir().getPath() + File.separator + "cover" + coverUrl.hashCode() + ".jpg";
            File coverPhotoFile = new File(coverPhoto);
            if (coverPhotoFile.exists()) {
                GalleryHelper.getImageLoader().display(imageView, coverPhotoFile, DrawableIds.imagePlaceholder, DrawableIds.imagePlaceholder);
            } else {
                String resolvedDownloadUrl = FileUrlResolver.getInstance(itemView.getContext().getApplicationContext()).resolve(itemView.getContext().getApplicationContext(), statusMessage.getDownloadUrl());
                // An empty resolution falls back to the attachment URL itself. Both loads pass the
                // same converted size and Integer.MIN_VALUE as given.
                if (TextUtils.isEmpty(resolvedDownloadUrl)) {
                    GalleryHelper.getImageLoader().displayWithCallback(imageView, coverUrl, DensityUtils.dp2px(itemView.getContext(), 250.0F), Integer.MIN_VALUE,new EmptyCallback() {});
                } else {
                    GalleryHelper.getImageLoader().displayWithCallback(
                            imageView,
                            FileUrlResolver.getInstance(itemView.getContext().getApplicationContext()).resolve(itemView.getContext().getApplicationContext(), statusMessage.getDownloadUrl()),
                            DensityUtils.dp2px(itemView.getContext(), 250.0F), Integer.MIN_VALUE,new EmptyCallback() {});
                }
            }
            // The handler re-reads the message at tap time and opens its attachment URL, not the
            // resolved download address.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.getMessage() instanceof StatusMessage) {
                        MediaMessage imageMessage = (StatusMessage) data.getMessage();
                        listener.onImageClick(imageMessage.getAttachmentUrl());
                    }
                }
            });
        }
    }

}
