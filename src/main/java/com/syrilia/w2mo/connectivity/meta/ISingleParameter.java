/*
 * Generic parameter contract implemented by Booleans, Bytes, Characters, Dates and Doubles.
 */
package com.syrilia.w2mo.connectivity.meta;

public interface ISingleParameter<T> extends IParameter<T> {
  public String getName();
}
