/*
 * Holds four string constants naming response fields, such as "isSuccessful" and "data"; the
 * private constructor and the final modifier keep the holder from being instantiated or
 * subclassed.
 */
package com.syrilia.w2mo.connectivity.meta;

public final class ResponseParameters {
  public static final String IS_SUCCESSFUL_FIELD = "isSuccessful";
  public static final String ERROR_MESSAGE = "errorMessage";
  public static final String DESCRIPTION_FIELD = "description";
  public static final String DATA_FIELD = "data";

  private ResponseParameters() {
  }
}
