/*
 * Names Date-typed parameters as an ISingleParameter<Date> enum; each constant stores the string
 * that getName returns, such as START_DATE returning "startDate".
 */
package com.syrilia.w2mo.connectivity.meta.parameters;

import com.syrilia.w2mo.connectivity.meta.ISingleParameter;

import java.util.Date;

public enum Dates implements ISingleParameter<Date> {
  CHANGED("changed"),
  DATE("date"),
  DATE_TIME("dateTime"),
  DUE_DATE("dueDate"),
  EARLIEST_START_DATE("earliestStartDate"),
  END_DATE("endDate"),
  FIRST_START_DATE("firstStartDate"),
  SECOND_START_DATE("secondStartDate"),
  SESSION_START("sessionStart"),
  START_DATE("startDate"),
  VALID_FROM("validFrom"),
  VALID_TO("validTo");

  private final String name;

  Dates(String name) {
    this.name = name;
  }

  /**
   * Final, so a constant-specific body cannot override the stored name.
   */
  @Override
  public final String getName() {
    return name;
  }
}
