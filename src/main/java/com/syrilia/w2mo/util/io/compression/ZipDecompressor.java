package com.syrilia.w2mo.util.io.compression;

import com.google.common.base.Throwables;
import com.syrilia.w2mo.util.functions.callbacks.IInputStreamProcessor;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Decompressor for ZIP streams.
 *
 * @param <I> - type of input stream
 */
public final class ZipDecompressor<I extends InputStream> extends Decompressor<I, ZipEntry, String> {
    private static ZipInputStream createZipInputStream(final InputStream inputStream) {
        // Buffering sits between the caller's stream and the ZIP parser.
        return new ZipInputStream(new BufferedInputStream(inputStream));
    }

    private static <T> T processZipInputStream(final InputStream inputStream,
                                               final IInputStreamProcessor<T, ZipInputStream> zipInputStreamProcessor) throws IOException {
        // Closing the ZIP stream also closes the stream passed in.
        try (final ZipInputStream zipInputStream = createZipInputStream(inputStream)) {
            return zipInputStreamProcessor.produce(zipInputStream);
        } catch (IOException e) {
            // IOException comes back unchecked, and other exceptions pass through unchanged.
            throw Throwables.propagate(e);
        }
    }

    /**
     * Returns list of the zip entries from compressed input stream.
     *
     * @param compressedInputStream the compressed stream to read
     * @return the entries found in the stream
     * @throws IOException
     */
    @Override
    public List<CompressedDataEntry> getEntries(final I compressedInputStream) throws IOException {
     return processZipInputStream(compressedInputStream, new IInputStreamProcessor<List<CompressedDataEntry>, ZipInputStream>() {
         @Override
         public List<CompressedDataEntry> produce(ZipInputStream zipInputStream) throws IOException {
             final List<CompressedDataEntry> entries = new ArrayList<>();

             ZipEntry entry;
             // Only the local headers are read in stream order. getNextEntry skips the data of the
             // previous entry and returns null at the end.
             while ((entry = zipInputStream.getNextEntry()) != null) {
                 entries.add(CompressedDataEntry.createCompressedDataEntry(entry));
             }

             return entries;
         }
     });
    }

    /**
     * Passes each entry, with the filters applied, to the listener and closes it afterwards.
     * @param indexedCompressedDataEntries the known entries, indexed by name
     * @param compressedInputStream the compressed stream to read
     * @param filterApplier applies the filters to each entry
     * @param listener notified for each entry
     * @throws IOException
     */
    @Override
    protected void decompress(final Map<String, CompressedDataEntry> indexedCompressedDataEntries,
                              final I compressedInputStream, final IInputStreamFilterApplier<ZipEntry, String> filterApplier, final IDecompressListener listener) throws IOException {
        processZipInputStream(compressedInputStream, new IInputStreamProcessor<Void, ZipInputStream>() {
            @Override
            public Void produce(final ZipInputStream zipInputStream) throws IOException {
                ZipEntry zipEntry;

                while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                    // The filters wrap the ZIP stream itself, which only yields the current
                    // entry's bytes until closeEntry.
                    final InputStream filterAppliedInputStream = filterApplier.applyFilters(zipInputStream, zipEntry);

                    // Order matters: the listener gets the stream before the result data for this
                    // entry is fetched.
                    listener.onZipEntryInputStream(filterAppliedInputStream);
                    listener.onSingleEntryWriteDone(zipEntry.getName(), filterApplier.getResultData());

                    // Skips any bytes the listener left unread, so the next getNextEntry starts at
                    // the next header.
                    zipInputStream.closeEntry();
                }

                return null;
            }
        });
    }
}
