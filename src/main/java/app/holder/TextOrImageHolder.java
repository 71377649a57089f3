/*
 * Binds a rich list item. bind adds nothing to the base binding; bindContent does the work,
 * rendering the item's rich text with link handling and showing either a file-type icon or an item
 * count.
 */
package app.holder;

import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.gallery.GalleryHelper;
import app.gallery.listener.ChatActionListener;
import app.gallery.util.LinkHighlighter;
import app.gallery.util.TextMovementMethods;
import app.resource.ids.DrawableIds;
import app.resource.ids.StringResIds;
import app.resource.ids.ViewIds;
import app.rich.FileAttachment;
import app.rich.RichItem;
import app.rich.RichItemBase;
import app.rich.RichText;
import app.rich.listener.LinkClickListener;

public class TextOrImageHolder extends BaseHolder<RichItem> {
    private ImageView iconView;
    private TextView titleView;
    private TextView countView;
    private ChatActionListener listener;

    public TextOrImageHolder(View itemView, ChatActionListener listener) {
        super(itemView);
        this.listener = listener;

        titleView = itemView.findViewById(ViewIds.contentText);
        countView = itemView.findViewById(ViewIds.itemMarker);
        iconView = itemView.findViewById(ViewIds.itemIcon);
    }

    @Override
    public void bind(RichItem data) {
        super.bind(data);
    }

    /**
     * total is only used for non-file items: for example, 3 fills stringItemCount's format
     * argument with 3.
     */
    public void bindContent(RichItem data, RichItemBase itemBase, int total) {
        final RichText richText = data.getRichText();
        if (richText != null) {
            // Building and setting the spanned text is posted to the main looper, so it runs after
            // this call returns, even on the main thread. The movement method below is set
            // immediately. With no rich text, the title keeps its earlier content.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    SpannableStringBuilder spannableStringBuilder = richText.toSpannable(TextOrImageHolder.this.itemView.getContext(), new LinkClickListener() {
                        @Override
                        public void onLinkClick(String href) {
                            TextOrImageHolder.this.listener.onLinkClick(href);
                        }
                    }, true);
                    LinkHighlighter.highlight(TextOrImageHolder.this.titleView.getContext(), spannableStringBuilder, TextOrImageHolder.this.listener, GalleryHelper.getListener().isHighlightEnabled(), false);
                    TextOrImageHolder.this.titleView.setText(spannableStringBuilder);
                }
            });
            titleView.setMovementMethod(TextMovementMethods.getInstance());
        }

        // Both markers are hidden first, so exactly one of them is shown below whatever the row
        // showed before.
        iconView.setVisibility(View.GONE);
        countView.setVisibility(View.GONE);

        if (itemBase instanceof FileAttachment) {
            iconView.setVisibility(View.VISIBLE);
            FileAttachment fileAttachment = (FileAttachment) itemBase;
            if (TextUtils.isEmpty(fileAttachment.getFileUrl())) {
                iconView.setImageResource(DrawableIds.iconEmpty);
            } else {
                // A file URL containing "circle" anywhere gets the circle icon. Other non-empty
                // URLs get the fallback icon, and empty ones get the empty icon.
                if (fileAttachment.getFileUrl().contains("circle")) {
                    iconView.setImageResource(DrawableIds.iconCircle);
                } else {
                    iconView.setImageResource(DrawableIds.iconFallback);
                }
            }
        } else {
            countView.setVisibility(View.VISIBLE);
            countView.setText(itemView.getContext().getString(StringResIds.stringItemCount, total));
        }
    }
}
