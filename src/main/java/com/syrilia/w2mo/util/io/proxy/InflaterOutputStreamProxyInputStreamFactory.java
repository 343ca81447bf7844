/*
 * Supplies one shared function that wraps the byte buffer of a ProxyInputStream in an
 * InflaterOutputStream, so compressed bytes read from the source come out decompressed.
 */
package com.syrilia.w2mo.util.io.proxy;

import com.syrilia.w2mo.util.functions.IFunction;

import java.io.ByteArrayOutputStream;
import java.util.zip.InflaterOutputStream;

public final class InflaterOutputStreamProxyInputStreamFactory implements IFunction<InflaterOutputStream, ByteArrayOutputStream>{
	private static final InflaterOutputStreamProxyInputStreamFactory factory = new InflaterOutputStreamProxyInputStreamFactory();

	private InflaterOutputStreamProxyInputStreamFactory(){
	}

	@Override
	public InflaterOutputStream apply(final ByteArrayOutputStream arg){
		// Decompressed output lands in arg, which ProxyInputStream drains after each flush; every
		// call builds a fresh stream.
		return new InflaterOutputStream(arg);
	}

	public static InflaterOutputStreamProxyInputStreamFactory getInflaterOutputStreamProxyInputStreamFactory(){
		return factory;
	}
}
