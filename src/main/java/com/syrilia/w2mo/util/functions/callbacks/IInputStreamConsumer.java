/*
 * Callback that reads from a given input stream, allowing IOException to propagate.
 */
package com.syrilia.w2mo.util.functions.callbacks;

import java.io.IOException;
import java.io.InputStream;

public interface IInputStreamConsumer {
    void consume(InputStream inputStream) throws IOException;
}
