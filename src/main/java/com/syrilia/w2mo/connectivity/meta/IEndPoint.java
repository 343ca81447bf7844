/*
 * Contract for a named endpoint; EndPoint implements it by returning its stored path string.
 */
package com.syrilia.w2mo.connectivity.meta;

public interface IEndPoint {
  public String getName();
}
