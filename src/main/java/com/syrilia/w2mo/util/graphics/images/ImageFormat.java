/*
 * Image formats recognised by their leading header bytes, each carrying a MIME type (its index
 * key) and an ImageIO format name. Detection takes the first SCANNED_MAGIC_NUMBER_LENGTH bytes of
 * the data and compares them with each constant in declaration order, stopping at the first match.
 * Two constants map to the same JPEG MIME type, so either header yields it.
 */
package com.syrilia.w2mo.util.graphics.images;

import com.google.common.base.Preconditions;
import com.syrilia.w2mo.util.functions.IIndexable;
import com.syrilia.w2mo.util.network.MimeType;

import java.util.Arrays;

public enum ImageFormat implements IIndexable<MimeType> {

    GIF(MimeType.GIF_IMAGE, "GIF", new byte[]{
    }),

    JPEG_E0(MimeType.JPEG_IMAGE, "JPEG", new byte[]{
    }),

    JPEG_E1(MimeType.JPEG_IMAGE, "JPEG", new byte[]{
    }),

    PNG(MimeType.PNG_IMAGE, "PNG", new byte[]{
    });


    /**
     * Every magic number must have exactly this length, or the constructor's checkArgument throws
     * IllegalArgumentException.
     */
    public static final int SCANNED_MAGIC_NUMBER_LENGTH = 4;

    private final MimeType mimeType;

    private final String formatName;

    private final byte[] magicNumber;


    private ImageFormat(final MimeType mimeType, final String formatName, final byte[] magicNumber) {
        Preconditions.checkArgument(magicNumber.length == SCANNED_MAGIC_NUMBER_LENGTH);

        this.mimeType = mimeType;
        this.formatName = formatName;
        this.magicNumber = magicNumber;
    }


    @Override
    public MimeType getIndexKey() {
        return mimeType;
    }


    public final MimeType getMimeType() {
        return mimeType;
    }


    public final String getFormatName() {
        return formatName;
    }


    /**
     * Returns a copy, so callers cannot change the constant's stored bytes.
     */
    public final byte[] getMagicNumber() {
        return magicNumber.clone();
    }


    /**
     * The lengths must be equal, so callers must pass exactly the header, not a longer slice of
     * the file. The first differing byte returns false at once.
     */
    public final boolean matchesMagicNumber(final byte[] bytes) {
        boolean matches = false;
        final int thisSize = magicNumber.length;
        final int thatSize = bytes.length;
        if (thisSize == thatSize) {
            for (int i = 0; i < thisSize; i++) {
                if (magicNumber[i] != bytes[i]) {
                    return matches;
                }
            }

            matches = true;
        }

        return matches;
    }


    public static boolean isImageFileByExtension(final String filename) {
        boolean found = false;

        for (ImageFormat imageFormat : values()) {
            if (imageFormat.mimeType.isFileByExtension(filename)) {
                found = true;
                break;
            }
        }

        return found;
    }


    public static MimeType getImageMimeType(final byte[] image) {
        // copyOfRange pads with zero bytes when the image is shorter than the scanned length, so
        // short input is compared rather than rejected. A null array throws NullPointerException.
        final byte[] givenMagicNumber = Arrays.copyOfRange(image, 0, SCANNED_MAGIC_NUMBER_LENGTH);

        MimeType mimeType = null;
        for (ImageFormat format : values()) {
            if (Arrays.equals(givenMagicNumber, format.getMagicNumber())) {
                mimeType = format.mimeType;
                break;
            }
        }

        return mimeType;
    }
}
