/*
 * Holds a badge's type and level, with getters for them and for an icon and label.
 */
package app.model;

import android.graphics.drawable.Drawable;

public class Badge {

    private Drawable icon;
    private String label;
    private int type=2;
    private int level=-1;

    /**
     * The field defaults of 2 and -1 are always replaced here, since this is the only constructor.
     */
    public Badge(int badgeType,int leve){
        this.type=badgeType;
        this.level=leve;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }

    public int getType() {
        return type;
    }

    public int getLevel() {
        return level;
    }
}
