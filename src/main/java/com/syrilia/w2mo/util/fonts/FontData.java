/*
 * Immutable holder for a font family, style and size; all three fields are public and final, and
 * none is checked for null.
 */
package com.syrilia.w2mo.util.fonts;

public final class FontData {

    public final FontFamily fontFamily;
    public final FontStyle style;
    public final Integer size;

    public FontData(final FontFamily fontFamily, final FontStyle style, final Integer size) {
        this.fontFamily = fontFamily;
        this.style = style;
        this.size = size;
    }
}
