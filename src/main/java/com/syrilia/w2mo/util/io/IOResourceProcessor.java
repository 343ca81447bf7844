/*
 * Closes Closeable resources once processing ends, leaving create and process to subclasses.
 */
package com.syrilia.w2mo.util.io;

import java.io.Closeable;
import java.io.IOException;

@Deprecated
public abstract class IOResourceProcessor<T, IOT extends Closeable> extends ResourceProcessor<T, IOT> {

    @Override
    protected final void close(final IOT resource) throws IOException {
        resource.close();
    }
}
