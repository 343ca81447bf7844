/*
 * Static Java entry points that hand each call unchanged to the matching native method in DAPIJNI.
 * A device handle from HwDApiCreateHandle feeds the information getters and
 * HwDApiCreateBarcodeDeviceHandle. The barcode handle that call returns feeds the decode, message
 * and configuration calls, and each kind of handle has its own destroy call. Only the one enum
 * argument and the three struct results are converted here; every other value passes straight
 * through unchecked.
 */
package com.pelrilio.libs.java.jniinterfaces.hw_dapi;

/**
 * Implementing DAPIConstants puts its symbology IDs, OIDs, timeouts and status codes in scope by
 * simple name here and in any subclass. The class has no fields, so each method works only from
 * its arguments.
 */
public class DAPI implements DAPIConstants {
  public static String HwDApiGetDllVersion() {
    return DAPIJNI.HwDApiGetDllVersion();
  }

  public static String HwDApiGetDllSoftwareNumber() {
    return DAPIJNI.HwDApiGetDllSoftwareNumber();
  }

  public static int HwDApiCreateHandle() {
    return DAPIJNI.HwDApiCreateHandle();
  }

  public static int HwDApiReleaseUsedMemory(int hDapi) {
    return DAPIJNI.HwDApiReleaseUsedMemory(hDapi);
  }

  public static int HwDApiDestroyHandle(int hDapi) {
    return DAPIJNI.HwDApiDestroyHandle(hDapi);
  }

  public static long HwDApiGetLastError(int hDapi) {
    return DAPIJNI.HwDApiGetLastError(hDapi);
  }

  public static String HwDApiGetHwi(int hDapi) {
    return DAPIJNI.HwDApiGetHwi(hDapi);
  }

  public static String HwDApiGetHwiValue(int hDapi, String szValueName) {
    return DAPIJNI.HwDApiGetHwiValue(hDapi, szValueName);
  }

  public static String HwDApiGetCeImageVersion(int hDapi) {
    return DAPIJNI.HwDApiGetCeImageVersion(hDapi);
  }

  public static String HwDApiGetCeImageNumber(int hDapi) {
    return DAPIJNI.HwDApiGetCeImageNumber(hDapi);
  }

  public static String HwDApiGetSerialNumber(int hDapi) {
    return DAPIJNI.HwDApiGetSerialNumber(hDapi);
  }

  public static String HwDApiGetKdi(int hDapi) {
    return DAPIJNI.HwDApiGetKdi(hDapi);
  }

  public static String HwDApiGetKDINumber(int hDapi) {
    return DAPIJNI.HwDApiGetKDINumber(hDapi);
  }

  public static int HwDApiCreateBarcodeDeviceHandle(int hDapi) {
    return DAPIJNI.HwDApiCreateBarcodeDeviceHandle(hDapi);
  }

  public static int HwDApiDestroyBarcodeDeviceHandle(int hDapiBc) {
    return DAPIJNI.HwDApiDestroyBarcodeDeviceHandle(hDapiBc);
  }

  public static String HwDApiBarcodeDeviceGetFirmwareInfo(int hDapiBc) {
    return DAPIJNI.HwDApiBarcodeDeviceGetFirmwareInfo(hDapiBc);
  }

  /**
   * mode.swigValue() turns the enum into the int the native side takes; a null mode throws
   * NullPointerException here before any native call is made.
   */
  public static long HwDApiBarcodeDeviceSwitchBeamMode(int hDapiBc, CDAPI_BEAMMODE mode) {
    return DAPIJNI.HwDApiBarcodeDeviceSwitchBeamMode(hDapiBc, mode.swigValue());
  }

  /**
   * DAPIConstants sets DAPI_MAX_DECODE_TIMEOUT to 300000, five minutes in milliseconds by its
   * note; the single-decode start below takes the same arguments.
   */
  public static long HwDApiBarcodeDeviceStartMultipleDecode(int hDapiBc, long dwTimeout) {
    return DAPIJNI.HwDApiBarcodeDeviceStartMultipleDecode(hDapiBc, dwTimeout);
  }

  public static long HwDApiBarcodeDeviceStartDecode(int hDapiBc, long dwTimeout) {
    return DAPIJNI.HwDApiBarcodeDeviceStartDecode(hDapiBc, dwTimeout);
  }

  public static CDAPI_BC_DECODED_MESSAGE HwDApiGetNextBarcodeDeviceMsg(int hDapiBc, long dwTimeout) {
    long cPtr = DAPIJNI.HwDApiGetNextBarcodeDeviceMsg(hDapiBc, dwTimeout);
    // A native address of 0 comes back as null, so callers must null-check before reading the
    // message. Other addresses are wrapped with false as the second constructor argument, which in
    // the SWIG proxy convention that swigValue() also follows means the Java object does not free
    // the native memory.
    return (cPtr == 0) ? null : new CDAPI_BC_DECODED_MESSAGE(cPtr, false);
  }

  public static long HwDApiBarcodeDeviceStopDecode(int hDapiBc) {
    return DAPIJNI.HwDApiBarcodeDeviceStopDecode(hDapiBc);
  }

  public static CDAPI_SUPPORTED_SYMBOLOGIES HwDapiBarcodeDeviceGetSupportedSymbologies(int hDapiBc) {
    long cPtr = DAPIJNI.HwDapiBarcodeDeviceGetSupportedSymbologies(hDapiBc);
    // Same zero-to-null mapping as the message call above.
    return (cPtr == 0) ? null : new CDAPI_SUPPORTED_SYMBOLOGIES(cPtr, false);
  }

  public static CDAPI_CFG_VALUE HwDApiBarcodeDeviceGetCfgValue(int hDapiBc, String lpOid) {
    long cPtr = DAPIJNI.HwDApiBarcodeDeviceGetCfgValue(hDapiBc, lpOid);
    return (cPtr == 0) ? null : new CDAPI_CFG_VALUE(cPtr, false);
  }

  public static int HwDApiBarcodeDeviceSetCfgStringValue(int hDapiBc, String lpOid, String pszValue) {
    return DAPIJNI.HwDApiBarcodeDeviceSetCfgStringValue(hDapiBc, lpOid, pszValue);
  }

  public static int HwDApiBarcodeDeviceSetCfgDwordValue(int hDapiBc, String lpOid, long dwValue) {
    return DAPIJNI.HwDApiBarcodeDeviceSetCfgDwordValue(hDapiBc, lpOid, dwValue);
  }

  public static int HwDApiBarcodeDeviceEnableAllSymbologies(int hDapiBc, int bEnable) {
    return DAPIJNI.HwDApiBarcodeDeviceEnableAllSymbologies(hDapiBc, bEnable);
  }

}
