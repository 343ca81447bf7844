package com.syrilia.w2mo.util.io.proxy;

import java.io.IOException;
import java.io.OutputStream;

/**
 * This interface contains hooks, that are actual when using proxy input stream.
 * 
 * @param <O>
 *          output stream, that is used by proxy input stream
 * @see ProxyInputStream
 */
public interface IProxyInputStreamListener<O extends OutputStream>{
  /**
   * This method is executed after we write all data from input stream to output
   * stream.<br>
   * When this method finishes, proxy input stream will returns -1 when
   * executing read. This method has one parameter that is actual used output
   * stream.
   */
  public void afterEndOfStream(O outputStream) throws IOException;
}
