package com.syrilia.w2mo.util.io.proxy;

import com.syrilia.w2mo.util.collections.arrays.Arrays;
import com.syrilia.w2mo.util.functions.IFunction;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This class implements proxy input stream, that can pass input stream to
 * another output stream.<br>
 * Proxy input stream needs output stream factory and listener ( listener is
 * optional ). Right now it supports two listener argument: one for creating
 * required output stream, second for finalization after all data was processed.
 *
 * @param <OS> output stream, that can be used as source for actual input stream
 * @see IProxyInputStreamListener
 */
public final class ProxyInputStream<OS extends OutputStream> extends InputStream{
	/**
	 * This constant contains actual size of input buffer, that is used for
	 * reading of data from actual input stream.
	 */
	private static final int INPUT_BUFFER_SIZE = 512;
	/**
	 * This constant contains actual size of output buffer, that is used for
	 * writing data which is read from actual input stream to proxy output
	 * stream.
	 */
	private static final int OUTPUT_BUFFER_SIZE = 512;
	/**
	 * This field contains flag determines whether proxy input stream reached
	 * end of incoming input stream. This flag is set only if all data was
	 * processed, not only if it was finished in actual input stream.
	 */
	private boolean endOfStream;
	/**
	 * This field contains input stream buffer, used to reading data from actual
	 * input stream.
	 */
	private final byte[] iBuffer = new byte[INPUT_BUFFER_SIZE];
	/**
	 * This field contains byte array output stream used to accumulate proxy
	 * output stream when we read input stream data. {@link #oBuffer} is
	 * extracted from this buffer when we have at least one byte there.<br>
	 * This is done, because we do not know in advance, when output stream
	 * flushes output buffer content to actual output stream.
	 */
	private final ByteArrayOutputStream oBufferStream;
	/**
	 * This field contains output stream buffer. This buffer is created by this
	 * object, with that we wrap output stream. This buffer always contains only
	 * specific part is filled with actual values of {@link #oBufferStream}
	 * object.
	 */
	private byte[] oBuffer = Arrays.EMPTY_PRIMITIVE_BYTE_ARRAY;
	/**
	 * This field contains index for {@link #oBuffer} byte array, that is used
	 * in {@link #read()} operation. With this index we can find out, how many
	 * bytes we already read from {@link #oBuffer}.
	 */
	private int oBufferIndex;
	/**
	 * This field contains input stream, that is used as incoming stream, that
	 * we use as data source to wrap with another output stream.
	 */
	private final InputStream iStream;
	/**
	 * This field contains output stream wrapper. We use it to pass data from
	 * {@link #iStream} input stream.
	 */
	private final OS oStream;
	/**
	 * This field contains listener, that should be executed after we pass all
	 * data to {@link #oStream} output stream. Sometimes it is not enough to
	 * close output stream, and here comes this functionality.
	 */
	private final IProxyInputStreamListener<OS> listener;

	/**
	 * The factory must wrap the given buffer stream, because read only returns what appears in
	 * that buffer.
	 */
	private ProxyInputStream(final InputStream iStream, final IFunction<OS, ByteArrayOutputStream> oStreamFactory,
			final IProxyInputStreamListener<OS> listener){
		this.iStream = iStream;
		// Create output stream to be used as buffer.
		oBufferStream = new ByteArrayOutputStream(OUTPUT_BUFFER_SIZE);
		// Create output stream, that we need to set as result.
		oStream = oStreamFactory.apply(oBufferStream);
		this.listener = listener;
	}

	/**
	 * This method is used to create proxy input stream without callback
	 * function.
	 *
	 * @param <OS>           output stream type for actual used output stream
	 * @param iStream        source input stream
	 * @param oStreamFactory output stream factory method
	 * @return proxy input stream
	 */
	public static <OS extends OutputStream> ProxyInputStream<OS> proxyInputStream(final InputStream iStream,
			final IFunction<OS, ByteArrayOutputStream> oStreamFactory){
		return new ProxyInputStream<OS>(iStream, oStreamFactory, null);
	}

	/**
	 * This method is used to create proxy input stream with callback
	 * function.
	 *
	 * @param <OS>           output stream type for actual used output stream
	 * @param iStream        source input stream
	 * @param oStreamFactory output stream factory method
	 * @param listener       stream listener, that is used to tweak after all data
	 *                       actually written to {@code oStream}
	 * @return proxy input stream
	 */
	public static <OS extends OutputStream> ProxyInputStream<OS> proxyInputStream(final InputStream iStream,
			final IFunction<OS, ByteArrayOutputStream> oStreamFactory, final IProxyInputStreamListener<OS> listener){
		return new ProxyInputStream<OS>(iStream, oStreamFactory, listener);
	}

	/**
	 * This method reads next byte from proxied input stream.
	 *
	 * @return next byte or -1, if we have reached at end of stream
	 * @throws IOException if any error occurs during proxied input stream operations
	 */
	@Override
	public int read() throws IOException{
		int i = -1;
		// All bytes in buffer were already read.
		if(oBufferIndex == oBuffer.length){
			// We reached end of stream in previous reading pass.
			if(endOfStream){
				return i;
			}else{
				// Reset output buffer index.
				oBufferIndex = 0;
			}
			// Now we need to supply new buffer elements.
			do{
				// Loops until the wrapped stream has emitted at least one byte or the source ends;
				// compressing streams often emit nothing for a whole input chunk.
				int iBufferedBytes;
				// Read some data from input stream.
				if((iBufferedBytes = iStream.read(iBuffer)) == -1){
					// We read all data from underlying input stream.
					if(listener != null){
						// Use right now output stream that contains all read data.
						listener.afterEndOfStream(oStream);
					}
					// Set end of stream flag.
					endOfStream = true;
					// The buffer may still hold final bytes written by the listener; they are
					// taken below before end of stream is reported.
					break;
				}
				// Write all read input stream bytes to output stream and flush.
				oStream.write(iBuffer, 0, iBufferedBytes);
				// Flush pushes whatever the wrapped stream will release now into the buffer.
				oStream.flush();
			}while(oBufferStream.size() == 0);
			// After end of stream this may be empty, for example for an empty source with no
			// listener output.
			oBuffer = oBufferStream.toByteArray();
			// Reset output buffer stream that it can be reused.
			oBufferStream.reset();
		}
		// Read proxy input stream result from buffer, if there is available any data.
		if(!endOfStream || oBuffer.length != 0){
			// Masking maps the signed byte to 0..255 so a 0xFF byte is not mistaken for -1.
			i = oBuffer[oBufferIndex++] & 0xFF;
		}
		return i;
	}

	/**
	 * This method closes the wrapped output stream and the source input stream.
	 *
	 * @throws IOException if any error occurs during closing of streams
	 */
	@Override
	public void close() throws IOException{
		try{
			oStream.close();
		}finally{
			iStream.close();
		}
	}
}
