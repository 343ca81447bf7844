/*
 * Wraps a native configuration value behind a raw pointer, with its data type, numeric dwValue and
 * string pszValue each read and written through DAPIJNI.
 */
package com.pelrilio.libs.java.jniinterfaces.hw_dapi;

public class CDAPI_CFG_VALUE {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected CDAPI_CFG_VALUE(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Lets other wrappers pass this struct to native calls; a null wrapper becomes pointer 0.
   */
  protected static long getCPtr(CDAPI_CFG_VALUE obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees the native struct only if it is owned and not yet freed, then zeroes the pointer so
   * repeated calls and finalize do nothing more.
   */
  public synchronized void delete() {
    if (swigCPtr != 0 && swigCMemOwn) {
      swigCMemOwn = false;
      DAPIJNI.delete_CDAPI_CFG_VALUE(swigCPtr);
    }
    swigCPtr = 0;
  }

  public void setDatatyp(CDAPI_CFG_DATATYP value) {
    DAPIJNI.CDAPI_CFG_VALUE_datatyp_set(swigCPtr, this, value.swigValue());
  }

  public CDAPI_CFG_DATATYP getDatatyp() {
    return CDAPI_CFG_DATATYP.swigToEnum(DAPIJNI.CDAPI_CFG_VALUE_datatyp_get(swigCPtr, this));
  }

  public void setDwValue(long value) {
    DAPIJNI.CDAPI_CFG_VALUE_dwValue_set(swigCPtr, this, value);
  }

  public long getDwValue() {
    return DAPIJNI.CDAPI_CFG_VALUE_dwValue_get(swigCPtr, this);
  }

  public void setPszValue(String value) {
    DAPIJNI.CDAPI_CFG_VALUE_pszValue_set(swigCPtr, this, value);
  }

  public String getPszValue() {
    return DAPIJNI.CDAPI_CFG_VALUE_pszValue_get(swigCPtr, this);
  }

  public CDAPI_CFG_VALUE() {
    this(DAPIJNI.new_CDAPI_CFG_VALUE(), true);
  }

}
