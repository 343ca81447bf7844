/*
 * Static helpers that encode and decode images with ImageIO and draw onto a BufferedImage through
 * a callback. The byte conversions rethrow any IOException unchecked through Guava's
 * Throwables.propagate. Drawing goes through GraphicsResourceProcessor, whose close hook disposes
 * the Graphics.
 */
package com.syrilia.w2mo.util.graphics.images;

import com.google.common.base.Throwables;
import com.syrilia.w2mo.util.functions.IIn;
import com.syrilia.w2mo.util.graphics.GraphicsResourceProcessor;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.annotation.Nonnull;
import javax.imageio.ImageIO;

public final class Images {

    private Images() {
    }


    /**
     * The writer is looked up by format.getFormatName(). ImageIO.write returns false instead of
     * throwing when no writer fits the image, which leaves the returned array empty.
     */
    public static byte[] readBytesFromBufferedImage(final RenderedImage image, final ImageFormat format) {
        byte[] bs = null;
        try {
            final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, format.getFormatName(), outputStream);
                outputStream.flush();
                bs = outputStream.toByteArray();
            } finally {
                outputStream.close();
            }
        } catch (IOException e) {
            Throwables.propagate(e);
        }

        return bs;
    }


    /**
     * ImageIO.read returns null when no registered reader recognises the bytes, so a null result
     * means undecodable data rather than an I/O error.
     */
    public static BufferedImage readBufferedImageFromBytes(final byte[] bytes) {
        BufferedImage image = null;

        try {
            final ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
            try {
                image = ImageIO.read(inputStream);
            } finally {
                inputStream.close();
            }
        } catch (IOException e) {
            Throwables.propagate(e);
        }

        return image;
    }


    /**
     * Draws in place and returns the same image for chaining. The callback must not keep the
     * Graphics, which the processor's close hook disposes.
     */
    public static BufferedImage drawImage(final BufferedImage image, final IIn<Graphics> graphicsCallback) {
        new GraphicsResourceProcessor<Void, Graphics>() {
            @Override
            @Nonnull
            protected Graphics create() {
                return image.getGraphics();
            }

            @Override
            protected Void process(final Graphics graphics) {
                graphicsCallback.in(graphics);
                return null;
            }
        }.process();

        return image;
    }


    public static BufferedImage imageToBufferedImage(final Image image) {
        final BufferedImage result;

        // A BufferedImage comes back as the same instance, not a copy, so its type and alpha are
        // kept. Any other image is drawn onto a new opaque RGB image.
        if (image instanceof BufferedImage) {
            result = (BufferedImage) image;
        } else {
            // getWidth(null) and getHeight(null) return -1 while the image is not yet loaded, and
            // the BufferedImage constructor then throws IllegalArgumentException.
            final BufferedImage bufferedImage = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_RGB);
            // Draw the source image onto a new RGB buffered image
            result = new GraphicsResourceProcessor<BufferedImage, Graphics>() {
                @Override
                @Nonnull
                protected Graphics create() {
                    return bufferedImage.getGraphics();
                }

                @Override
                protected BufferedImage process(final Graphics graphics) {
                    graphics.drawImage(image, 0, 0, null);
                    return bufferedImage;
                }
            }.process();
        }

        return result;
    }
}
