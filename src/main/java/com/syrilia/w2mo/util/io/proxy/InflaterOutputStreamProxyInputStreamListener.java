package com.syrilia.w2mo.util.io.proxy;

import java.io.IOException;
import java.util.zip.InflaterOutputStream;

/**
 * This class implements inflater output stream proxy input stream listener.
 *
 */
public final class InflaterOutputStreamProxyInputStreamListener implements IProxyInputStreamListener<InflaterOutputStream>{
	/**
	 * One shared instance; it holds no state.
	 */
	private static final InflaterOutputStreamProxyInputStreamListener listener = new InflaterOutputStreamProxyInputStreamListener();

	private InflaterOutputStreamProxyInputStreamListener(){
	}

	@Override
	public void afterEndOfStream(final InflaterOutputStream outputStream) throws IOException{
		// Writes any remaining decompressed data to the buffer; without it the last decompressed
		// bytes could be missing when the proxy reports end of stream.
		outputStream.finish();
	}

	/**
	 * @return inflater output stream proxy input stream listener
	 */
	public static InflaterOutputStreamProxyInputStreamListener getInflaterOutputStreamProxyInputStreamListener(){
		return listener;
	}
}
