/*
 * Chooses a row layout for each RichMessage from its numeric type, builds the matching attachment
 * holder, and forwards row taps and long presses to optional listeners. Each holder receives the
 * adapter's ChatActionListener and the ChatMessage stored by setMediaConfig at creation, so
 * setMediaConfig has to run before rows are created for them to get it. The click listeners are
 * read when the event fires, so they can be set or replaced at any time.
 */
package app.gallery.adapter;

import android.view.View;

import app.chat.message.ChatMessage;
import app.chat.session.RichMessage;
import app.holder.AttachmentHolder;
import app.holder.FileAttachmentHolder;
import app.holder.FileMessageViewHolder;
import app.holder.ImageAttachmentHolder;
import app.holder.LocationMessageViewHolder;
import app.holder.VideoMessageViewHolder;
import app.holder.VoiceMessageViewHolder;
import app.kit.gallery.callback.ChatActionListener;
import app.kit.gallery.util.MediaTypeUtils;
import app.resource.ids.LayoutIds;

public class MessageAdapter extends BaseListAdapter<RichMessage, AttachmentHolder> {
    private ChatActionListener callbacks;

    private ChatMessage mediaConfig;

    private ChatItemAdapter.OnItemClickListener clickListener;

    private ChatItemAdapter.OnItemLongClickListener longPressListener;

    public MessageAdapter(ChatActionListener callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public int getItemViewType(int position) {
        RichMessage item = getItem(position);
        int viewType;
        // Types 6 and 15 to 19 share the video layout. Type 5 and any unlisted type use the media
        // layout when MediaTypeUtils.isMediaType accepts the text, and the default layout
        // otherwise. For example, type 17 gives videoMessageItem, and type 12 with non-media text
        // gives defaultMessageItem.
        switch (item.getType()) {
            case 2:
                viewType = LayoutIds.imageAttachmentItem;
                break;
            case 3:
                viewType = LayoutIds.fileAttachmentItem;
                break;
            case 4:
                viewType = LayoutIds.fileMessageItem;
                break;
            case 5:
                if (MediaTypeUtils.isMediaType(item.getText())) {
                    viewType = LayoutIds.mediaMessageItem;
                } else {
                    viewType = LayoutIds.defaultMessageItem;
                }
                break;
            case 6:
                viewType = LayoutIds.videoMessageItem;
                break;
            case 7:
                viewType = LayoutIds.locationMessageItem;
                break;
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
                viewType = LayoutIds.videoMessageItem;
                break;
            case 20:
                viewType = LayoutIds.voiceMessageItem;
                break;
            default:
                if (MediaTypeUtils.isMediaType(item.getText())) {
                    viewType = LayoutIds.mediaMessageItem;
                } else {
                    viewType = LayoutIds.defaultMessageItem;
                }
                break;
        }
        return viewType;
    }

    public void setClickListener(ChatItemAdapter.OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setLongPressListener(ChatItemAdapter.OnItemLongClickListener listener) {
        this.longPressListener = listener;
    }

    /**
     * Only stored here; holders that were already created keep the value they were given.
     */
    public void setMediaConfig(ChatMessage mediaConfig) {
        this.mediaConfig = mediaConfig;
    }

    @Override
    protected AttachmentHolder createViewHolder(View v, int viewType) {
        AttachmentHolder holder;
        if (viewType == LayoutIds.imageAttachmentItem) {
            holder = new ImageAttachmentHolder(v, mediaConfig, callbacks);
        } else if (viewType == LayoutIds.fileAttachmentItem) {
            holder = new FileAttachmentHolder(v, mediaConfig, callbacks);
        } else if (viewType == LayoutIds.fileMessageItem) {
            holder = new FileMessageViewHolder(v, mediaConfig, callbacks);
        } else if (viewType == LayoutIds.locationMessageItem) {
            holder = new LocationMessageViewHolder(v, mediaConfig, callbacks);
        } else if (viewType == LayoutIds.voiceMessageItem) {
            holder = new VoiceMessageViewHolder(v, mediaConfig, callbacks);
        } else {
            // Every view type not matched above, including mediaMessageItem and
            // defaultMessageItem, gets a VideoMessageViewHolder.
            holder = new VideoMessageViewHolder(v, mediaConfig, callbacks);
        }
        // These listeners are attached to the row view once per holder, not on each bind, and they
        // pass no item or position to the receiver.
        v.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longPressListener != null) {
                    longPressListener.onItemLongClick();
                }
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick();
                }
            }
        });
        return holder;
    }
}
