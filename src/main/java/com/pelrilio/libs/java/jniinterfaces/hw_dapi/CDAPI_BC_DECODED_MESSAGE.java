/*
 * Wraps a native decoded-barcode message behind a raw pointer and forwards each field read and
 * write through DAPIJNI. The message id crosses as an int and is mapped back to a CDAPI_BC_MSGID
 * constant, while length, barcode text and type pass through unchanged.
 */
package com.pelrilio.libs.java.jniinterfaces.hw_dapi;

public class CDAPI_BC_DECODED_MESSAGE {
  private long swigCPtr;
  /**
   * True only while this wrapper must free the native struct; delete clears it before freeing, so
   * a later delete or finalize frees nothing.
   */
  protected boolean swigCMemOwn;

  protected CDAPI_BC_DECODED_MESSAGE(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CDAPI_BC_DECODED_MESSAGE obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0 && swigCMemOwn) {
      swigCMemOwn = false;
      DAPIJNI.delete_CDAPI_BC_DECODED_MESSAGE(swigCPtr);
    }
    swigCPtr = 0;
  }

  public void setId(CDAPI_BC_MSGID value) {
    DAPIJNI.CDAPI_BC_DECODED_MESSAGE_id_set(swigCPtr, this, value.swigValue());
  }

  public CDAPI_BC_MSGID getId() {
    return CDAPI_BC_MSGID.swigToEnum(DAPIJNI.CDAPI_BC_DECODED_MESSAGE_id_get(swigCPtr, this));
  }

  public void setNLength(int value) {
    DAPIJNI.CDAPI_BC_DECODED_MESSAGE_nLength_set(swigCPtr, this, value);
  }

  public int getNLength() {
    return DAPIJNI.CDAPI_BC_DECODED_MESSAGE_nLength_get(swigCPtr, this);
  }

  public void setPszBarcode(String value) {
    DAPIJNI.CDAPI_BC_DECODED_MESSAGE_pszBarcode_set(swigCPtr, this, value);
  }

  public String getPszBarcode() {
    return DAPIJNI.CDAPI_BC_DECODED_MESSAGE_pszBarcode_get(swigCPtr, this);
  }

  public void setTyp(short value) {
    DAPIJNI.CDAPI_BC_DECODED_MESSAGE_typ_set(swigCPtr, this, value);
  }

  public short getTyp() {
    return DAPIJNI.CDAPI_BC_DECODED_MESSAGE_typ_get(swigCPtr, this);
  }

  public CDAPI_BC_DECODED_MESSAGE() {
    // Allocates a fresh native struct and takes ownership of it, so delete or finalization frees
    // it.
    this(DAPIJNI.new_CDAPI_BC_DECODED_MESSAGE(), true);
  }

}
