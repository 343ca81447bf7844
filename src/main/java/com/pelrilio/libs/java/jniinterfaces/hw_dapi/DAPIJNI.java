/*
 * Declares the Java entry points into the native hwjni_dapi library, which the static block loads
 * when the class is first initialized. The calls cover a top-level int handle, a barcode device
 * int handle, decode start and stop, message polling, configuration reads and writes by string
 * key, and version, serial and firmware queries. Three native structures are reachable only as raw
 * long addresses. Each has a new_ call that returns an address, per-field get and set calls that
 * take that address, and a delete_ call that frees it. The class is package-private, so only
 * wrappers in this package can call these declarations.
 */
package com.pelrilio.libs.java.jniinterfaces.hw_dapi;

/**
 * With the default JNI lookup, each native method binds to a library symbol built from the
 * package, class and method names. Renaming any of them, or moving the class, still compiles, but
 * the first call then fails with UnsatisfiedLinkError.
 */
class DAPIJNI {
	/**
	 * Returns the top-level handle as an int. DapiHandle, through DAPI, caches that value and
	 * treats 0 as a failed creation. It calls again on its next request while the cached value is
	 * 0 or negative.
	 */
	public final static native int HwDApiCreateHandle();

	/**
	 * Destroy and release take the int handle and return an int status. Nothing on the Java side
	 * clears a caller's copy of the handle, so a holder such as the cached value in DapiHandle
	 * still has the old number afterwards.
	 */
	public final static native int HwDApiDestroyHandle(int jarg1);

	public final static native int HwDApiReleaseUsedMemory(int jarg1);

	/**
	 * These queries take the int handle and return the value directly as a Java String. No buffer
	 * or length goes in, so the returned string is the caller's only result.
	 */
	public final static native String HwDApiGetKDINumber(int jarg1);

	public final static native String HwDApiGetKdi(int jarg1);

	public final static native String HwDApiGetCeImageNumber(int jarg1);

	public final static native String HwDApiGetCeImageVersion(int jarg1);

	public final static native String HwDApiGetHwi(int jarg1);

	public final static native String HwDApiGetHwiValue(int jarg1,
			String jarg2);

	/**
	 * Neither the library version nor the software number takes a handle, so both can be called
	 * before HwDApiCreateHandle. Only the library load in the static block must have succeeded.
	 */
	public final static native String HwDApiGetDllVersion();

	public final static native String HwDApiGetSerialNumber(int jarg1);

	/**
	 * The W-suffixed variants return a Java long instead of a String, so the caller receives a raw
	 * numeric value rather than text.
	 */
	public final static native long HwDApiGetDllVersionW();

	public final static native String HwDApiGetDllSoftwareNumber();

	public final static native long HwDApiGetDllSoftwareNumberW();

	/**
	 * Field accessors take the struct address as a long plus the owning Java object. Passing the
	 * object keeps it strongly reachable for the length of the native call, so cleanup tied to
	 * that object cannot run mid-call. The typ field crosses as a Java short, so on this side it
	 * is limited to -32768..32767.
	 */
	public final static native short CDAPI_BC_DECODED_MESSAGE_typ_get(
			long jarg1, CDAPI_BC_DECODED_MESSAGE jarg1_);

	public final static native void CDAPI_BC_DECODED_MESSAGE_typ_set(
			long jarg1, CDAPI_BC_DECODED_MESSAGE jarg1_, short jarg2);

	public final static native String CDAPI_BC_DECODED_MESSAGE_pszBarcode_get(
			long jarg1, CDAPI_BC_DECODED_MESSAGE jarg1_);

	public final static native void CDAPI_BC_DECODED_MESSAGE_pszBarcode_set(
			long jarg1, CDAPI_BC_DECODED_MESSAGE jarg1_, String jarg2);

	public final static native int CDAPI_BC_DECODED_MESSAGE_nLength_get(
			long jarg1, CDAPI_BC_DECODED_MESSAGE jarg1_);

	public final static native void CDAPI_BC_DECODED_MESSAGE_nLength_set(
			long jarg1, CDAPI_BC_DECODED_MESSAGE jarg1_, int jarg2);

	public final static native int CDAPI_BC_DECODED_MESSAGE_id_get(
			long jarg1, CDAPI_BC_DECODED_MESSAGE jarg1_);

	public final static native void CDAPI_BC_DECODED_MESSAGE_id_set(
			long jarg1, CDAPI_BC_DECODED_MESSAGE jarg1_, int jarg2);

	/**
	 * Returns the address of a new native struct as a long. The Java garbage collector does not
	 * manage that memory, so the address has to be handed to delete_CDAPI_BC_DECODED_MESSAGE
	 * explicitly. Once it has been, it must not reach the accessors again.
	 */
	public final static native long new_CDAPI_BC_DECODED_MESSAGE();

	public final static native void delete_CDAPI_BC_DECODED_MESSAGE(long jarg1);

	/**
	 * Takes an int and returns the barcode device handle as an int. The decode, message, beam,
	 * symbology, configuration and firmware calls below each take an int handle as their first
	 * argument.
	 */
	public final static native int HwDApiCreateBarcodeDeviceHandle(int jarg1);

	public final static native int HwDApiDestroyBarcodeDeviceHandle(int jarg1);

	/**
	 * The timeout is passed through unchanged as a Java long, and its unit is set by the native
	 * side. Both start calls and the stop call return a long status, not an int.
	 */
	public final static native long HwDApiBarcodeDeviceStartMultipleDecode(
			int jarg1, long timeout);

	public final static native long HwDApiBarcodeDeviceStartDecode(int jarg1,
			long jarg2);

	public final static native long HwDApiBarcodeDeviceStopDecode(int jarg1);

	public final static native long HwDApiGetLastError(int jarg1);

	/**
	 * Fetches the next decoded message. The second argument is a Java long, the same type as the
	 * addresses returned by new_CDAPI_BC_DECODED_MESSAGE. The W variant below has the identical
	 * signature.
	 */
	public final static native long HwDApiGetNextBarcodeDeviceMsg(int jarg1,
			long jarg2);

	/**
	 * Returns an int status, while the neighbouring beam-mode switch returns a long. Callers
	 * comparing results therefore work with different widths for these two calls.
	 */
	public final static native int HwDApiBarcodeDeviceEnableAllSymbologies(
			int jarg1, int jarg2);

	public final static native long HwDApiBarcodeDeviceSwitchBeamMode(int jarg1,
			int jarg2);

	public final static native long HwDApiGetNextBarcodeDeviceMsgW(int jarg1,
			long jarg2);

	/**
	 * Looks up a configuration entry by string key and returns a long, the type the
	 * CDAPI_CFG_VALUE accessors take as an address. The two setters choose between the string and
	 * the numeric form by which call is made, and both return an int.
	 */
	public final static native long HwDApiBarcodeDeviceGetCfgValue(int jarg1,
			String jarg2);

	public final static native int HwDApiBarcodeDeviceSetCfgStringValue(
			int jarg1, String jarg2, String jarg3);

	public final static native int HwDApiBarcodeDeviceSetCfgDwordValue(
			int jarg1, String jarg2, long jarg3);

	/**
	 * Returns the firmware information as a String. The W variant after it returns a long for the
	 * same int handle.
	 */
	public final static native String HwDApiBarcodeDeviceGetFirmwareInfo(
			int jarg1);

	public final static native long HwDApiBarcodeDeviceGetFirmwareInfoW(int jarg1);

	/**
	 * The struct holds a type field next to a numeric value and a string value. Each accessor is a
	 * separate native call that touches only its own field, so reading datatyp does not change
	 * what dwValue or pszValue return.
	 */
	public final static native int CDAPI_CFG_VALUE_datatyp_get(long jarg1,
			CDAPI_CFG_VALUE jarg1_);

	public final static native void CDAPI_CFG_VALUE_datatyp_set(long jarg1,
			CDAPI_CFG_VALUE jarg1_, int jarg2);

	/**
	 * dwValue crosses as a 64-bit signed Java long, wider than the int used for datatyp.
	 */
	public final static native long CDAPI_CFG_VALUE_dwValue_get(long jarg1,
			CDAPI_CFG_VALUE jarg1_);

	public final static native void CDAPI_CFG_VALUE_dwValue_set(long jarg1,
			CDAPI_CFG_VALUE jarg1_, long jarg2);

	public final static native String CDAPI_CFG_VALUE_pszValue_get(long jarg1,
			CDAPI_CFG_VALUE jarg1_);

	public final static native void CDAPI_CFG_VALUE_pszValue_set(long jarg1,
			CDAPI_CFG_VALUE jarg1_, String jarg2);

	/**
	 * Allocates a native configuration struct and returns its address. Like the other structs, it
	 * is outside the garbage collector's reach and is freed only by passing the same address to
	 * delete_CDAPI_CFG_VALUE.
	 */
	public final static native long new_CDAPI_CFG_VALUE();

	public final static native void delete_CDAPI_CFG_VALUE(long jarg1);

	/**
	 * Returns a long, the same type the CDAPI_SUPPORTED_SYMBOLOGIES accessors take as an address.
	 * The name is spelled HwDapi with a lowercase a. JNI symbol lookup is case-sensitive, so the
	 * native export must match this exact spelling.
	 */
	public final static native long HwDapiBarcodeDeviceGetSupportedSymbologies(
			int barcodeHandle);

	/**
	 * Each symbology has an int flag read and written through its own get and set pair, taking the
	 * struct address and the owning object. There is no bulk accessor, so reading the full set
	 * costs one native call per flag.
	 */
	public final static native int CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_OCR_get(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue);

	public final static native void CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_OCR_set(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue, int value);

	public final static native int CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_EAN13_get(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue);

	public final static native void CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_EAN13_set(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue, int value);

	public final static native int CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_EAN8_get(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue);

	public final static native void CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_EAN8_set(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue, int value);

	public final static native int CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_UPCA_get(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue);

	public final static native void CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_UPCA_set(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue, int value);

	public final static native int CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_UPCE_get(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue);

	public final static native void CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_UPCE_set(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue, int value);

	public final static native int CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_DATABAR_get(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue);

	public final static native void CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_DATABAR_set(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue, int value);

	public final static native int CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_CODABAR_get(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue);

	public final static native void CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_CODABAR_set(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue, int value);

	/**
	 * nSupportedCount crosses as a long, unlike the int flags around it. It is read by its own
	 * call, separate from any of the flag reads.
	 */
	public final static native long CDAPI_SUPPORTED_SYMBOLOGIES_nSupportedCount_get(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue);

	public final static native void CDAPI_SUPPORTED_SYMBOLOGIES_nSupportedCount_set(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue, long value);

	public final static native int CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_CODE128_get(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue);

	public final static native void CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_CODE128_set(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue, int value);

	public final static native int CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_ISBT_get(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue);

	public final static native void CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_ISBT_set(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue, int value);

	public final static native int CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_EAN128_get(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue);

	public final static native void CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_EAN128_set(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue, int value);

	public final static native int CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_CODE39_get(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue);

	public final static native void CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_CODE39_set(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue, int value);

	public final static native int CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_CODE49_get(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue);

	public final static native void CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_CODE49_set(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue, int value);

	public final static native int CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_CODE93_get(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue);

	public final static native void CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_CODE93_set(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue, int value);

	public final static native int CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_CODE11_get(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue);

	public final static native void CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_CODE11_set(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue, int value);

	public final static native int CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_CODE16K_get(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue);

	public final static native void CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_CODE16K_set(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue, int value);

	public final static native int CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_CODE32_get(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue);

	public final static native void CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_CODE32_set(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue, int value);

	public final static native int CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_STRT25_get(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue);

	public final static native void CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_STRT25_set(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue, int value);

	public final static native int CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_INT25_get(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue);

	public final static native void CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_INT25_set(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue, int value);

	public final static native int CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_MATRIX25_get(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue);

	public final static native void CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_MATRIX25_set(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue, int value);

	public final static native int CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_IATA25_get(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue);

	public final static native void CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_IATA25_set(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue, int value);

	public final static native int CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_IDTAG_get(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue);

	public final static native void CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_IDTAG_set(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue, int value);

	public final static native int CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_TELEPEN_get(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue);

	public final static native void CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_TELEPEN_set(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue, int value);

	public final static native int CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_PLESSEY_get(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue);

	public final static native void CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_PLESSEY_set(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue, int value);

	public final static native int CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_CODABLOCK_get(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue);

	public final static native void CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_CODABLOCK_set(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue, int value);

	public final static native int CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_MSI_get(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue);

	public final static native void CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_MSI_set(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue, int value);

	public final static native int CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_TLC39_get(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue);

	public final static native void CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_TLC39_set(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue, int value);

	public final static native int CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_PDF417_get(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue);

	public final static native void CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_PDF417_set(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue, int value);

	public final static native int CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_MICROPDF_get(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue);

	public final static native void CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_MICROPDF_set(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue, int value);

	public final static native int CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_COMPOSITE_get(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue);

	public final static native void CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_COMPOSITE_set(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue, int value);

	public final static native int CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_DATAMATRIX_get(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue);

	public final static native void CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_DATAMATRIX_set(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue, int value);

	public final static native int CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_MAXICODE_get(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue);

	public final static native void CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_MAXICODE_set(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue, int value);

	public final static native int CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_AZTEC_get(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue);

	public final static native void CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_AZTEC_set(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue, int value);

	public final static native int CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_QR_get(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue);

	public final static native void CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_QR_set(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue, int value);

	public final static native int CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_TRIOPTIC_get(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue);

	public final static native void CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_TRIOPTIC_set(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue, int value);

	public final static native int CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_COUPONCODE_get(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue);

	public final static native void CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_COUPONCODE_set(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue, int value);

	public final static native int CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_POSTNET_get(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue);

	public final static native void CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_POSTNET_set(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue, int value);

	public final static native int CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_POSICODE_get(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue);

	public final static native void CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_POSICODE_set(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue, int value);

	public final static native int CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_PLANET_get(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue);

	public final static native void CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_PLANET_set(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue, int value);

	public final static native int CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_KOREAPOST_get(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue);

	public final static native void CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_KOREAPOST_set(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue, int value);

	public final static native int CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_MESA_get(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue);

	public final static native void CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_MESA_set(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue, int value);

	public final static native int CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_CANPOST_get(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue);

	public final static native void CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_CANPOST_set(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue, int value);

	public final static native int CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_AUSPOST_get(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue);

	public final static native void CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_AUSPOST_set(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue, int value);

	public final static native int CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_BPO_get(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue);

	public final static native void CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_BPO_set(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue, int value);

	public final static native int CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_CHINAPOST_get(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue);

	public final static native void CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_CHINAPOST_set(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue, int value);

	public final static native int CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_JAPOST_get(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue);

	public final static native void CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_JAPOST_set(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue, int value);

	public final static native int CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_DUTCHPOST_get(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue);

	public final static native void CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_DUTCHPOST_set(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue, int value);

	public final static native int CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_USPS4CB_get(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue);

	public final static native void CDAPI_SUPPORTED_SYMBOLOGIES_bSYMID_USPS4CB_set(
			long swigCPtr, CDAPI_SUPPORTED_SYMBOLOGIES swigValue, int value);

	/**
	 * Allocates a native symbology struct and returns its address as a long. The address stays
	 * valid on the Java side only until it is passed to delete_CDAPI_SUPPORTED_SYMBOLOGIES.
	 */
	public final static native long new_CDAPI_SUPPORTED_SYMBOLOGIES();

	public final static native void delete_CDAPI_SUPPORTED_SYMBOLOGIES(
			long swigCPtr);

	static {
		// Runs once, when the class is initialized and before any native method here can run. The
		// name is mapped to the platform's file name, for example libhwjni_dapi.so or
		// hwjni_dapi.dll. If loading fails, UnsatisfiedLinkError aborts initialization, and later
		// uses of the class get NoClassDefFoundError.
		System.loadLibrary("hwjni_dapi");
	}

}
