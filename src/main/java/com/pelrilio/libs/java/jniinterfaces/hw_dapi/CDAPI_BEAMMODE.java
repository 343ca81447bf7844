/*
 * Typed constants for the scanner beam modes, passed to native code as ints via swigValue and
 * recovered from ints via swigToEnum.
 */
package com.pelrilio.libs.java.jniinterfaces.hw_dapi;

public final class CDAPI_BEAMMODE {
  /**
   * Declaration order fixes the ints: CDapiBeamOff is 0, CDapiBeamAim 1, CDapiBeamScan 2 and
   * CDapiBeamDecode 3.
   */
  public final static CDAPI_BEAMMODE CDapiBeamOff = new CDAPI_BEAMMODE("CDapiBeamOff");
  public final static CDAPI_BEAMMODE CDapiBeamAim = new CDAPI_BEAMMODE("CDapiBeamAim");
  public final static CDAPI_BEAMMODE CDapiBeamScan = new CDAPI_BEAMMODE("CDapiBeamScan");
  public final static CDAPI_BEAMMODE CDapiBeamDecode = new CDAPI_BEAMMODE("CDapiBeamDecode");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * An int from 0 to 3 hits its array slot directly; anything else, such as -1 or 4, fails the
   * range check, matches nothing in the scan and throws.
   */
  public static CDAPI_BEAMMODE swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + CDAPI_BEAMMODE.class + " with value " + swigValue);
  }

  private CDAPI_BEAMMODE(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private CDAPI_BEAMMODE(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private CDAPI_BEAMMODE(String swigName, CDAPI_BEAMMODE swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Must list the constants in declaration order, or the direct-slot lookup misses and falls back
   * to the scan.
   */
  private static CDAPI_BEAMMODE[] swigValues = { CDapiBeamOff, CDapiBeamAim, CDapiBeamScan, CDapiBeamDecode };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
