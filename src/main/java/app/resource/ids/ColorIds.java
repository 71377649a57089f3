/*
 * Holds one fixed integer constant for callers to read by name.
 */
package app.resource.ids;

public final class ColorIds {
    public static final int colorFirst = 2131100544;
}
