/*
 * Callback that writes to a given output stream, allowing IOException to propagate.
 */
package com.syrilia.w2mo.util.functions.callbacks;

import java.io.IOException;
import java.io.OutputStream;

public interface IOutputStreamConsumer {
    void consume(OutputStream outputStream) throws IOException;
}
