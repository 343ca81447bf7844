/*
 * Wraps a native struct of symbology flags so Java code can read and write its fields: the Java
 * object holds only the struct's address and whether it must free it, and every accessor hands
 * that address to a DAPIJNI native method, so all field values live in native memory. The public
 * constructor allocates a new struct that this object owns, and delete, called directly or from
 * finalize, frees an owned struct once and then zeroes the address. Accessors must be called only
 * before delete, since after it they pass 0 as the address.
 */
package com.pelrilio.libs.java.jniinterfaces.hw_dapi;

/**
 * Proxy of the native CDAPI_SUPPORTED_SYMBOLOGIES struct: one flag for each symbology that the
 * barcode device supports (non-zero when supported) and the count of supported symbologies.
 */
public class CDAPI_SUPPORTED_SYMBOLOGIES {
  /**
   * Address of the native struct, 0 once delete has run; because the fields live only at this
   * address, two wrappers holding the same address see each other's writes.
   */
  private long swigCPtr;
  /**
   * Set from the constructor argument; the public constructor passes true because it allocated the
   * struct itself.
   */
  protected boolean swigCMemOwn;

  /**
   * Wraps an existing address; with cMemoryOwn false the struct belongs to someone else, and
   * delete will only forget the address without freeing it.
   */
  protected CDAPI_SUPPORTED_SYMBOLOGIES(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Maps a null wrapper to address 0, so native methods that take this struct can be handed a null
   * pointer instead of failing in Java.
   */
  protected static long getCPtr(CDAPI_SUPPORTED_SYMBOLOGIES obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Runs when the garbage collector reclaims the wrapper, so an owned struct is freed even if no
   * one calls delete; if delete already ran, swigCPtr is 0 and no native free happens.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that an explicit call and the finalizer, or two threads, cannot both pass the
   * ownership check and free the struct twice.
   */
  public synchronized void delete() {
    // Frees only when there is an address and this wrapper owns it; a borrowed wrapper skips the
    // free.
    if (swigCPtr != 0 && swigCMemOwn) {
      // Ownership is dropped before the native free, so a repeated delete finds swigCMemOwn false
      // and returns without a second free.
      swigCMemOwn = false;
      DAPIJNI.delete_CDAPI_SUPPORTED_SYMBOLOGIES(swigCPtr);
    }
    // Zeroed for owned and borrowed wrappers alike, so after delete this object no longer refers
    // to any struct, even one that someone else still owns.
    swigCPtr = 0;
  }

  /**
   * Each setter writes straight into the native struct through the address; passing this as well
   * keeps the wrapper reachable for the length of the native call, so finalize cannot free the
   * struct in the middle of it.
   */
  public void setBSYMID_OCR(int value) {
    DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_OCR_set(swigCPtr, this, value);
  }

  /**
   * Each getter reads the field from native memory on every call; nothing is cached in Java, so a
   * value changed by native code is seen at once.
   */
  public int getBSYMID_OCR() {
    return DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_OCR_get(swigCPtr, this);
  }

  /**
   * The Java side passes values through unchanged: setting 2 hands 2 to the native setter, not 1,
   * so the Java side does not limit a flag to 0 and 1.
   */
  public void setBSYMID_EAN13(int value) {
    DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_EAN13_set(swigCPtr, this, value);
  }

  /**
   * Test a flag against 0 rather than 1, since the class contract counts any non-zero value as
   * supported.
   */
  public int getBSYMID_EAN13() {
    return DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_EAN13_get(swigCPtr, this);
  }

  public void setBSYMID_EAN8(int value) {
    DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_EAN8_set(swigCPtr, this, value);
  }

  public int getBSYMID_EAN8() {
    return DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_EAN8_get(swigCPtr, this);
  }

  public void setBSYMID_UPCA(int value) {
    DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_UPCA_set(swigCPtr, this, value);
  }

  public int getBSYMID_UPCA() {
    return DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_UPCA_get(swigCPtr, this);
  }

  public void setBSYMID_UPCE(int value) {
    DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_UPCE_set(swigCPtr, this, value);
  }

  public int getBSYMID_UPCE() {
    return DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_UPCE_get(swigCPtr, this);
  }

  public void setBSYMID_DATABAR(int value) {
    DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_DATABAR_set(swigCPtr, this, value);
  }

  public int getBSYMID_DATABAR() {
    return DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_DATABAR_get(swigCPtr, this);
  }

  public void setBSYMID_CODABAR(int value) {
    DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_CODABAR_set(swigCPtr, this, value);
  }

  public int getBSYMID_CODABAR() {
    return DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_CODABAR_get(swigCPtr, this);
  }

  /**
   * The count is a separate field, and the only long one; this class does not tie it to the flags,
   * so a caller who sets flags must also set the count if the two are to agree.
   */
  public void setNSupportedCount(long value) {
    DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_nSupportedCount_set(swigCPtr, this, value);
  }

  /**
   * Read independently of the flags: with EAN13 and QR set to 1 and every other flag 0, this still
   * returns whatever count was last stored, which is 2 only if someone stored 2.
   */
  public long getNSupportedCount() {
    return DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_nSupportedCount_get(swigCPtr, this);
  }

  public void setBSYMID_CODE128(int value) {
    DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_CODE128_set(swigCPtr, this, value);
  }

  public int getBSYMID_CODE128() {
    return DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_CODE128_get(swigCPtr, this);
  }

  public void setBSYMID_ISBT(int value) {
    DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_ISBT_set(swigCPtr, this, value);
  }

  public int getBSYMID_ISBT() {
    return DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_ISBT_get(swigCPtr, this);
  }

  public void setBSYMID_EAN128(int value) {
    DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_EAN128_set(swigCPtr, this, value);
  }

  public int getBSYMID_EAN128() {
    return DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_EAN128_get(swigCPtr, this);
  }

  public void setBSYMID_CODE39(int value) {
    DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_CODE39_set(swigCPtr, this, value);
  }

  public int getBSYMID_CODE39() {
    return DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_CODE39_get(swigCPtr, this);
  }

  public void setBSYMID_CODE49(int value) {
    DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_CODE49_set(swigCPtr, this, value);
  }

  public int getBSYMID_CODE49() {
    return DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_CODE49_get(swigCPtr, this);
  }

  public void setBSYMID_CODE93(int value) {
    DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_CODE93_set(swigCPtr, this, value);
  }

  public int getBSYMID_CODE93() {
    return DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_CODE93_get(swigCPtr, this);
  }

  public void setBSYMID_CODE11(int value) {
    DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_CODE11_set(swigCPtr, this, value);
  }

  public int getBSYMID_CODE11() {
    return DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_CODE11_get(swigCPtr, this);
  }

  public void setBSYMID_CODE16K(int value) {
    DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_CODE16K_set(swigCPtr, this, value);
  }

  public int getBSYMID_CODE16K() {
    return DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_CODE16K_get(swigCPtr, this);
  }

  public void setBSYMID_CODE32(int value) {
    DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_CODE32_set(swigCPtr, this, value);
  }

  public int getBSYMID_CODE32() {
    return DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_CODE32_get(swigCPtr, this);
  }

  public void setBSYMID_STRT25(int value) {
    DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_STRT25_set(swigCPtr, this, value);
  }

  public int getBSYMID_STRT25() {
    return DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_STRT25_get(swigCPtr, this);
  }

  public void setBSYMID_INT25(int value) {
    DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_INT25_set(swigCPtr, this, value);
  }

  public int getBSYMID_INT25() {
    return DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_INT25_get(swigCPtr, this);
  }

  public void setBSYMID_MATRIX25(int value) {
    DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_MATRIX25_set(swigCPtr, this, value);
  }

  public int getBSYMID_MATRIX25() {
    return DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_MATRIX25_get(swigCPtr, this);
  }

  public void setBSYMID_IATA25(int value) {
    DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_IATA25_set(swigCPtr, this, value);
  }

  public int getBSYMID_IATA25() {
    return DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_IATA25_get(swigCPtr, this);
  }

  public void setBSYMID_IDTAG(int value) {
    DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_IDTAG_set(swigCPtr, this, value);
  }

  public int getBSYMID_IDTAG() {
    return DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_IDTAG_get(swigCPtr, this);
  }

  public void setBSYMID_TELEPEN(int value) {
    DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_TELEPEN_set(swigCPtr, this, value);
  }

  public int getBSYMID_TELEPEN() {
    return DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_TELEPEN_get(swigCPtr, this);
  }

  public void setBSYMID_PLESSEY(int value) {
    DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_PLESSEY_set(swigCPtr, this, value);
  }

  public int getBSYMID_PLESSEY() {
    return DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_PLESSEY_get(swigCPtr, this);
  }

  public void setBSYMID_CODABLOCK(int value) {
    DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_CODABLOCK_set(swigCPtr, this, value);
  }

  public int getBSYMID_CODABLOCK() {
    return DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_CODABLOCK_get(swigCPtr, this);
  }

  public void setBSYMID_MSI(int value) {
    DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_MSI_set(swigCPtr, this, value);
  }

  public int getBSYMID_MSI() {
    return DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_MSI_get(swigCPtr, this);
  }

  public void setBSYMID_TLC39(int value) {
    DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_TLC39_set(swigCPtr, this, value);
  }

  public int getBSYMID_TLC39() {
    return DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_TLC39_get(swigCPtr, this);
  }

  /**
   * Like every accessor here, this one is not synchronized with delete, so all reads and writes
   * must finish before delete or the finalizer frees the struct.
   */
  public void setBSYMID_PDF417(int value) {
    DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_PDF417_set(swigCPtr, this, value);
  }

  public int getBSYMID_PDF417() {
    return DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_PDF417_get(swigCPtr, this);
  }

  public void setBSYMID_MICROPDF(int value) {
    DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_MICROPDF_set(swigCPtr, this, value);
  }

  public int getBSYMID_MICROPDF() {
    return DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_MICROPDF_get(swigCPtr, this);
  }

  public void setBSYMID_COMPOSITE(int value) {
    DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_COMPOSITE_set(swigCPtr, this, value);
  }

  public int getBSYMID_COMPOSITE() {
    return DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_COMPOSITE_get(swigCPtr, this);
  }

  public void setBSYMID_DATAMATRIX(int value) {
    DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_DATAMATRIX_set(swigCPtr, this, value);
  }

  public int getBSYMID_DATAMATRIX() {
    return DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_DATAMATRIX_get(swigCPtr, this);
  }

  public void setBSYMID_MAXICODE(int value) {
    DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_MAXICODE_set(swigCPtr, this, value);
  }

  public int getBSYMID_MAXICODE() {
    return DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_MAXICODE_get(swigCPtr, this);
  }

  public void setBSYMID_AZTEC(int value) {
    DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_AZTEC_set(swigCPtr, this, value);
  }

  public int getBSYMID_AZTEC() {
    return DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_AZTEC_get(swigCPtr, this);
  }

  public void setBSYMID_QR(int value) {
    DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_QR_set(swigCPtr, this, value);
  }

  public int getBSYMID_QR() {
    return DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_QR_get(swigCPtr, this);
  }

  public void setBSYMID_TRIOPTIC(int value) {
    DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_TRIOPTIC_set(swigCPtr, this, value);
  }

  public int getBSYMID_TRIOPTIC() {
    return DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_TRIOPTIC_get(swigCPtr, this);
  }

  public void setBSYMID_COUPONCODE(int value) {
    DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_COUPONCODE_set(swigCPtr, this, value);
  }

  public int getBSYMID_COUPONCODE() {
    return DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_COUPONCODE_get(swigCPtr, this);
  }

  public void setBSYMID_POSTNET(int value) {
    DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_POSTNET_set(swigCPtr, this, value);
  }

  public int getBSYMID_POSTNET() {
    return DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_POSTNET_get(swigCPtr, this);
  }

  public void setBSYMID_POSICODE(int value) {
    DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_POSICODE_set(swigCPtr, this, value);
  }

  public int getBSYMID_POSICODE() {
    return DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_POSICODE_get(swigCPtr, this);
  }

  public void setBSYMID_PLANET(int value) {
    DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_PLANET_set(swigCPtr, this, value);
  }

  public int getBSYMID_PLANET() {
    return DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_PLANET_get(swigCPtr, this);
  }

  public void setBSYMID_KOREAPOST(int value) {
    DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_KOREAPOST_set(swigCPtr, this, value);
  }

  public int getBSYMID_KOREAPOST() {
    return DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_KOREAPOST_get(swigCPtr, this);
  }

  public void setBSYMID_MESA(int value) {
    DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_MESA_set(swigCPtr, this, value);
  }

  public int getBSYMID_MESA() {
    return DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_MESA_get(swigCPtr, this);
  }

  public void setBSYMID_CANPOST(int value) {
    DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_CANPOST_set(swigCPtr, this, value);
  }

  public int getBSYMID_CANPOST() {
    return DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_CANPOST_get(swigCPtr, this);
  }

  public void setBSYMID_AUSPOST(int value) {
    DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_AUSPOST_set(swigCPtr, this, value);
  }

  public int getBSYMID_AUSPOST() {
    return DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_AUSPOST_get(swigCPtr, this);
  }

  public void setBSYMID_BPO(int value) {
    DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_BPO_set(swigCPtr, this, value);
  }

  public int getBSYMID_BPO() {
    return DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_BPO_get(swigCPtr, this);
  }

  public void setBSYMID_CHINAPOST(int value) {
    DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_CHINAPOST_set(swigCPtr, this, value);
  }

  public int getBSYMID_CHINAPOST() {
    return DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_CHINAPOST_get(swigCPtr, this);
  }

  public void setBSYMID_JAPOST(int value) {
    DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_JAPOST_set(swigCPtr, this, value);
  }

  public int getBSYMID_JAPOST() {
    return DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_JAPOST_get(swigCPtr, this);
  }

  public void setBSYMID_DUTCHPOST(int value) {
    DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_DUTCHPOST_set(swigCPtr, this, value);
  }

  public int getBSYMID_DUTCHPOST() {
    return DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_DUTCHPOST_get(swigCPtr, this);
  }

  public void setBSYMID_USPS4CB(int value) {
    DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_USPS4CB_set(swigCPtr, this, value);
  }

  public int getBSYMID_USPS4CB() {
    return DAPIJNI.CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_USPS4CB_get(swigCPtr, this);
  }

  /**
   * Allocates a fresh native struct and takes ownership of it, so the struct is freed by delete or
   * by finalize.
   */
  public CDAPI_SUPPORTED_SYMBOLOGIES() {
    // Nothing in Java sets the new struct's fields; they start as the native constructor leaves
    // them.
    this(DAPIJNI.new_CDAPI_SUPPORTED_SYMBOLOGIES(), true);
  }

}
