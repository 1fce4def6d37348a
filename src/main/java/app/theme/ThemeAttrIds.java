/*
 * Holds a public static array of four integer ids for shared lookup.
 */
package app.theme;

public final class ThemeAttrIds {
    public static final int[] ids = {16842948, 2130903345, 2130903346, 2130903347};
}
