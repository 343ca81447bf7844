/*
 * Names two Character-typed parameters, FIELDS_BY and NUMBERS_BY, each returning its camel-case
 * string from getName.
 */
package com.syrilia.w2mo.connectivity.meta.parameters;

import com.syrilia.w2mo.connectivity.meta.ISingleParameter;

public enum Characters implements ISingleParameter<Character> {
  FIELDS_BY("fieldsBy"),
  NUMBERS_BY("numbersBy");

  private final String name;

  Characters(String name) {
    this.name = name;
  }

  @Override
  public final String getName() {
    return name;
  }
}
