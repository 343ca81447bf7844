/*
 * process asks the subclass for a directory path through createTempFile, deletes that directory in
 * a finally block even if creation throws, and returns null.
 */
package com.syrilia.w2mo.util.io;

public abstract class TempFileProcessor<T> {

    public final T process() {
        String tempDirectory = null;

        try {
            tempDirectory = createTempFile();
        } finally {
            close(tempDirectory);
        }

        return null;
    }

    private static void close(final String tempDirectory) {
        if (tempDirectory != null) {
            Files.deleteDirectory(tempDirectory);
        }
    }

    public abstract String createTempFile();
}
