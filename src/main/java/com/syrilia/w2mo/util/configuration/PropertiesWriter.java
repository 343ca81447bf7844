/*
 * Writes each configuration entry as one escaped key=value line to a buffered writer and flushes
 * after every entry. The one-argument constructor turns Unicode escaping on.
 */
package com.syrilia.w2mo.util.configuration;

import java.io.BufferedWriter;
import java.io.IOException;

public final class PropertiesWriter implements IWriter
{
    private final BufferedWriter writer;
    private final boolean isUnicodeEscaped;

    public PropertiesWriter(BufferedWriter writer) {
        this(writer, true);
    }

    public PropertiesWriter(BufferedWriter writer, boolean isUnicodeEscaped) {
        this.writer = writer;
        this.isUnicodeEscaped = isUnicodeEscaped;
    }

    @Override
    public void write(String key, String value) throws IOException {
        // Keys escape every space and values only a leading one: key "my key" with value " x" is
        // written as my\ key=\ x.
        String keyEncoded = PropertiesHelper.encodeKeyValue(key, true, isUnicodeEscaped);
        String propertyValue = PropertiesHelper.encodeKeyValue(value, false, isUnicodeEscaped);

        writer.write(keyEncoded + "=" + propertyValue);
        writer.newLine();

        writer.flush();
    }

    @Override
    public void close() throws IOException{
        writer.close();
    }
}
