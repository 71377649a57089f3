/*
 * Binds a plain string into the tip text view of a row.
 */
package app.holder;

import android.view.View;
import android.widget.TextView;

import app.resource.ids.ViewIds;
import app.kit.ui.listener.ChatActionListener;

/**
 * TextHolder 专门用于显示纯文本的holder
 */
public class TextHolder extends BaseHolder<String> {

    private TextView textView;

    public TextHolder(View itemView, ChatActionListener listener) {
        super(itemView);
        // The view is looked up once here and reused by every bind.
        textView = (TextView) itemView.findViewById(ViewIds.tipText);
    }

    /**
     * @param text 子类数据为String
     */
    @Override
    public void bind(String text) {
        super.bind(text);
        // Each bind replaces the text, so a reused row shows only the latest string.
        textView.setText(text);
    }
}
