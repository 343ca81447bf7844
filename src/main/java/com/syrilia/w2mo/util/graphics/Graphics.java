/*
 * Converts images between AWT objects, encoded bytes and base64 data URIs, and does simple
 * drawing: scaling into a new image and filling an image with one colour in place. Each drawing
 * method wraps its Graphics2D in an anonymous GraphicsResourceProcessor, where create obtains the
 * context from the target image, process draws and returns the image, and the inherited close hook
 * disposes the context. Building a data URI detects the MIME type from the bytes' header through
 * ImageFormat, while decoding a data URI accepts only the PNG prefix.
 */
package com.syrilia.w2mo.util.graphics;

import com.google.common.io.BaseEncoding;
import com.syrilia.w2mo.util.graphics.images.ImageFormat;
import com.syrilia.w2mo.util.io.IOResourceProcessor;
import com.syrilia.w2mo.util.network.MimeType;
import com.syrilia.w2mo.util.text.Separator;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.annotation.Nonnull;
import javax.imageio.ImageIO;

public final class Graphics {

    /**
     * The %s takes a MIME type alias, so an alias of image/png yields exactly
     * PNG_IMAGE_MAGIC_TOKEN.
     */
    public static final String COMMON_IMAGE_URI_TOKEN_FORMAT = "data:%s;base64,";

    public static final String PNG_IMAGE_MAGIC_TOKEN = "data:image/png;base64,";

    private Graphics() {
    }


    /**
     * Always allocates a new image of the requested size: ARGB when useAlpha is set, otherwise
     * opaque RGB, which drops any source transparency. Non-positive sizes make the BufferedImage
     * constructor throw IllegalArgumentException.
     */
    public static BufferedImage resizeImage(final Image originalImage, final int scaledWidth, final int scaledHeight, final boolean useAlpha) {
        final int imageType = useAlpha ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB;
        final BufferedImage scaledImage = new BufferedImage(scaledWidth, scaledHeight, imageType);

        return new GraphicsResourceProcessor<BufferedImage, Graphics2D>() {
            @Override
            @Nonnull
            protected Graphics2D create() {
                return scaledImage.createGraphics();
            }

            @Override
            protected BufferedImage process(final Graphics2D graphics) {
                if (useAlpha) {
                    // The Src composite copies source pixels, alpha included, instead of blending
                    // them over the new image's pixels.
                    graphics.setComposite(AlphaComposite.Src);
                }
                graphics.drawImage(originalImage, 0, 0, scaledWidth, scaledHeight, null);
                return scaledImage;
            }
        }.process();
    }


    /**
     * Returns null unless the URI starts with the PNG prefix. The rest must be valid base64, or
     * Guava's decoder throws IllegalArgumentException, and a null URI throws NullPointerException.
     */
    public static byte[] getImageFromImageUri(final String imageURI) {
        byte[] image = null;

        if (imageURI.startsWith(PNG_IMAGE_MAGIC_TOKEN)) {
            image = BaseEncoding.base64().decode(imageURI.substring(PNG_IMAGE_MAGIC_TOKEN.length()));
        }

        return image;
    }


    public static String getImageUriFromImage(final byte[] image) {
        String imageUri = null;

        if (image != null) {
            // The type comes from the header bytes, not from any name, and a null image or an
            // unrecognised header both give a null result.
            final MimeType mimeType = ImageFormat.getImageMimeType(image);
            if (mimeType != null) {
                imageUri = String.format(COMMON_IMAGE_URI_TOKEN_FORMAT, mimeType.getMimeTypeAlias()) + Separator.WHITESPACE_OR_NEW_LINE_SEPARATOR.removeFrom(BaseEncoding.base64().encode(image));
            }
        }

        return imageUri;
    }


    /**
     * Single paint() of given image with given color
     *
     * @param image image to paint
     * @param color paint color
     */
    public static BufferedImage fillWholeImage(final BufferedImage image, final Color color) {
        return new GraphicsResourceProcessor<BufferedImage, Graphics2D>() {
            @Override
            @Nonnull
            protected Graphics2D create() {
                return (Graphics2D) image.getGraphics();
            }

            @Override
            protected BufferedImage process(final Graphics2D graphics) {
                graphics.setColor(color);
                graphics.fillRect(0, 0, image.getWidth(), image.getHeight());

                return image;
            }
        }.process();
    }


    public static String getBase64EncodedImageUri(final RenderedImage image, final ImageFormat imageFormat) {
        return new IOResourceProcessor<String, ByteArrayOutputStream>() {
            @Override
            @Nonnull
            public ByteArrayOutputStream create() throws IOException {
                final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                // The writer is chosen by the MIME type's typical file extension, and the URI's
                // type is then detected again from the written bytes rather than taken from
                // imageFormat.
                ImageIO.write(image, imageFormat.getIndexKey().getTypicalFilenameExtension(), outputStream);
                return outputStream;
            }

            @Override
            public String process(final ByteArrayOutputStream outputStream) throws Exception {
                return getImageUriFromImage(outputStream.toByteArray());
            }
        }.process();
    }
}
