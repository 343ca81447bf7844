/*
 * Follows one ImageFormat while bytes stream past. It stores the first bytes, up to that format's
 * magic number length, and then reports once through a callback whether they matched. One helper
 * is made for each format, all sharing one callback, so the callback receives one result per
 * format.
 */
package com.syrilia.w2mo.util.graphics.images;

import com.syrilia.w2mo.util.functions.IFunction;
import com.syrilia.w2mo.util.functions.IIn;

import java.util.ArrayList;
import java.util.List;

final class ImageFormatDetectorHelper {

    /**
     * Turns a list of helpers back into their formats, for example when listing the candidates in
     * an error.
     */
    static final IFunction<ImageFormat, ImageFormatDetectorHelper> imageFormatDetectorToImageFormat = new IFunction<ImageFormat, ImageFormatDetectorHelper>() {
        @Override
        public ImageFormat apply(final ImageFormatDetectorHelper helper) {
            return helper.imageFormat;
        }
    };


    private int offset;

    private final ImageFormat imageFormat;

    private final int maxSize;

    private final byte[] buffer;

    private final IIn<Boolean> onMagicNumberCheck;


    private ImageFormatDetectorHelper(final ImageFormat imageFormat, final IIn<Boolean> onMagicNumberCheck) {
        this.imageFormat = imageFormat;
        this.maxSize = imageFormat.getMagicNumber().length;
        this.buffer = new byte[maxSize];
        this.onMagicNumberCheck = onMagicNumberCheck;
    }


    /**
     * The check fires on the push after the buffer fills. With a 4-byte magic number, bytes 1 to 4
     * are stored and byte 5 triggers the report, so a stream of exactly 4 bytes never reports.
     * Later pushes only advance offset.
     */
    void push(final byte b) {
        if (offset < maxSize) {
            buffer[offset] = b;
        } else if (offset == maxSize) {
            onMagicNumberCheck.in(imageFormat.matchesMagicNumber(buffer));
        }
        offset++;
    }


    static List<ImageFormatDetectorHelper> createImageFormatDetectorHelpers(final IIn<Boolean> onMagicNumberCheck) {
        final ImageFormat[] allFormats = ImageFormat.values();
        final List<ImageFormatDetectorHelper> helpers = new ArrayList<ImageFormatDetectorHelper>(allFormats.length);
        for (ImageFormat imageFormat : allFormats) {
            helpers.add(new ImageFormatDetectorHelper(imageFormat, onMagicNumberCheck));
        }

        return helpers;
    }
}
