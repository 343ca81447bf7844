/*
 * Source of configuration entries that delivers each key/value pair to a consumer callback.
 */
package com.syrilia.w2mo.util.configuration;

import com.syrilia.w2mo.util.functions.IIn2;

import java.io.Closeable;
import java.io.IOException;

public interface IReader extends Closeable
{
    void read(IIn2<String, String> entryConsumer)
            throws IOException;
}
