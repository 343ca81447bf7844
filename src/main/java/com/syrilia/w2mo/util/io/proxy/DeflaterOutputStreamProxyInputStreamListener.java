/*
 * Supplies one shared listener that, once the source of a ProxyInputStream is exhausted, completes
 * the compressed data held in its DeflaterOutputStream.
 */
package com.syrilia.w2mo.util.io.proxy;

import java.io.IOException;
import java.util.zip.DeflaterOutputStream;

public final class DeflaterOutputStreamProxyInputStreamListener implements IProxyInputStreamListener<DeflaterOutputStream>{
  private static final DeflaterOutputStreamProxyInputStreamListener listener = new DeflaterOutputStreamProxyInputStreamListener();

  private DeflaterOutputStreamProxyInputStreamListener(){
  }

  @Override
  public void afterEndOfStream(final DeflaterOutputStream outputStream) throws IOException{
    // finish writes the remaining compressed data into the buffer without closing it, so
    // ProxyInputStream still reads it afterwards.
    outputStream.finish();
  }

  public static DeflaterOutputStreamProxyInputStreamListener getDeflaterOutputStreamProxyInputStreamListener(){
    return listener;
  }
}
