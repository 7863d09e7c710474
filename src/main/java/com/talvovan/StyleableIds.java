/*
 * Holds four public int arrays of attribute ids, named state, size, gravity and padding. Making
 * them final fixes each array reference but not its elements.
 */
package com.talvovan;

public final class StyleableIds {
    public static final int[] stateAttrs = {
        16842828
    };
    public static final int[] sizeAttrs = {
        2130771973,
        2130771974,
        2130771975
    };
    public static final int[] gravityAttrs = {
        16842900
    };
    public static final int[] paddingAttrs = {
        2130771968,
        2130771969,
        2130771970,
        2130771971,
        2130771972
    };
}
