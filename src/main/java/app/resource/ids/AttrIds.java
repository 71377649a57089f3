/*
 * Holds three fixed integer constants and two animation ids taken from R.anim, so callers can read
 * them by name.
 */
package app.resource.ids;

import com.selredex.meihua.R;

public final class AttrIds {
    public static final int attrFirst = 2130772071;
    public static final int attrSecond = 2130772072;
    public static final int attrThird = 2130772075;

    // the image preview's closing transition
    public static final int enter_anim = R.anim.enter_anim;
    public static final int exit_anim = R.anim.exit_anim;
}
