/*
 * Holds three fixed integer constants for callers to read by name.
 */
package app.resource.ids;

public final class StringIds {
    public static final int stringFirst = 2131755257;
    public static final int stringSecond = 2131755258;
    public static final int stringThird = 2131755850;
}
