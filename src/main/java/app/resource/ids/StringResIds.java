/*
 * Gives SDK code short constant names for the app module's generated string resource ids, so
 * R.string entries are looked up through one class.
 */
package app.resource.ids;

import com.selredex.meihua.R;

/**
 * The SDK's string resources (src/main/res/values/strings.xml).
 */
public final class StringResIds {
    public static final int download_added = R.string.download_added;
    public static final int download_saved_to = R.string.download_saved_to;
    public static final int downloading_file = R.string.downloading_file;
    public static final int download_failed = R.string.download_failed;
    /**
     * These constants use camel case, while the resource names they point at keep underscores.
     */
    public static final int fieldRequired = R.string.field_required;
    public static final int pickerTitle = R.string.picker_title;
}
