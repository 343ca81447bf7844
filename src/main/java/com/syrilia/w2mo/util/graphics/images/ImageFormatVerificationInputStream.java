/*
 * Passes bytes through from a wrapped stream while checking that the stream starts with a known
 * image header. Each byte read is pushed to every detector helper. The shared callback counts
 * their reports and throws ImageFormatDetectionException out of read() once all have reported and
 * none matched. Bulk reads go through the same check, since InputStream's default multi-byte read
 * calls read() for each byte.
 */
package com.syrilia.w2mo.util.graphics.images;

import com.syrilia.w2mo.util.collections.Selectors;
import com.syrilia.w2mo.util.functions.IIn;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ImageFormatVerificationInputStream extends InputStream {

    private boolean atLeastOneValid;

    private int hits;

    /**
     * Holds the bytes read before every helper has reported, used only for the exception message.
     * With 4-byte headers it ends up holding the first 4 bytes, because the fifth triggers the
     * reports before the add is reached.
     */
    private final Collection<Byte> buffer = new ArrayList<Byte>();

    private final InputStream inputStream;

    private final List<ImageFormatDetectorHelper> helpers;

    private final int expectedHits;

    public ImageFormatVerificationInputStream(final InputStream inputStream) {
        this.inputStream = inputStream;
        // The callback reads hits, expectedHits and helpers only when a byte is read, so assigning
        // expectedHits after this call still gives it the right count.
        this.helpers = ImageFormatDetectorHelper.createImageFormatDetectorHelpers(new IIn<Boolean>() {
            @Override
            public void in(final Boolean isMagicNumberMatched) {
                if (hits < expectedHits && isMagicNumberMatched) {
                    atLeastOneValid = true;
                }

                // Throws on the report that completes the set if none matched. For example, with
                // four formats the fourth report throws when all four were false.
                if (++hits == expectedHits && !atLeastOneValid) {
                    throw ImageFormatDetectionException.imageFormatDetectionException(buffer, Selectors.selectToList(helpers, ImageFormatDetectorHelper.imageFormatDetectorToImageFormat));
                }
            }
        });

        expectedHits = helpers.size();
    }


    @Override
    public int read() throws IOException {
        final int b = inputStream.read();
        if (b >= 0) {
            for (ImageFormatDetectorHelper helper : helpers) {
                helper.push((byte) b);
            }

            if (hits < expectedHits) {
                buffer.add((byte) b);
            }
        }

        return b;
    }


    @Override
    public void close() throws IOException {
        // The finally runs the base close even if closing the wrapped stream throws.
        try {
            inputStream.close();
        } finally {
            super.close();
        }
    }
}
