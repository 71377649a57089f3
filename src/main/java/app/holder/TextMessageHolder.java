/*
 * Fills the text bubble according to the content type. Plain text gets emoji and link spans plus
 * tap handlers, and investigation content shows a fixed string. Map content lists its entries, a
 * close message shows the text for its close type, and a placeholder shows its emoji text. Any
 * other content type leaves the text view as it was, and the extra text view, when present, is
 * hidden on every bind.
 */
package app.holder;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import java.util.Iterator;
import java.util.Map;

import app.chat.message.ChatMessage;
import app.chat.message.ChatCloseMessage;
import app.chat.message.InvestigationMessage;
import app.chat.message.MapContentMessage;
import app.chat.message.content.MessageContent;
import app.chat.message.PlaceholderMessage;
import app.chat.message.PlainTextMessage;
import app.gallery.GalleryHelper;
import app.gallery.listener.ChatActionListener;
import app.gallery.util.ChatUtils;
import app.gallery.util.LinkHighlighter;
import app.gallery.util.TextMovementMethods;
import app.resource.ids.StringResIds;
import app.resource.ids.ViewIds;

import com.sytenix.threepart.emoji.EmojiUtils;

public class TextMessageHolder extends BaseMessageHolder {
    protected TextView contentView;
    protected TextView extraView;

    public TextMessageHolder(View itemView, ChatActionListener listener) {
        super(itemView, listener);
        contentView = itemView.findViewById(ViewIds.contentText);
        extraView = itemView.findViewById(ViewIds.extraText);
    }

    @Override
    public void bind(ChatMessage data) {
        super.bind(data);
        MessageContent chatMessage = data.getMessage();
        // Sender styling runs before any content branch, so it applies to every content type.
        ChatUtils.bindSenderType(itemView.getContext(), chatMessage.getSenderType(), contentView);
        if (extraView != null) {
            extraView.setVisibility(View.GONE);
        }

        // Emoji replacement runs first, on a builder of the raw content. LinkHighlighter then adds
        // link spans to that same builder, told whether highlighting is enabled and whether the
        // sender type is 2.
        if (chatMessage instanceof PlainTextMessage) {
            PlainTextMessage textMessage = (PlainTextMessage) chatMessage;
            SpannableStringBuilder spannableStringBuilder = EmojiUtils.replaceEmoji(itemView.getContext(), new SpannableStringBuilder(textMessage.getContent()), textMessage.getContent(), 0);
            LinkHighlighter.highlight(contentView.getContext(), spannableStringBuilder, listener, GalleryHelper.getListener().isHighlightEnabled(), chatMessage.getSenderType().intValue() == 2);
            contentView.setText(spannableStringBuilder);
            contentView.setMovementMethod(TextMovementMethods.getInstance());
            // The content view gets its own click and long-click handlers that call the same
            // listener methods as the row, so taps on the text act like taps on the row. The long
            // click returns true even with no listener.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(itemView, data);
                    }
                }
            });
            contentView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onLongClick(itemView, data);
                    }
                    return true;
                }
            });
        } else if (chatMessage instanceof InvestigationMessage) {
            contentView.setText(StringResIds.stringInvestigation);
        } else if (chatMessage instanceof MapContentMessage) {
            // Entries are joined in the map's key iteration order, each formatted by
            // stringKeyValue and separated by stringSeparator. Example: keys a and b give the
            // formatted a entry, the separator, then the formatted b entry. An empty map yields
            // empty text.
            Map<String, String> map = ((MapContentMessage) chatMessage).getMap();
            StringBuilder stringBuilder = new StringBuilder();
            Iterator<String> iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (stringBuilder.length() != 0) {
                    stringBuilder.append(itemView.getContext().getString(StringResIds.stringSeparator));
                }
                stringBuilder.append(itemView.getContext().getString(StringResIds.stringKeyValue
                        , key, map.get(key)));
            }
            contentView.setText(stringBuilder.toString());
        } else if (chatMessage instanceof ChatCloseMessage) {
            int closeType = ((ChatCloseMessage) chatMessage).getCloseType();
            // Close types outside 1 to 4 match no case, so the view keeps its previous text.
            switch (closeType) {
                case 1:
                    contentView.setText(StringResIds.stringCloseType1);
                    break;
                case 2:
                    contentView.setText(StringResIds.stringCloseType2);
                    break;
                case 3:
                    contentView.setText(StringResIds.stringCloseType3);
                    break;
                case 4:
                    contentView.setText(StringResIds.stringCloseType4);
                    break;
            }
        } else if (chatMessage instanceof PlaceholderMessage) {
            EmojiUtils.showEmoji(itemView.getContext(), contentView, ((PlaceholderMessage) chatMessage).getContent(), 0);
        }
    }

}
