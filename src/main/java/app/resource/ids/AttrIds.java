package app.resource.ids;

/**
 * Fixed attribute ids; every lookup by these constants depends on them.
 */
public final class AttrIds {
    public static final int attrFirst = 2130772071;
    public static final int attrSecond = 2130772072;
    public static final int attrThird = 2130772075;
}
