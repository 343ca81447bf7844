/*
 * Reads and writes Java properties text. Files are loaded straight into Properties. Strings
 * embedded in parameter values are parsed into maps of trimmed keys and values. encodeKeyValue
 * escapes a single key or value in properties-file syntax, as PropertiesWriter needs.
 */
package com.syrilia.w2mo.util.configuration;

import com.google.common.base.Throwables;
import com.syrilia.w2mo.util.Objects;
import com.syrilia.w2mo.util.collections.indices.Indexers;
import com.syrilia.w2mo.util.functions.IFunction;
import com.syrilia.w2mo.util.io.StreamDecorators;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public final class PropertiesHelper
{
    /**
     * Indexed by a 4-bit value to give one uppercase hexadecimal digit.
     */
    private static final byte[] upperHexDigits = new byte[] {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'A', 'B', 'C', 'D', 'E', 'F',
    };

    private static final IFunction<String, Map.Entry<Object,Object>> entryToTrimmedKey = new IFunction<String, Map.Entry<Object, Object>>() {
        @Override
        public String apply(Map.Entry<Object, Object> objectObjectEntry) {
            // Keys come back as strings with surrounding whitespace removed; a null stays null.
            return trimOrNull(Objects.getConcreteToStringOrNull(objectObjectEntry.getKey()));
        }
    };
    private static final IFunction<String, Map.Entry<Object,Object>> entryToTrimmedValue = new IFunction<String, Map.Entry<Object, Object>>() {
        @Override
        public String apply(Map.Entry<Object, Object> objectObjectEntry) {
            return trimOrNull(Objects.getConcreteToStringOrNull(objectObjectEntry.getValue()));
        }
    };

    private PropertiesHelper() {}

    public static Properties readPropertiesFromFile(File propertiesFile) {
        Properties properties = null;

        // Properties.load(InputStream) decodes the bytes as ISO 8859-1, unlike parseProperties,
        // which reads UTF-8.
        try (FileInputStream inputStream = new FileInputStream(propertiesFile)){
            properties = new Properties();
            properties.load(inputStream);
        }
        catch (IOException ex) {
            // Throwables.propagate rethrows any failure, including a missing file, as an unchecked
            // exception.
            Throwables.propagate(ex);
        }
        return properties;
    }

    public static Map<String, String> parseProperties(String valueWithProperties) {
        try {
            // The round trip through UTF-8 bytes and a UTF-8 reader lets Properties.load parse the
            // text with its own escape and line rules.
            final ByteArrayInputStream inputStream = StreamDecorators.getByteArrayInputStreamUtf8(valueWithProperties);
            final Properties properties = new Properties();
            properties.load(StreamDecorators.getInputStreamReaderUtf8(inputStream));
            final Set<Map.Entry<Object, Object>> entrySet = properties.entrySet();
            // Entries are indexed as trimmed key to trimmed value. For the text "a = 1 " followed
            // by a line "b=2", load keeps the trailing space in "1 ", and trimming gives {a=1,
            // b=2}.
            return Indexers.lastBestIndexer().index(entrySet, entryToTrimmedKey, entryToTrimmedValue);
        }
        catch (IOException ex) {
            // Any IOException surfaces as an unchecked IllegalArgumentException.
            throw new IllegalArgumentException(ex);
        }
    }

    public static String encodeKeyValue(CharSequence sequence, boolean asKey, boolean isUnicodeEscaped) {
        int len = sequence.length();

        int bufLen = len * 2;
        if (bufLen < 0)
            bufLen = Integer.MAX_VALUE;

        StringBuilder outBuffer = new StringBuilder(bufLen);

        for (int x = 0; x < len; x++) {
            char aChar = sequence.charAt(x);

            // Characters from '>' (62) to '~' (126) need no escaping, except backslash, which is
            // doubled.
            if ((aChar > 61) && (aChar < 127)) {
                if (aChar == '\\') {
                    outBuffer.append("\\\\");
                }
                else
                    outBuffer.append(aChar);
            }
            else {
                switch (aChar) {
                    case ' ': {
                        // A space is escaped everywhere in a key but only at the start of a value,
                        // because load would otherwise end the key at the space or drop leading
                        // value whitespace.
                        if (x == 0 || asKey) {
                            outBuffer.append('\\');
                        }
                        outBuffer.append(' ');
                        break;
                    }
                    case '\t': {
                        outBuffer.append("\\t");
                        break;
                    }
                    case '\n': {
                        outBuffer.append("\\n");
                        break;
                    }
                    case '\r': {
                        outBuffer.append("\\r");
                        break;
                    }
                    case '\f': {
                        outBuffer.append("\\f");
                        break;
                    }
                    // These characters separate keys from values or start comment lines in
                    // properties syntax, so they are escaped in both keys and values.
                    case '=':
                    case '#':
                    case '!':
                    case ':': {
                        outBuffer.append('\\');
                        outBuffer.append(aChar);
                        break;
                    }
                    default: {
                        // Characters outside printable ASCII are written as \\u escapes only when requested
                        boolean requireEscaping = (aChar < ' ') || (aChar > '~');
                        if (requireEscaping & isUnicodeEscaped) {
                            outBuffer.append("\\u")
                                    .append(toUpperHexChar(aChar >> 12))
                                    .append(toUpperHexChar(aChar >> 8))
                                    .append(toUpperHexChar(aChar >> 4))
                                    .append(toUpperHexChar(aChar));
                        } else
                            outBuffer.append(aChar);
                    }
                }
            }
        }

        return outBuffer.toString();
    }

    private static char toUpperHexChar(int nibble) {
        // Masking keeps only the low four bits, so callers can pass values with the higher bits
        // still set.
        return (char) upperHexDigits[nibble & 0xF];
    }

    private static String trimOrNull(final String value) {
        return value != null ? value.trim() : null;
    }
}
