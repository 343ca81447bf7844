/*
 * Lists four horizontal text alignments; the constants carry no data of their own.
 */
package com.syrilia.w2mo.util.fonts;

public enum HorizontalAlignment {

    LEFT,
    CENTER,
    RIGHT,
    JUSTIFIED
}
