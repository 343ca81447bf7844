/*
 * Resource processor for AWT Graphics contexts whose close hook disposes the context it was given.
 */
package com.syrilia.w2mo.util.graphics;

import com.syrilia.w2mo.util.io.ResourceProcessor;

public abstract class GraphicsResourceProcessor<T, G extends java.awt.Graphics> extends ResourceProcessor<T, G> {

    @Override
    protected final void close(final G graphics) {
        graphics.dispose();
    }
}
