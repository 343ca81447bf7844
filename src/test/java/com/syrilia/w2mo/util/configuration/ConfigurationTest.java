/*
 * Tests Configuration.readConfiguration with a small parameter enum, fed by an in-memory IReader
 * that hands out key and value pairs in order. One test covers a repeated key, an unknown key and
 * a key shared by two parameters; the other covers a properties-format value that becomes a map.
 */
package com.syrilia.w2mo.util.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.common.base.Converter;
import com.google.common.collect.ImmutableMap;
import com.syrilia.w2mo.util.functions.IIn2;

import java.io.IOException;

import org.junit.Test;

public class ConfigurationTest {

    /**
     * PORT and PORT_TEXT share the key "port" but have different converters, so the tests can show
     * which of them gets the value.
     */
    enum Param implements IParameter {
        PORT("port", ParameterConverters.longParameterConverter, ParameterFormat.RAW_VALUE),
        PORT_TEXT("port", ParameterConverters.stringParameterConverter, ParameterFormat.RAW_VALUE),
        LABELS("labels", ParameterConverters.stringParameterConverter, ParameterFormat.PROPERTIES_VALUES);

        private final String key;
        private final Converter<?, String> converter;
        private final ParameterFormat format;

        Param(String key, Converter<?, String> converter, ParameterFormat format) {
            this.key = key;
            this.converter = converter;
            this.format = format;
        }

        @Override public Converter<?, String> getParameterConverter() { return converter; }
        @Override public String getKey() { return key; }
        /**
         * A null default lets the assertions expect null for parameters the reader never supplies.
         */
        @Override public String getDefaultValue() { return null; }
        @Override public ParameterFormat getFormat() { return format; }
    }

    /**
     * keysAndValues must alternate key and value, so its length must be even.
     */
    private static Configuration<Param> read(final String... keysAndValues) throws IOException {
        return Configuration.readConfiguration(Param.class, new IReader() {
            @Override
            public void read(IIn2<String, String> entryConsumer) {
                for (int i = 0; i < keysAndValues.length; i += 2) {
                    entryConsumer.in(keysAndValues[i], keysAndValues[i + 1]);
                }
            }

            @Override
            public void close() {
            }
        });
    }

    @Test
    public void repeatedKeyKeepsLastValueAndGoesToFirstParameterWithThatKey() throws IOException {
        // The unknown key is skipped, and port appears twice. The later 9090 is expected on PORT,
        // converted to a Long, and PORT_TEXT stays null.
        final Configuration<Param> configuration = read("port", "8080", "unknown", "x", "port", "9090");

        assertEquals(Long.valueOf(9090), configuration.get(Param.PORT));
        assertNull(configuration.get(Param.PORT_TEXT));
        assertNull(configuration.get(Param.LABELS));
    }

    @Test
    public void propertiesValueIsReadAsTrimmedUtf8Map() throws IOException {
        // The expected map shows that lines and values are trimmed, that the later a=3 replaces
        // a=1, and that the non-ASCII value comes through intact.
        final Configuration<Param> configuration = read("labels", "a = 1\n b = Müller \na=3");

        assertEquals(ImmutableMap.of("a", "3", "b", "Müller"), configuration.get(Param.LABELS));
    }
}
