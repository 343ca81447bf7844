/*
 * Static stream adapters: a sink that discards bytes, an always-empty source, a drain that reads a
 * stream to its end, wrappers whose close leaves the wrapped stream open, and UTF-8 readers,
 * writers and byte streams.
 */
package com.syrilia.w2mo.util.io;

import com.google.common.base.Charsets;
import com.syrilia.w2mo.util.Strings;
import com.syrilia.w2mo.util.functions.IIn;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public final class StreamDecorators {
    /**
     * Discards every byte; the inherited array writes also route here one byte at a time.
     */
    public static final OutputStream NO_WRITE_OUTPUT_STREAM = new OutputStream() {
        @Override
        public void write(final int b) {
        }
    };

    /**
     * Reports end of stream on the first read, so it behaves as empty input.
     */
    public static final InputStream NO_READ_INPUT_STREAM = new InputStream() {
        @Override
        public int read() {
            return -1;
        }
    };

    /**
     * Reads and discards one byte at a time until read returns -1.
     */
    public static void consume(final InputStream inputStream) throws IOException {
        while (inputStream.read() != -1) {
        }
    }

    /**
     * Forwards each byte to the wrapped stream and hands any IOException to the collector instead
     * of throwing; close does nothing, so the wrapped stream stays open.
     */
    public static OutputStream createNoCloseOutputStream(final OutputStream outputStream, final IIn<IOException> exceptionCollector) {
        return new OutputStream() {
            @Override
            public void write(final int b) {
                try {
                    outputStream.write(b);
                } catch (IOException ex) {
                    // Writing goes on after a failure, and each failed byte makes its own call to
                    // the collector.
                    exceptionCollector.in(ex);
                }
            }

            @Override
            public void close() {
            }
        };
    }

    public static OutputStream createNoCloseOutputStream(final OutputStream outputStream, final int bufferSize) {
        // close flushes the buffered bytes but leaves the underlying stream open.
        return new BufferedOutputStream(outputStream, bufferSize) {
            @Override
            public void close() throws IOException {
                flush();
            }
        };
    }

    public static ByteArrayInputStream getByteArrayInputStreamUtf8(final String source) {
        return new ByteArrayInputStream(Strings.getBytesInUtf8(source));
    }

    public static InputStreamReader getInputStreamReaderUtf8(final InputStream inputStream) {
        return new InputStreamReader(inputStream, Charsets.UTF_8);
    }

    public static OutputStreamWriter getOutputStreamWriterUtf8(final OutputStream outputStream) {
        return new OutputStreamWriter(outputStream, Charsets.UTF_8);
    }

    private StreamDecorators() {
    }
}
