/*
 * Holds the characters for the extension dot and for the Unix and Windows path separators.
 */
package com.syrilia.w2mo.util.io;

public final class PathSeparator {
    public static final char EXTENSION_SEPARATOR = '.';
    public static final char UNIX_PATH_SEPARATOR = '/';
    public static final char WINDOWS_PATH_SEPARATOR = '\\';

    private PathSeparator() {
    }
}
