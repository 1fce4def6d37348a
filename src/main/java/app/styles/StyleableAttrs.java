/*
 * Public constant array holding a single attribute id for callers.
 */
package app.styles;

public final class StyleableAttrs {
    public static final int[] attrIds = {2130903760};
}
