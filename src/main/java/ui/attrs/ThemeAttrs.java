/*
 * Holds one shared static array of twelve attribute resource ids.
 */
package ui.attrs;

public abstract class ThemeAttrs {
    public static final int[] attrIds = {16842948, 16842987, 16842993, 2130903357, 2130903358, 2130903359, 2130903360,
            2130903361, 2130903447, 2130903623, 2130903659, 2130903665};
}
