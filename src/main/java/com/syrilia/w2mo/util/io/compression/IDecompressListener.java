/*
 * Receives each entry's filtered stream, then its name and result text.
 */
package com.syrilia.w2mo.util.io.compression;

import java.io.InputStream;

public interface IDecompressListener {
    void onZipEntryInputStream(InputStream cipherInputStream);
    void onSingleEntryWriteDone(String zipEntryName, String entryData);
}
