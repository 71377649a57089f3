/*
 * Shows a Badge as a label and an icon. A type 1 badge with neither label nor icon gets default
 * text and a default icon for levels 100 to 104. A type 1 badge with either part gets only the
 * parts it has. Any other type copies the label and icon directly, even when they are empty or
 * null.
 */
package app.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.kit.res.StatusIconIds;
import app.resource.ids.StringResIds;
import app.resource.ids.ViewIds;
import app.model.Badge;

public class StatusHolder extends BaseHolder<Badge> {

    private ImageView statusIcon;
    private TextView messageView;

    public StatusHolder(View itemView) {
        super(itemView);

        messageView = (TextView) itemView.findViewById(ViewIds.statusText);
        statusIcon = (ImageView) itemView.findViewById(ViewIds.statusIcon);
    }

    @Override
    public void bind(Badge badge) {
        super.bind(badge);

        // Type 1 is the only type with defaults; every other type takes the final else branch.
        if (badge.getType() == 1) {
            // 未设置文字和图标时，按级别显示默认的文字和图标
            if (TextUtils.isEmpty(badge.getLabel()) && badge.getIcon() == null) {
                // Levels outside 100 to 104 match no branch and leave both views unchanged. For
                // example, level 105 keeps whatever an earlier bind showed.
                if (badge.getLevel() == 100) {
                    messageView.setText(StringResIds.statusText100);
                    statusIcon.setImageResource(StatusIconIds.state100Icon);
                } else if (badge.getLevel() == 101) {
                    messageView.setText(StringResIds.statusText101);
                    statusIcon.setImageResource(StatusIconIds.state101Icon);
                } else if (badge.getLevel() == 102) {
                    messageView.setText(StringResIds.statusText102);
                    statusIcon.setImageResource(StatusIconIds.state102Icon);
                } else if (badge.getLevel() == 103) {
                    messageView.setText(StringResIds.statusText103);
                    statusIcon.setImageResource(StatusIconIds.state103Icon);
                } else if (badge.getLevel() == 104) {
                    messageView.setText(StringResIds.statusText104);
                    statusIcon.setImageResource(StatusIconIds.state104Icon);
                }
            } else {
                // A badge with only a label keeps the previous icon, and one with only an icon
                // keeps the previous text.
                if (!TextUtils.isEmpty(badge.getLabel())) {
                    messageView.setText(badge.getLabel());
                }
                if (badge.getIcon() != null) {
                    statusIcon.setImageDrawable(badge.getIcon());
                }
            }
        } else {
            // A null or empty label and a null icon are set as they are, which clears the views.
            messageView.setText(badge.getLabel());
            statusIcon.setImageDrawable(badge.getIcon());
        }
    }
}
