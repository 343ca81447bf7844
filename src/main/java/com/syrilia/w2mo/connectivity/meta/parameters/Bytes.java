/*
 * Single-constant enum naming the Byte-typed parameter TYPE, whose getName returns "type".
 */
package com.syrilia.w2mo.connectivity.meta.parameters;

import com.syrilia.w2mo.connectivity.meta.ISingleParameter;

public enum Bytes implements ISingleParameter<Byte> {
  TYPE("type");

  private final String name;

  Bytes(String name) {
    this.name = name;
  }

  @Override
  public final String getName() {
    return name;
  }
}
