/*
 * Shows the parts of one rich chat item, choosing a layout for each part from its runtime class
 * and a holder class for each layout. Every holder shares the ChatActionListener given at
 * construction. Every inflated row also gets click and long-click handlers. These forward to
 * optional listeners that are read when the event fires, so listeners set after the rows exist
 * still take effect.
 */
package app.gallery.adapter;

import android.view.View;

import app.chat.action.ChatActionListener;
import app.holder.ChatItemHolder;
import app.holder.FileAttachmentHolder;
import app.holder.RichCardHolder;
import app.holder.RichImageHolder;
import app.holder.RichParagraphHolder;
import app.holder.RichTextHolder;
import app.holder.RichVideoHolder;
import app.resource.ids.LayoutIds;
import app.rich.item.RichCard;
import app.rich.item.RichImage;
import app.rich.item.RichItemBase;
import app.rich.item.RichLink;
import app.rich.item.RichParagraph;
import app.rich.item.RichText;
import app.rich.item.RichVideo;
import app.rich.item.FileAttachment;

public class ChatItemAdapter extends BaseListAdapter<RichItemBase, ChatItemHolder> {
    /**
     * Passed to every holder this adapter creates.
     */
    private ChatActionListener listener;
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;

    public ChatItemAdapter(ChatActionListener messageListener) {
        listener = messageListener;
    }

    /**
     * Unknown item types fall back to the richText layout. RichParagraph shares richText with
     * RichText.
     */
    @Override
    public int getItemViewType(int position) {
        // This default also covers null items, since instanceof is false for null.
        int viewType = LayoutIds.richText;
        RichItemBase richItem = getItem(position);

        if (richItem instanceof RichText || richItem instanceof RichParagraph) {
            viewType = LayoutIds.richText;
        } else if (richItem instanceof RichCard) {
            viewType = LayoutIds.richCard;
        } else if (richItem instanceof RichVideo) {
            viewType = LayoutIds.richVideo;
        } else if (richItem instanceof RichImage) {
            viewType = LayoutIds.richImage;
        } else if (richItem instanceof FileAttachment) {
            viewType = LayoutIds.fileAttachment;
        } else if (richItem instanceof RichLink) {
            viewType = LayoutIds.richLink;
        }

        return viewType;
    }

    public void setClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public void setLongClickListener(OnItemLongClickListener listener) {
        longClickListener = listener;
    }

    @Override
    protected ChatItemHolder createViewHolder(View view, int viewType) {
        ChatItemHolder holder = null;

        // RichParagraph items are given the richText layout by getItemViewType, so they are bound
        // by RichTextHolder.
        if (viewType == LayoutIds.richText) {
            holder = new RichTextHolder(view, listener);
        } else if (viewType == LayoutIds.richVideo) {
            holder = new RichVideoHolder(view, listener);
        } else if (viewType == LayoutIds.richImage) {
            holder = new RichImageHolder(view, listener);
        } else if (viewType == LayoutIds.richParagraph) {
            holder = new RichParagraphHolder(view, listener);
        } else if (viewType == LayoutIds.richCard) {
            holder = new RichCardHolder(view, listener);
        } else if (viewType == LayoutIds.fileAttachment) {
            holder = new FileAttachmentHolder(view, listener);
        } else if (viewType == LayoutIds.richLink) {
            // RichLink items get the plain ChatItemHolder rather than a specialised subclass.
            holder = new ChatItemHolder(view, listener);
        }

        // The handlers are set on the row view, not per item, so a row reused for another item
        // keeps them.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onItemLongClick();
                }

                // Returning false leaves the long press unconsumed, so Android still performs a
                // click on release and both listeners run.
                return false;
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onItemClick();
                }
            }
        });

        return holder;
    }

    /**
     * The callback takes no arguments, so a receiver cannot tell which item was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick();
    }

    public interface OnItemLongClickListener {
        void onItemLongClick();
    }
}
