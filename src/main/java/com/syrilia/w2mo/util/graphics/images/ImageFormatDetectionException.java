/*
 * Unchecked error for byte sequences that match no known image header. Its message lists the
 * scanned bytes, and it carries the formats that were tried, as given by the caller.
 */
package com.syrilia.w2mo.util.graphics.images;

import com.syrilia.w2mo.util.Strings;

import java.util.List;

public final class ImageFormatDetectionException extends IllegalArgumentException {

    private final List<ImageFormat> validImageFormats;


    private ImageFormatDetectionException(final String message, final List<ImageFormat> validImageFormats) {
        super(message);
        this.validImageFormats = validImageFormats;
    }


    /**
     * The only way to build one: the bytes go into the message through Strings.join with a comma,
     * and the list is stored as given, without copying.
     */
    public static ImageFormatDetectionException imageFormatDetectionException(final Iterable<Byte> scannedBytes, final List<ImageFormat> validImageFormats) {
        return new ImageFormatDetectionException(composeMessage(scannedBytes), validImageFormats);
    }


    public List<ImageFormat> getValidImageFormats() {
        return validImageFormats;
    }


    private static String composeMessage(final Iterable<Byte> scannedBytes) {
        return "The following byte sequence is not recognized as an image header: [" + Strings.join(scannedBytes, ",") + ']';
    }
}
