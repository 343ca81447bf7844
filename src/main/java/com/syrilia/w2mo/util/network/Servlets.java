/*
 * Helpers for incoming requests. One re-decodes form parameters as UTF-8 when the request declares
 * no charset or a different one. The other pulls the quoted filename out of a Content-Disposition
 * attachment header, and containsAttachment builds on it.
 */
package com.syrilia.w2mo.util.network;

import com.google.common.base.Charsets;
import com.google.common.base.Strings;
import com.google.common.collect.Sets;
import com.syrilia.w2mo.util.collections.UnmodifiableCollectionDecorators;

import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Servlets {

    /**
     * Holds null and the upper-cased urlencoded alias, because getNormalizedContentType returns
     * null for a missing type and upper-cases the rest. So both a missing content type and
     * "application/x-www-form-urlencoded; charset=x" qualify, while multipart does not.
     */
    private final static Collection<String> convertibleContentTypes = UnmodifiableCollectionDecorators.unmodifiableSet(Sets.newHashSet(null, MimeType.X_WWW_FORM_URLENCODED.getMimeTypeAlias().toUpperCase().trim()));

    private final static Pattern ATTACHMENT_FILENAME_PATTERN = Pattern.compile("attachment;[ ]*filename=\"(.*)\"", Pattern.CASE_INSENSITIVE);


    private Servlets() {}


    /**
     * Re-decodes form parameters that were decoded as ISO-8859-1 as UTF-8, in place.
     */
    public static void convertRequestParametersToUtf8(final IServletRequest request) {

        final String utf8 = Charsets.UTF_8.displayName();
        final String contentType = MimeType.getNormalizedContentType(request.getContentType());

        if (convertibleContentTypes.contains(contentType)) {

            final String characterEncoding = request.getCharacterEncoding();

            // Already-UTF-8 requests are skipped, compared trimmed and case-insensitively, since
            // decoding again would garble their text.
            if (characterEncoding == null || !characterEncoding.trim().equalsIgnoreCase(utf8)) {

                final Map<?, ?> parameterMap = request.getParameterMap();

                for (Object values : parameterMap.values()) {

                    if (values != null && values instanceof String[]) {

                        try {

                            values = (String[]) values;

                            final String[] strings = (String[]) values;

                            for (int i = 0; i < strings.length; i++) {

                                final String value = strings[i];
                                // Each value goes back to its bytes through ISO-8859-1, one byte
                                // per char, and is read again as UTF-8, so "Ã©" becomes "é". The
                                // array is written in place, which changes the map's values
                                // without putting anything back into the map.
                                strings[i] = new String(value.getBytes(Charsets.ISO_8859_1), utf8);

                            }

                        } catch (final UnsupportedEncodingException e) {

                            // ignore

                        }

                    }

                }

            }

        }

    }


    public static boolean containsAttachment(final String contentDisposition) {

        // An empty quoted filename, as in filename="", also counts as no attachment.
        return !Strings.isNullOrEmpty(parseAttachmentFilename(contentDisposition));

    }


    public static String parseAttachmentFilename(final String contentDisposition) {

        final String filename;

        if (Strings.isNullOrEmpty(contentDisposition)) {

            filename = null;

        } else {

            final Matcher matcher = ATTACHMENT_FILENAME_PATTERN.matcher(contentDisposition);
            // matches() needs the whole header to fit the pattern. So `attachment;
            // filename="a.pdf"` gives a.pdf, but an inline header or an unquoted filename gives
            // null.
            filename = matcher.matches() ? matcher.group(1) : null;

        }

        return filename;

    }


}
