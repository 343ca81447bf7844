/*
 * Names five Double-typed parameters. Unlike the other parameter enums, getName is not final here,
 * so a constant body could override it.
 */
package com.syrilia.w2mo.connectivity.meta.parameters;

import com.syrilia.w2mo.connectivity.meta.ISingleParameter;

public enum Doubles implements ISingleParameter<Double> {
  MAX_WEIGHT("maxWeight"),
  MEASURED_WEIGHT("measuredWeight"),
  WEIGHT("weight"),
  WEIGHT_PUT_ACTIONS("weightPutActions"),
  WEIGHT_TOLERANCE("weightTolerance");

  private final String name;

  Doubles(String name) {
    this.name = name;
  }

  @Override
  public String getName() {
    return name;
  }
}
