/*
 * Typed constants naming the data type of a native configuration value; CDAPI_CFG_VALUE stores
 * them as ints through swigValue and reads them back through swigToEnum.
 */
package com.pelrilio.libs.java.jniinterfaces.hw_dapi;

public final class CDAPI_CFG_DATATYP {
  /**
   * Values follow declaration order from 0: CDapiNotSupported is 0, CDapiDword 1, CDapibool 2,
   * CDapiINT 3 and CDapiSTRING 4.
   */
  public final static CDAPI_CFG_DATATYP CDapiNotSupported = new CDAPI_CFG_DATATYP("CDapiNotSupported");
  public final static CDAPI_CFG_DATATYP CDapiDword = new CDAPI_CFG_DATATYP("CDapiDword");
  public final static CDAPI_CFG_DATATYP CDapibool = new CDAPI_CFG_DATATYP("CDapibool");
  public final static CDAPI_CFG_DATATYP CDapiINT = new CDAPI_CFG_DATATYP("CDapiINT");
  public final static CDAPI_CFG_DATATYP CDapiSTRING = new CDAPI_CFG_DATATYP("CDapiSTRING");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * A native int of 4 returns CDapiSTRING from its slot; an int with no matching constant throws
   * IllegalArgumentException rather than returning null.
   */
  public static CDAPI_CFG_DATATYP swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + CDAPI_CFG_DATATYP.class + " with value " + swigValue);
  }

  private CDAPI_CFG_DATATYP(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private CDAPI_CFG_DATATYP(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  /**
   * Copies an existing constant's int, so two names share one value, and resets swigNext to
   * continue after it.
   */
  private CDAPI_CFG_DATATYP(String swigName, CDAPI_CFG_DATATYP swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static CDAPI_CFG_DATATYP[] swigValues = { CDapiNotSupported, CDapiDword, CDapibool, CDapiINT, CDapiSTRING };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
