package app.resource.ids;

import com.selredex.meihua.R;

/**
 * Layout ids of the SDK's screens, rows and popups.
 */
public final class LayoutIds {
    public static final int fragment_leave_message = R.layout.fragment_leave_message;
    public static final int fragment_image_preview = R.layout.fragment_image_preview;
    public static final int formItem = R.layout.form_item;
    public static final int confirmPopup = R.layout.confirm_popup;
}
