/*
 * Builds ProxyInputStream instances that compress or decompress a source stream while it is read,
 * pairing each zlib output stream factory with the listener that finishes that stream at end of
 * input.
 */
package com.syrilia.w2mo.util.io.proxy;

import java.io.InputStream;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterOutputStream;

public final class ProxyInputStreamFactory{
  private ProxyInputStreamFactory(){
  }

  /**
   * Reading the result yields deflated bytes of inputStream; closing it also closes inputStream.
   */
  public static ProxyInputStream<DeflaterOutputStream> createDefaultDeflaterOutputStreamProxyInputStream(final InputStream inputStream){
    return ProxyInputStream.proxyInputStream(inputStream,
        DeflaterOutputStreamProxyInputStreamFactory.getDeflaterOutputStreamProxyInputStreamFactory(),
        DeflaterOutputStreamProxyInputStreamListener.getDeflaterOutputStreamProxyInputStreamListener());
  }

  /**
   * Reading the result yields inflated bytes of a deflated inputStream.
   */
  public static ProxyInputStream<InflaterOutputStream> createDefaultInflaterOutputStreamProxyInputStream(final InputStream inputStream){
    return ProxyInputStream.proxyInputStream(inputStream,
        InflaterOutputStreamProxyInputStreamFactory.getInflaterOutputStreamProxyInputStreamFactory(),
        InflaterOutputStreamProxyInputStreamListener.getInflaterOutputStreamProxyInputStreamListener());
  }
}
