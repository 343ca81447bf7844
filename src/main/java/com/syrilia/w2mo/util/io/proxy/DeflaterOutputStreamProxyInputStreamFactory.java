/*
 * Supplies one shared function that wraps the byte buffer of a ProxyInputStream in a
 * DeflaterOutputStream, so bytes read from the source come out compressed.
 */
package com.syrilia.w2mo.util.io.proxy;

import com.syrilia.w2mo.util.functions.IFunction;

import java.io.ByteArrayOutputStream;
import java.util.zip.DeflaterOutputStream;

public final class DeflaterOutputStreamProxyInputStreamFactory implements IFunction<DeflaterOutputStream, ByteArrayOutputStream>{
  private static final DeflaterOutputStreamProxyInputStreamFactory factory = new DeflaterOutputStreamProxyInputStreamFactory();

  private DeflaterOutputStreamProxyInputStreamFactory(){
  }

  @Override
  public DeflaterOutputStream apply(final ByteArrayOutputStream arg){
    // Compressed output lands in arg, which ProxyInputStream drains after each flush; every call
    // builds a fresh stream.
    return new DeflaterOutputStream(arg);
  }

  public static DeflaterOutputStreamProxyInputStreamFactory getDeflaterOutputStreamProxyInputStreamFactory(){
    return factory;
  }
}
