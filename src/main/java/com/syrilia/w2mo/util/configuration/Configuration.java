/*
 * Holds typed parameter values keyed by parameter, built from string defaults or from key/value
 * pairs pushed by an IReader, and written back as strings through an IWriter. Each parameter's
 * Guava converter turns strings into typed values on reading and back into strings on writing.
 * When reading yields a String, the parameter's format parses it further. read merges freshly read
 * values over those already held, so a typical order is defaultConfiguration, then read, then get
 * or write.
 */
package com.syrilia.w2mo.util.configuration;

import com.google.common.base.Converter;
import com.syrilia.w2mo.util.collections.indices.Indexers;
import com.syrilia.w2mo.util.functions.IIn2;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Configuration<P extends IParameter>
{
    /**
     * Insertion-ordered, so write emits parameters in the order they were first put; putting an
     * existing key again replaces its value but keeps its position.
     */
    private final Map<P, Object> parameters = new LinkedHashMap<>();

    public Configuration<P> put(P parameter, Object value) {
        parameters.put(parameter, value);
        return this;
    }

    public static <P extends IParameter> Configuration<P> defaultConfiguration(Iterable<P> parameters) {
        Configuration<P> configuration = new Configuration<>();
        for (P parameter : parameters) {
            String stringDefaultValue = parameter.getDefaultValue();
            // Parameters without a string default are left absent, so get returns null for them.
            if (stringDefaultValue != null)
                try {
                    // Unlike readConfiguration, this path only converts the default and never
                    // passes it through the parameter's format.
                    configuration.put(parameter, parameter.getParameterConverter().reverse().convert(stringDefaultValue));
                } catch (Exception ex) {
                    throw new IllegalArgumentException("Cannot parse " + parameter.getKey(), ex);
                }
        }
        return configuration;
    }

    public static <P extends IParameter> Configuration<P> defaultConfiguration(P ... parameters) {
        return defaultConfiguration(Arrays.asList(parameters));
    }

    public <T> T get(P parameter) {
        // The cast is unchecked, so a wrong expected type surfaces as a ClassCastException where
        // the caller uses the result.
        return (T) parameters.get(parameter);
    }

    public void write(IWriter writer) throws IOException {
        for (Map.Entry<P, Object> entry : parameters.entrySet()) {
            P parameter = entry.getKey();
            Object value = entry.getValue();
            Converter converter = parameter.getParameterConverter();
            String composedValue = getComposedValue(value, converter);

            writer.write(parameter.getKey(), composedValue);
        }
    }

    public <E extends P> void read(Class<E> enumClass, IReader reader)
            throws IOException {
        read(reader, Parameters.<P>getParametersList(enumClass.getEnumConstants()));
    }

    public void read(IReader reader, Iterable<P> expectedParameters)
            throws IOException {
        Configuration<P> configuration = readConfiguration(reader, expectedParameters);
        // Only keys the reader delivered are overwritten; values already held for other parameters
        // stay.
        for (Map.Entry<P, Object> entry : configuration.parameters.entrySet())
            parameters.put(entry.getKey(), entry.getValue());
    }

    public static <E extends Enum<E> & IParameter> Configuration<E> readConfiguration(Class<E> enumClass, IReader reader)
            throws IOException {
        List<E> parametersList = Parameters.getParametersList(enumClass.getEnumConstants());
        return readConfiguration(reader, parametersList);
    }

    public static <P extends IParameter> Configuration<P> readConfiguration(IReader reader, Iterable<P> expectedParameters)
            throws IOException {
        final Configuration<P> configuration = new Configuration<>();
        final Map<String, P> indexedParameters = Indexers.firstBestIndexer().index(expectedParameters, Parameters.parameterToKey);
        reader.read(new IIn2<String, String>() {

            @Override
            public void in(String key, String value) {
                // Keys that match no expected parameter are silently ignored.
                if (indexedParameters.containsKey(key))
                {
                    final P parameter = indexedParameters.get(key);
                    Converter<?, String> mapper = parameter.getParameterConverter();
                    Object parsed = mapper.reverse().convert(value);
                    // Only String results reach the format, so a converter that yields a number or
                    // a boolean bypasses it.
                    Object result = (parsed instanceof String) ? parameter.getFormat().parse((String) parsed) : parsed;
                    configuration.put(parameter , result);
                }
            }
        });
        return configuration;
    }

    private static <T> String getComposedValue(T value, Converter<T, String> converter) {
        try {
            return converter.convert(value);
        } catch (Exception ex) {
            // The message names the value and its class, or "unknown type" for null, with the
            // conversion failure kept as the cause.
            throw new IllegalArgumentException(String.format("%s (%s)", value, getClassName(value)), ex);
        }
    }

    private static String getClassName(Object value) {
        return value == null ? "unknown type" : value.getClass().toString();
    }
}
