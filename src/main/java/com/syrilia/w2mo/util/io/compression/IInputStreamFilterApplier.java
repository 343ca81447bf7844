package com.syrilia.w2mo.util.io.compression;

import java.io.InputStream;

public interface IInputStreamFilterApplier<T, U> {
    /**
     * Applies filters to the specified input stream data.
     *
     * @param inputStream the stream to filter
     * @param zipEntry the entry the stream belongs to
     * @return processed input stream.
     */
    InputStream applyFilters(InputStream inputStream, T zipEntry);

    /**
     * Read right after the listener has received the filtered stream of the same entry.
     */
    U getResultData();
}
