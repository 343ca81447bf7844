/*
 * Maps native barcode message ids to a fixed set of constants, each carrying a name and an int.
 * swigValue hands the int to native calls, and swigToEnum turns a native int back into its
 * constant.
 */
package com.pelrilio.libs.java.jniinterfaces.hw_dapi;

public final class CDAPI_BC_MSGID {
  /**
   * Constants are built in declaration order before swigNext's initializer runs, so they take 0
   * through 6: CDapiMsgBcStart is 0, CDapiMsgBcBarcode 3 and CDapiMsgBcUnknown 6.
   */
  public final static CDAPI_BC_MSGID CDapiMsgBcStart = new CDAPI_BC_MSGID("CDapiMsgBcStart");
  public final static CDAPI_BC_MSGID CDapiMsgBcStop = new CDAPI_BC_MSGID("CDapiMsgBcStop");
  public final static CDAPI_BC_MSGID CDapiMsgBcTimeoutStop = new CDAPI_BC_MSGID("CDapiMsgBcTimeoutStop");
  public final static CDAPI_BC_MSGID CDapiMsgBcBarcode = new CDAPI_BC_MSGID("CDapiMsgBcBarcode");
  public final static CDAPI_BC_MSGID CDapiMsgBcScanKeyDown = new CDAPI_BC_MSGID("CDapiMsgBcScanKeyDown");
  public final static CDAPI_BC_MSGID CDapiMsgBcScanKeyUp = new CDAPI_BC_MSGID("CDapiMsgBcScanKeyUp");
  public final static CDAPI_BC_MSGID CDapiMsgBcUnknown = new CDAPI_BC_MSGID("CDapiMsgBcUnknown");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Tries the array slot equal to the value first, then scans every constant. For example, 3
   * returns CDapiMsgBcBarcode straight from its slot, while 7 or -1 matches nothing and throws
   * IllegalArgumentException.
   */
  public static CDAPI_BC_MSGID swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + CDAPI_BC_MSGID.class + " with value " + swigValue);
  }

  private CDAPI_BC_MSGID(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Sets an explicit value and makes swigNext continue from it, so a later name-only constant
   * would take that value plus one.
   */
  private CDAPI_BC_MSGID(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private CDAPI_BC_MSGID(String swigName, CDAPI_BC_MSGID swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static CDAPI_BC_MSGID[] swigValues = { CDapiMsgBcStart, CDapiMsgBcStop, CDapiMsgBcTimeoutStop, CDapiMsgBcBarcode, CDapiMsgBcScanKeyDown, CDapiMsgBcScanKeyUp, CDapiMsgBcUnknown };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
