/*
 * Holds a public static array of three integer ids for shared lookup.
 */
package app.view;

public final class ViewAttrIds {
    public static final int[] ids = {2130903633, 2130903634, 2130903635};
}
