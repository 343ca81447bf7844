/*
 * Base generic contract whose single method returns a parameter's name; no member uses T.
 */
package com.syrilia.w2mo.connectivity.meta;

public interface IParameter<T> {
  public String getName();
}
