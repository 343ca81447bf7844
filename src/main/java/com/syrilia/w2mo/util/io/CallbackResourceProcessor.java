/*
 * Supplies the processing step as a function given at construction; subclasses still implement
 * create and close, and process hands the created resource to that function.
 */
package com.syrilia.w2mo.util.io;

import com.syrilia.w2mo.util.functions.IFunction;

public abstract class CallbackResourceProcessor<T, U> extends ResourceProcessor<T, U> {
    private final IFunction<T, U> processorCallback;

    protected CallbackResourceProcessor(final IFunction<T, U> processorCallback) {
        this.processorCallback = processorCallback;
    }

    @Override
    protected final T process(final U resource) throws Exception {
        return this.processorCallback.apply(resource);
    }
}
