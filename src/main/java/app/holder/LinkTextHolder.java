/*
 * Shows a single string as a tappable, link-colored label; a tap hands the same string to the
 * listener's label callback.
 */
package app.holder;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.gallery.listener.ChatActionListener;
import app.resource.ids.ColorIds;
import app.resource.ids.DrawableIds;
import app.resource.ids.ViewIds;

public class LinkTextHolder extends BaseHolder<String> {
    private TextView titleView;
    private ImageView iconView;
    private ChatActionListener listener;

    public LinkTextHolder(View itemView, ChatActionListener listener) {
        super(itemView);
        this.listener = listener;
        titleView = itemView.findViewById(ViewIds.titleText);
        iconView = itemView.findViewById(ViewIds.itemMarker);
    }

    @Override
    public void bind(String data) {
        super.bind(data);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLabelClick(data);
            }
        });
        // The marker icon is reset on every bind, so a recycled row does not keep another icon.
        iconView.setImageResource(DrawableIds.iconEmpty);
        // The color span covers the whole string, from 0 to its length. For an empty string the
        // span is zero-length and nothing is colored.
        SpannableString spannableString = new SpannableString(data);
        spannableString.setSpan(new ForegroundColorSpan(
                ContextCompat.getColor(
                        itemView.getContext(), ColorIds.colorLink)), 0, data.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleView.setText(spannableString);
    }
}
