/*
 * Generic parameter contract that extends IParameter and declares getName again.
 */
package com.syrilia.w2mo.connectivity.meta;

public interface IMultipleParameter<T> extends IParameter<T> {
  public String getName();
}
