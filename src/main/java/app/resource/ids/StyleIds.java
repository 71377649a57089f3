/*
 * Holds two fixed integer constants for callers to read by name.
 */
package app.resource.ids;

public final class StyleIds {
    public static final int styleFirst = 2130904319;
    public static final int styleSecond = 2130904320;
}
