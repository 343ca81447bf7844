/*
 * Holds byte-order mark bytes and returns them as a copy, as one char per byte, or as
 * little-endian char pairs.
 */
package com.syrilia.w2mo.util.text;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public enum Bom {
    UTF_8_BOM(new byte[]{}),
    UTF_8_BOM_16(new byte[]{});

    private final byte[] bom;

    Bom(byte[] bom) {
        this.bom = bom;
    }

    public final byte[] getBom() {
        return bom.clone();
    }

    public final char[] getBomMaskedCharacters() {
        final int length = bom.length;
        final char[] bomChars = new char[length];
        for (int i = 0; i < length; i++) {
            // Masking with 0xFF stops sign extension, so byte -1 becomes char 255 rather than
            // 65535.
            bomChars[i] = (char) (bom[i] & 0xFF);
        }

        return bomChars;
    }

    public final char[] getBomLEPackedCharacters() {
        final byte[] bom = this.bom.clone();
        // An odd trailing byte is dropped; the bytes 0x34, 0x12 give char 0x1234.
        final char[] chars = new char[bom.length / 2];
        ByteBuffer.wrap(bom).order(ByteOrder.LITTLE_ENDIAN).asCharBuffer().get(chars);

        return chars;
    }

}
