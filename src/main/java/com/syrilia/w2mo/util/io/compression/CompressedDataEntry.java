package com.syrilia.w2mo.util.io.compression;

import java.util.zip.ZipEntry;

/**
 * An entry of a compressed stream, known by its name.
 */
public final class CompressedDataEntry {

    private final String name;

    private CompressedDataEntry(String name) {
        this.name = name;
    }

    public static CompressedDataEntry createCompressedDataEntry(ZipEntry entry) {
        // Only the name is kept; the entry's size, time and other fields are not carried over.
        return new CompressedDataEntry(entry.getName());
    }

    public String getName() {
        return name;
    }
}
