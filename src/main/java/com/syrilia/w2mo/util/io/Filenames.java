/*
 * Static helpers for filename extensions and path separators, treating both slash and backslash as
 * separators.
 */
package com.syrilia.w2mo.util.io;

public final class Filenames {

    public static String removeExtension(final String pathOrFilename) {
        final String fileExtension = com.google.common.io.Files.getFileExtension(pathOrFilename);

        return !fileExtension.isEmpty() ? pathOrFilename.substring(0, pathOrFilename.length() - fileExtension.length() - 1) : pathOrFilename;
    }

    public static int indexOfExtension(final String filename) {
        int i = -1;

        if (filename != null) {
            i = filename.lastIndexOf('.');

            // A dot before the last separator lies in a directory name, not an extension: for
            // "a.b/c" the dot is at 1 and the separator at 3, so the result is -1.
            if (indexOfLastSeparator(filename) > i) {
                i = -1;
            }
        }

        return i;
    }

    public static int indexOfLastSeparator(final String filename) {
        return filename != null ? Math.max(filename.lastIndexOf('/'), filename.lastIndexOf('\\')) : -1;
    }

    private Filenames() {
    }
}
