/*
 * Verifies that the no-close stream from StreamDecorators, created here with 64 as its second
 * argument, passes written bytes on to the wrapped stream by the time it is closed, yet never
 * closes that stream.
 */
package com.syrilia.w2mo.util.io;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class StreamDecoratorsTest {

    @Test
    public void closingTheBufferedNoCloseStreamWritesItsBytesAndKeepsTheUnderlyingStreamOpen() throws IOException {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final OutputStream underlying = new OutputStream() {
            @Override
            public void write(final int b) {
                bytes.write(b);
            }

            @Override
            public void close() {
                // Any close call that reaches the wrapped stream fails the test, so leaving the
                // try block normally proves the decorator stops close from propagating.
                throw new AssertionError("the underlying stream was closed");
            }
        };
        try (OutputStream out = StreamDecorators.createNoCloseOutputStream(underlying, 64)) {
            out.write("stock".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals("stock", bytes.toString("UTF-8"));
    }
}
