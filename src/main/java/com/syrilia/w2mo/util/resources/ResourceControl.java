/*
 * Loads property resource bundles for ResourceBundle lookup, finding each file under a chosen
 * suffix and decoding it with a chosen charset. newBundle builds the resource name from the base
 * name, locale and suffix, gets the bytes from createInputStream and wraps them in a
 * PropertyResourceBundle read through that charset.
 */
package com.syrilia.w2mo.util.resources;

import com.google.common.base.Throwables;
import com.syrilia.w2mo.util.io.StreamDecorators;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * The resource control with charset support
 */
public final class ResourceControl extends ResourceBundle.Control {
    private final Charset charset;

    private final String suffix;

    public ResourceControl(Charset charset, String suffix) {
        this.charset = charset;
        this.suffix = suffix;
    }

    @Override
    public ResourceBundle newBundle(String baseName, Locale locale, String format, ClassLoader loader, boolean reload) {
        final String bundleName = toBundleName(baseName, locale);
        // With base name "messages", locale de and suffix "properties", this yields
        // "messages_de.properties". The format argument is not used, so every format maps to the
        // same suffix.
        final String resourceName = toResourceName(bundleName, suffix);
        ResourceBundle bundle = null;
        try {
            try (final InputStream inputStream = createInputStream(reload, loader, resourceName)) {
                if (inputStream != null) {
                    // Passing a Reader makes the configured charset decode the file. A null stream
                    // leaves bundle null, so lookup moves on to the next candidate.
                    bundle = new PropertyResourceBundle(new InputStreamReader(inputStream, charset));
                }
            }
        } catch (IOException e) {
            Throwables.propagate(e);
        }

        return bundle;
    }

    private InputStream createInputStream(boolean reload, ClassLoader loader, String resourceName) throws IOException {
        InputStream resourceAsStream = StreamDecorators.NO_READ_INPUT_STREAM;
        if (!reload) {
            resourceAsStream = loader.getResourceAsStream(resourceName);
        } else {
            URL url = loader.getResource(resourceName);
            if (url != null) {
                URLConnection connection = url.openConnection();
                if (connection != null) {
                    // On reload, turning off caches makes the file be read again instead of served
                    // from a cached copy.
                    connection.setUseCaches(false);
                    resourceAsStream = connection.getInputStream();
                }
            }
        }
        return resourceAsStream;
    }
}
