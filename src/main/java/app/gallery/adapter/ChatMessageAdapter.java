/*
 * Drives the chat transcript. New messages are inserted at index 0, so the list runs newest-first
 * and the row after a position holds the older message. The view type comes from the event name,
 * then from the sender type and message type, and the same layout id picks the holder class. A
 * tracked queue message is kept in queueItem: a later location event updates it and moves it back
 * to the top instead of adding a row. Lookups scan the list linearly, by ChatMessage id for
 * updates and removal, or by the inner message's unique id for markItemHandled.
 */
package app.gallery.adapter;

import android.text.TextUtils;
import android.view.View;

import app.chat.action.ChatActionListener;
import app.chat.message.ChatMessage;
import app.chat.message.CachedLocationMessage;
import app.chat.message.EventMessage;
import app.chat.message.ImageMessage;
import app.chat.message.InvestigationMessage;
import app.chat.message.LocationMessage;
import app.holder.BaseMessageHolder;
import app.holder.BridgeHolder;
import app.holder.ClosedHolder;
import app.holder.CloseHolder;
import app.holder.ConversationHolder;
import app.holder.DefaultHolder;
import app.holder.DescriptionHolder;
import app.holder.FileHolder;
import app.holder.ImageHolder;
import app.holder.ImageMessageHolder;
import app.holder.InvestigationHolder;
import app.holder.LeadingWordsHolder;
import app.holder.NoticeHolder;
import app.holder.ProductListHolder;
import app.holder.QueueHolder;
import app.holder.QueueMessageHolder;
import app.holder.TextMessageHolder;
import app.holder.TipHolder;
import app.holder.VideoMessageHolder;
import app.holder.VoiceMessageHolder;
import app.holder.WebViewHolder;
import app.resource.ids.LayoutIds;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChatMessageAdapter extends BaseListAdapter<ChatMessage, BaseMessageHolder> {
    /**
     * Handed to each InvestigationHolder on bind; nothing in this class puts entries into it.
     */
    private Map<String, Object> extras = new HashMap<>();
    private ChatActionListener listener;
    /**
     * The latest chatQueue message. addItem both stores it here and inserts it as a row.
     */
    private ChatMessage queueItem;

    public ChatMessageAdapter(ChatActionListener listener) {
        this.listener = listener;
    }

    /**
     * Matches on the inner EventMessage's unique id, not on ChatMessage.getId. A null or empty id
     * returns null without scanning.
     */
    private ChatMessage findItem(String messageId) {
        if (TextUtils.isEmpty(messageId)) {
            return null;
        }

        for (ChatMessage item : getItems()) {
            if (messageId.equals(item.getMessage().getMessageUniqueId())) {
                return item;
            }
        }

        return null;
    }

    /**
     * Sender type 2 uses right-side layouts and any other sender type uses left-side ones. Unknown
     * or null message types keep the text layout. For example, sender 2 with type 7 gives
     * rightVoiceMessage, and sender 1 with type 7 gives leftVoiceMessage.
     */
    private int getMessageViewType(ChatMessage entry) {
        int viewType = LayoutIds.leftTextMessage;
        EventMessage message = entry.getMessage();
        Integer messageType = entry.getMessage().getMessageType();

        if (message.getSenderTypeOrDefault() == 2) {
            viewType = LayoutIds.rightTextMessage;

            // The null check is needed because switching on a null Integer throws when it is
            // unboxed.
            if (messageType != null) {
                switch (messageType) {
                    case 2:
                        viewType = LayoutIds.rightImageMessage;
                        break;
                    case 3:
                        viewType = LayoutIds.rightVideoMessage;
                        break;
                    case 4:
                        viewType = LayoutIds.rightFileMessage;
                        break;
                    case 7:
                        viewType = LayoutIds.rightVoiceMessage;
                        break;
                    case 10:
                        viewType = LayoutIds.rightRichMessage;
                        break;
                    case 100:
                        viewType = LayoutIds.conversation;
                        break;
                }
            }

        } else {
            if (messageType != null) {
                switch (messageType) {
                    case 1:
                        // Type 1 from sender type 3 or 5 is shown as closed; type 1 from any other
                        // sender stays as left text.
                        if (3 == entry.getMessage().getSenderTypeOrDefault() || 5 == entry.getMessage().getSenderTypeOrDefault()) {
                            viewType = LayoutIds.closed;
                        }
                        break;
                    case 2:
                        viewType = LayoutIds.leftImageMessage;
                        break;
                    case 3:
                        viewType = LayoutIds.leftVideoMessage;
                        break;
                    case 4:
                        viewType = LayoutIds.leftFileMessage;
                        break;
                    case 5:
                        viewType = LayoutIds.notice;
                        break;
                    case 7:
                        viewType = LayoutIds.leftVoiceMessage;
                        break;
                    // Type 8 shares the left video layout with type 3.
                    case 8:
                        viewType = LayoutIds.leftVideoMessage;
                        break;
                    case 10:
                        viewType = LayoutIds.leftRichMessage;
                        break;
                    case 14:
                        viewType = LayoutIds.productList;
                        break;
                    case 27:
                        viewType = LayoutIds.investigation;
                        break;
                    case 30:
                        viewType = LayoutIds.queueMessage;
                        break;
                }
            }
        }

        return viewType;
    }

    @Override
    public final int getItemViewType(int position) {
        ChatMessage entry = getItem(position);
        EventMessage message = entry.getMessage();
        if ((message.getSendStatus() != null && message.getSendStatus() == 3)
                || "chatClose".equals(entry.getEventName())
                || "chatInvestigation".equals(entry.getEventName())) {
            if (!"chatInvestigation".equals(entry.getEventName())) {
                return LayoutIds.closed;
            } else {
                // This cast assumes every chatInvestigation entry wraps an InvestigationMessage;
                // any other type throws ClassCastException.
                InvestigationMessage im = (InvestigationMessage) message;
                if (im.forcedClose) return LayoutIds.closed;
            }
        }

        if ("chatBridge".equals(entry.getEventName())) {
            return LayoutIds.bridge;
        }
        if ("chatMessage".equals(entry.getEventName())) {
            return getMessageViewType(entry);
        }

        if ("chatQueue".equals(entry.getEventName())) {
            return LayoutIds.queueStatus;
        }

        if ("chatLeaveMessage".equals(entry.getEventName())) {
            return LayoutIds.leaveMessage;
        }

        if ("chatInvestigation".equals(entry.getEventName())) {
            return LayoutIds.investigation;
        }

        if ("chatLeadingWords".equals(entry.getEventName())) {
            return LayoutIds.leadingWords;
        }

        return LayoutIds.defaultMessage;
    }

    /**
     * A chatQueue entry is remembered and then also inserted at the top. A chatLocation entry is
     * never shown itself. Instead it copies its location into the queue message when that message
     * caches one, then moves the queue entry to the top.
     */
    public void addItem(ChatMessage item) {
        if ("chatQueue".equals(item.getEventName())) {
            queueItem = item;
        } else if ("chatLocation".equals(item.getEventName())) {
            if (queueItem != null && queueItem.getMessage() instanceof CachedLocationMessage) {
                ((CachedLocationMessage) queueItem.getMessage()).setLocation(((LocationMessage) item.getMessage()).getLocation());
            }

            // A location update re-inserts the queue entry at the top
            if (queueItem != null) {
                // The recursive call re-enters through the chatQueue branch, because queueItem
                // came from a chatQueue event, so it is re-inserted at index 0.
                remove(queueItem);
                addItem(queueItem);
            }

            return;
        }

        super.addFirst(item);
    }

    /**
     * Removes only the first entry whose id equals the given item's id. A null item or an empty id
     * on either side never matches.
     */
    public void removeItem(ChatMessage item) {
        int position = 0;
        while (position < getItemCount()) {
            ChatMessage entry = getItem(position);
            if (entry != null && StringUtils.isNotEmpty(entry.getId()) &&
                    item != null && StringUtils.isNotEmpty(item.getId()) &&
                    entry.getId().equals(item.getId())) {
                removeAt(position);
                break;
            }
            position++;
        }
    }

    @Override
    public void onBindViewHolder(BaseMessageHolder holder, int position) {
        ChatMessage entry = getItem(position);
        // Because the list is newest-first, the row below holds the older neighbour. The last row
        // has no older neighbour: with 3 items, position 2 gets null.
        ChatMessage previous = (position == getItemCount() - 1) ? null : getItem(position + 1);

        if (holder instanceof QueueHolder) {
            ((QueueHolder)holder).updateQueue(entry, queueItem != null);
        } else if (holder instanceof InvestigationHolder) {
            ((InvestigationHolder)holder).setExtras(extras);
            ((InvestigationHolder)holder).bindWithPrevious(entry, previous);
        } else {
            holder.bindWithPrevious(entry, previous);
        }
    }

    /**
     * Returns true when an entry with the same id is replaced in place. Otherwise it returns false
     * and the entry goes through addItem, where a chatLocation entry is absorbed and never added.
     * An entry with an empty id never matches, so it is always added.
     */
    public boolean addOrUpdateItem(ChatMessage entry) {
        int position = 0;
        while (position < getItemCount()) {
            ChatMessage item = getItem(position);
            if (StringUtils.isNotEmpty(entry.getId()) && item.getId() != null && item.getId().equals(entry.getId())) {
                break;
            }
            position++;
        }

        if (position < 0 || position >= getItemCount()) {
            addItem(entry);
            return false;
        } else {
            setItem(position, entry);
            return true;
        }
    }

    /**
     * An unknown or null id leaves the list unchanged. The same object is set back in its slot
     * only to trigger notifyItemChanged.
     */
    public void updateStatus(String messageId, int status) {
        int position = 0;
        while (position < getItemCount()) {
            ChatMessage entry = getItem(position);
            if (entry.getId() != null && entry.getId().equals(messageId)) {
                break;
            }
            position++;
        }

        if (position >= 0 && position < getItemCount()) {
            ChatMessage item = getItem(position);
            item.setStatus(status);
            setItem(position, item);
        }
    }

    @Override
    protected final BaseMessageHolder createViewHolder(View view, int viewType) {
        // Left and right variants share one holder class; they differ only in the layout that was
        // inflated from viewType.
        if (viewType == LayoutIds.rightTextMessage || viewType == LayoutIds.leftTextMessage) {
            return new TextMessageHolder(view, listener);
        } else if (viewType == LayoutIds.rightImageMessage || viewType == LayoutIds.leftImageMessage) {
            // The image list is built from the last index down to 0, so with newest-first rows it
            // runs oldest-first. For rows [imgC, text, imgA], the list is [A, C], and selecting
            // imgC gives index 1. Matching is by reference, so a selection that is not in the list
            // leaves index at -1.
            return new ImageHolder(view, listener, new OnMessageSelectedListener() {
                @Override
                public void onMessageSelected(ChatMessage selectedItem) {
                    ArrayList<String> URLs = new ArrayList<>();
                    int index = -1;

                    for (int i = getItemCount() - 1; i >= 0; i--) {
                        ChatMessage item = getItem(i);
                        // Any message type 2 is assumed to be an ImageMessage.
                        if (item.getMessage().getMessageType() != null && 2 == item.getMessage().getMessageType()) {
                            URLs.add(((ImageMessage) item.getMessage()).getAttachmentUrl());
                            if (selectedItem == item) {
                                index = URLs.size() - 1;
                            }
                        }
                    }

                    if (listener != null) {
                        listener.openGallery(URLs, index);
                    }
                }
            });
        } else if (viewType == LayoutIds.rightFileMessage || viewType == LayoutIds.leftFileMessage) {
            return new FileHolder(view, listener);
        } else if (viewType == LayoutIds.rightVoiceMessage || viewType == LayoutIds.leftVoiceMessage) {
            return new VoiceMessageHolder(view, listener);
        } else if (viewType == LayoutIds.leftVideoMessage || viewType == LayoutIds.rightVideoMessage) {
            return new VideoMessageHolder(view, listener);
        } else if (viewType == LayoutIds.leftRichMessage || viewType == LayoutIds.rightRichMessage) {
            return new ImageMessageHolder(view, listener);
        } else if (viewType == LayoutIds.tipMessage) {
            return new TipHolder(view, listener);
        } else if (viewType == LayoutIds.bridge) {
            return new BridgeHolder(view, listener);
        } else if (viewType == LayoutIds.leaveMessage) {
            return new DescriptionHolder(view, listener);
        } else if (viewType == LayoutIds.close) {
            return new CloseHolder(view, listener);
        } else if (viewType == LayoutIds.productList) {
            return new ProductListHolder(view, listener);
        } else if (viewType == LayoutIds.closed) {
            return new ClosedHolder(view, listener);
        } else if(viewType ==LayoutIds.webView){
            return new WebViewHolder(view,listener);

        } else if (viewType == LayoutIds.queueStatus) {
            return new QueueHolder(view, listener);
        } else if (viewType == LayoutIds.notice) {
            return new NoticeHolder(view, listener);
        } else if (viewType == LayoutIds.leadingWords) {
            return new LeadingWordsHolder(view, listener);
        } else if (viewType == LayoutIds.conversation) {
            return new ConversationHolder(view, listener);
        } else if (viewType == LayoutIds.investigation) {
            return new InvestigationHolder(view, listener);
        } else if (viewType == LayoutIds.queueMessage) {
            return new QueueMessageHolder(view, listener);
        }

        // Covers defaultMessage and any other view type not matched above.
        return new DefaultHolder(view, listener);
    }

    /**
     * Send status 3 makes getItemViewType return the closed layout. addOrUpdateItem then rebinds
     * the entry by its ChatMessage id, so it finds the existing row only when that id is set.
     */
    public void markItemHandled(String messageId) {
        ChatMessage entry = findItem(messageId);
        if (entry != null) {
            entry.getMessage().setSendStatus(3);
            addOrUpdateItem(entry);
        }
    }


    /**
     * Implemented inline for ImageHolder to open the gallery at the tapped image.
     */
    public interface OnMessageSelectedListener {
        void onMessageSelected(ChatMessage selectedItem);
    }
}
