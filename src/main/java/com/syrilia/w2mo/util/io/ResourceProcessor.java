/*
 * Runs a create, process, close cycle over a resource that subclasses supply, closing it in a
 * finally block whenever creation succeeded.
 */
package com.syrilia.w2mo.util.io;

import com.google.common.base.Throwables;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

@Deprecated
public abstract class ResourceProcessor<T, U> {

    @Nonnull
    protected abstract U create() throws Exception;

    protected abstract void close(final U resource) throws Exception;

    @Nullable
    protected abstract T process(final U resource) throws Exception;

    @Nullable
    public final T process() {
        try {
            return processUnchecked();
        } catch (Throwable ex) {
            throw Throwables.propagate(ex);
        }
    }

    @Nullable
    public final <E extends Throwable> T processUnchecked() throws E {
        U resource = null;

        try {
            try {
                resource = create();

                return process(resource);
            } finally {
                // If create throws, resource stays null and close is skipped.
                if (resource != null) {
                    close(resource);
                }
            }
        } catch (Throwable ex) {
            // Any failure, from create, process or close, is rethrown through Guava's propagate,
            // which wraps checked exceptions in RuntimeException; an exception from close replaces
            // one already thrown by process.
            throw Throwables.propagate(ex);
        }
    }
}
