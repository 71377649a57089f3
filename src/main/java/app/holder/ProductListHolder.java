/*
 * Shows a card-list message as a nested list. One MessageAdapter per holder is created with the
 * listener and reused, and each bind of a CardListMessage replaces its cards and item handlers.
 * Taps and long presses on any card report the whole message, the same as taps on the row itself.
 */
package app.holder;

import android.view.View;

import com.sytenix.oskit.widget.MaxLimitRecyclerView;

import app.chat.message.ChatMessage;
import app.chat.message.CardListMessage;
import app.chat.message.content.MessageContent;
import app.gallery.adapter.ChatItemAdapter;
import app.gallery.adapter.MessageAdapter;
import app.gallery.listener.ChatActionListener;
import app.gallery.util.ChatUtils;
import app.resource.ids.ViewIds;

public class ProductListHolder extends BaseMessageHolder {
    private MaxLimitRecyclerView recyclerView;
    private MessageAdapter adapter;

    public ProductListHolder(View itemView, ChatActionListener listener) {
        super(itemView, listener);
        recyclerView = itemView.findViewById(ViewIds.cardList);
        adapter = new MessageAdapter(listener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bind(ChatMessage data) {
        super.bind(data);
        MessageContent chatMessage = data.getMessage();
        ChatUtils.bindSenderType(itemView.getContext(), chatMessage.getSenderType(), recyclerView);
        // Other message types leave the adapter with the cards and handlers from the previous
        // bind.
        if (chatMessage instanceof CardListMessage) {
            adapter.setMediaConfig(data);
            CardListMessage cardListMessage = (CardListMessage) chatMessage;
            adapter.replaceAll(cardListMessage.getCardList());
            // Item handlers capture this bind's data and are replaced on each bind.
            adapter.setLongPressListener(new ChatItemAdapter.OnItemLongClickListener() {
                @Override
                public void onItemLongClick() {
                    listener.onLongClick(itemView, data);
                }
            });
            adapter.setClickListener(new ChatItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick() {
                    listener.onItemClick(itemView, data);
                }
            });
        }
    }
}
