/*
 * Groups fixed integer arrays with small index constants, so callers can read an array element by
 * name instead of by position.
 */
package app.resource.ids;

public final class StyleableIds {
    public static final int[] popupAttrs = { 2130903241, 2130903242, 2130903243, 2130903244, 2130903245 };
    public static final int[] borderAttrs = { 16843088, 16843296, 16843406, 2130903465, 2130903466, 2130903467, 2130903468, 2130904472 };

    public static final int[] photoAttrs = { 2130904421, 2130904422, 2130904423, 2130904424, 2130904425, 2130904426 };

    /**
     * The index values run from 0 to 7 and repeat under different names, and an index must stay
     * below the length of the array it is used with. popupAttrs has 5 entries, borderAttrs 8,
     * photoAttrs 6 and shapeAttrs 2, so indexM, at 7, fits only borderAttrs.
     */
    public static final int indexB = 0;
    public static final int indexC = 1;
    public static final int indexD = 2;
    public static final int indexE = 3;
    public static final int indexG = 1;
    public static final int indexH = 2;
    public static final int indexI = 3;
    public static final int indexJ = 4;
    public static final int indexK = 5;
    public static final int indexL = 6;
    public static final int indexM = 7;
    public static final int indexO = 0;
    public static final int indexP = 1;
    public static final int indexQ = 2;
    public static final int indexR = 3;
    public static final int indexS = 4;
    public static final int indexT = 5;
    public static final int indexV = 0;
    public static final int indexW = 1;

    public static final int[] shapeAttrs = { 2130903633, 2130903634 };
}
