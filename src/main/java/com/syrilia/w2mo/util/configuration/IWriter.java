/*
 * Sink that receives configuration entries one key/value pair at a time.
 */
package com.syrilia.w2mo.util.configuration;

import java.io.Closeable;
import java.io.IOException;

public interface IWriter extends Closeable
{
    void write(String key, String value)
            throws IOException;
}
