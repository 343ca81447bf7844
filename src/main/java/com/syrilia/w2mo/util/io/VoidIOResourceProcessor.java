/*
 * Adapts IOResourceProcessor to processing with no result: subclasses implement processVoid, and
 * process runs it and returns null.
 */
package com.syrilia.w2mo.util.io;

import java.io.Closeable;

@Deprecated
public abstract class VoidIOResourceProcessor<IOT extends Closeable> extends IOResourceProcessor<Void, IOT> {

    protected abstract void processVoid(final IOT resource) throws Exception;

    @Override
    protected final Void process(final IOT resource) throws Exception {
        processVoid(resource);
        return null;
    }
}
