package com.syrilia.w2mo.util.io.compression;

import com.syrilia.w2mo.util.functions.IOut;

import java.io.InputStream;
import java.util.List;

/**
 * Decompressor from an {@link InputStream}. It applies to any compression algorithms.
 *
 * @param <I> the type of {@code InputStream}
 * @param <T> the type of {@code ZipEntry}
 */
public interface IDecompressor<I extends InputStream, T, U> {
    /**
     * De-compresses the data in the specified {@code InputStream} applying all {@code streamFilters}.
     *
     * @param compressedDataEntries     the known entries of the compressed data.
     * @param inputStreamProvider       the inputStream with contained compressed data.
     * @param applier                   applies the filters to each entry.
     * @param listener                  notified for each decompressed entry.
     */
    void decompress(List<CompressedDataEntry> compressedDataEntries, IOut<I> inputStreamProvider, IInputStreamFilterApplier<T, U> applier, IDecompressListener listener);

    /**
     * Gets the list of {@code ZipEntry} instances from specified {@code InputStream}.
     *
     * @param inputStreamProvider - the inputStream.
     * @return the list of {@code ZipEntry} instances.
     */
    List<CompressedDataEntry> getEntries(final IOut<I> inputStreamProvider);
}
