package com.syrilia.w2mo.util.io.compression;

import com.google.common.base.Throwables;
import com.syrilia.w2mo.util.collections.indices.Indexers;
import com.syrilia.w2mo.util.functions.IFunction;
import com.syrilia.w2mo.util.functions.IOut;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * Base class for decompressing streams.
 * Concrete implementations should implement creation of the ZipEntries via {{@link #getEntries(InputStream)}}
 * and actual decompressing via {{@link #decompress(Map, InputStream, IInputStreamFilterApplier, IDecompressListener)}}
 *
 * @param <I> - type of input stream
 * @param <T> - type of zip entry
 */
public abstract class Decompressor<I extends InputStream, T, U> implements IDecompressor<I, T, U> {

    protected Decompressor() {}

    /**
     * Implementations get the entries keyed by name and a stream that the public overload opens
     * and closes around this call.
     */
    protected abstract void decompress(Map<String, CompressedDataEntry> indexedCompressedDataEntries, I compressedInputStream,
                                       IInputStreamFilterApplier<T, U> filterApplier, IDecompressListener listener) throws IOException;

    /**
     * Reads the entries of a compressed stream.
     *
     * @param inputStreamProvider - provider of the input compressed stream, which is closed after reading
     * @return - extracted entries
     */
    @Override
    public final List<CompressedDataEntry> getEntries(final IOut<I> inputStreamProvider) {
        // The stream is taken from the provider only here, and try-with-resources closes it even
        // when reading fails.
        try (final I compressedInputStream = inputStreamProvider.out()) {
            return getEntries(compressedInputStream);
        } catch (Exception e) {
            // Checked exceptions, including failures on close, come back unchecked, so this
            // overload declares none.
            throw Throwables.propagate(e);
        }
    }

    @Override
    public final void decompress(List<CompressedDataEntry> compressedDataEntries, final IOut<I> compressedInputStreamProvider,
                                 final IInputStreamFilterApplier<T, U> filterApplier, final IDecompressListener listener) {
        try (I compressedInputStream = compressedInputStreamProvider.out()) {
            final IFunction<String, CompressedDataEntry> indexFunc = new IFunction<String, CompressedDataEntry>() {
                @Override
                public String apply(CompressedDataEntry channelFile) {
                    return channelFile.getName();
                }
            };

            // Entries are keyed by their name through indexFunc before they reach the subclass.
            decompress(Indexers.<CompressedDataEntry, String>firstBestIndexer().index(compressedDataEntries, indexFunc), compressedInputStream, filterApplier, listener);
        } catch (Exception e) {
            throw Throwables.propagate(e);
        }
    }

    /**
     * Returns list of the zip entries from compressed input stream.
     *
     * @param compressedInputStream the compressed stream to read
     * @return the entries found in the stream
     * @exception IOException - when IO error occurs.
     */
    protected abstract List<CompressedDataEntry> getEntries(I compressedInputStream) throws IOException ;
}
