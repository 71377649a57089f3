/*
 * Shows a label's name in a single text view, which is looked up once in the constructor and whose
 * text is replaced on each bind.
 */
package app.holder;

import android.view.View;
import android.widget.TextView;

import app.chat.session.LabelInfo;
import app.resource.ids.ViewIds;

public class TitleHolder extends BaseHolder<LabelInfo> {
    private TextView titleView;

    public TitleHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(ViewIds.contentText);
    }

    @Override
    public void bind(LabelInfo data) {
        super.bind(data);
        titleView.setText(data.getName());
    }
}
