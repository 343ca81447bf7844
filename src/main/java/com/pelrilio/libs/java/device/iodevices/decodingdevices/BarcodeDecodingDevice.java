/*
 * Drives a hardware barcode reader through the native DAPI functions and keeps it as one
 * process-wide instance. The constructor opens a reader handle, which also sends the current
 * settings to the reader, and then starts a Fetcher built on this object; the fetcherCallBack
 * methods handle its start, stop and per-message work. The message callback turns decoded barcodes
 * into DecodedType records and events, and raises trigger-key and timeout events. The bDecoding
 * flag is shared by startDecoding, stopDecoding, aim and the message callback, so aiming and new
 * starts are refused while a decode runs. Static helpers compute and check weighted modulo check
 * digits, with a ready-made EAN check.
 */
package com.pelrilio.libs.java.device.iodevices.decodingdevices;

import android.util.Log;

import com.pelrilio.libs.java.collections.Vector;
import com.pelrilio.libs.java.device.exceptions.WrongEvaluationStringException;
import com.pelrilio.libs.java.device.fetcher.Fetcher;
import com.pelrilio.libs.java.device.iodevices.decodingdevices.AdditionModes.AddExtendedMode;
import com.pelrilio.libs.java.device.iodevices.decodingdevices.AdditionModes.AddNormalMode;
import com.pelrilio.libs.java.device.iodevices.decodingdevices.AdditionModes.AdditionMode;
import com.pelrilio.libs.java.device.iodevices.decodingdevices.BarcodeAimModes.BarcodeAimMode;
import com.pelrilio.libs.java.device.iodevices.decodingdevices.BarcodeAimModes.SmallAimer;
import com.pelrilio.libs.java.device.iodevices.decodingdevices.CalculationMethods.CalcDifferenceMethod;
import com.pelrilio.libs.java.device.iodevices.decodingdevices.CalculationMethods.CalculationMethod;
import com.pelrilio.libs.java.device.iodevices.decodingdevices.CheckSumDigits.CheckSumDigit;
import com.pelrilio.libs.java.device.iodevices.decodingdevices.CheckSumDigits.CheckSumFirstDigits;
import com.pelrilio.libs.java.device.iodevices.decodingdevices.CheckSumDigits.CheckSumLastDigit;
import com.pelrilio.libs.java.device.iodevices.decodingdevices.DecodingBehaviors.MultiDecode;
import com.pelrilio.libs.java.device.iodevices.decodingdevices.DecodingBehaviors.SingleDecode;
import com.pelrilio.libs.java.device.iodevices.decodingdevices.decodingtypes.DecodingType;
import com.pelrilio.libs.java.device.iodevices.decodingdevices.decodingtypes.barcodes.Barcode_1D;
import com.pelrilio.libs.java.device.iodevices.decodingdevices.decodingtypes.barcodes.Barcode_2D;
import com.pelrilio.libs.java.device.iodevices.decodingdevices.events.DecodeTimeoutEvent;
import com.pelrilio.libs.java.device.iodevices.decodingdevices.events.NewTypeDecodedEvent;
import com.pelrilio.libs.java.device.iodevices.decodingdevices.events.TriggerKeyPressedEvent;
import com.pelrilio.libs.java.device.iodevices.decodingdevices.events.TriggerKeyReleasedEvent;
import com.pelrilio.libs.java.helpers.Lock;
import com.pelrilio.libs.java.helpers.StringOps;
import com.pelrilio.libs.java.jniinterfaces.hw_dapi.CDAPI_BC_DECODED_MESSAGE;
import com.pelrilio.libs.java.jniinterfaces.hw_dapi.CDAPI_BC_MSGID;
import com.pelrilio.libs.java.jniinterfaces.hw_dapi.CDAPI_BEAMMODE;
import com.pelrilio.libs.java.jniinterfaces.hw_dapi.CDAPI_SUPPORTED_SYMBOLOGIES;
import com.pelrilio.libs.java.jniinterfaces.hw_dapi.DAPI;
import com.pelrilio.libs.java.jniinterfaces.hw_dapi.DapiHandle;

/**
 * The constructor is protected, so callers get the device through getInstance and end it with
 * destroyInstance or close.
 */
public class BarcodeDecodingDevice extends DecodingDevice {

    /**
     * Created lazily by getInstance and cleared by destroyInstance; both change it only while
     * holding syncRoot.
     */
    private static BarcodeDecodingDevice _instance = null;

    private static final Lock syncRoot = new Lock();

    /**
     * Construction runs under syncRoot, so two threads calling at once build only one device and
     * one fetcher; later calls return the same object until destroyInstance clears it.
     */
    public static BarcodeDecodingDevice getInstance() {
        syncRoot.lock();

        if (_instance == null)
            _instance = new BarcodeDecodingDevice();

        syncRoot.free();

        return _instance;
    }

    public static void destroyInstance() {
        syncRoot.lock();

        if (_instance != null) {
            // The device is disabled first, which stops a running decode while the handle and
            // enabled flag still let stopDecoding reach the reader; only then is the fetcher
            // thread destroyed and dropped.
            _instance.disable();

            _instance.fetcher.destroyThread();
            _instance.fetcher = null;
        }

        // With no live instance this only clears the reference again, so repeated calls do nothing
        // more.
        _instance = null;

        syncRoot.free();
    }

    protected BarcodeDecodingDevice() {
        // create handle to device:
        isAvailable();

        fetcher = new Fetcher(this);
        fetcher.start();
    }

    @Override
    protected void finalize() throws Throwable {
        // DecodingDevice.finalize closes the device, and closing destroys the singleton, so only
        // the live singleton runs it.
        if (_instance == this)
            super.finalize();
    }

    @Override
    public void close() {
        // Calling close on any instance tears down whichever object is the current singleton.
        BarcodeDecodingDevice.destroyInstance();
    }

    /**
     * Native reader handle, where zero means none is open; isAvailable opens it lazily and
     * fetcherCallBack_Stop closes it and sets it back to zero.
     */
    private int bcDeviceHandle = 0;
    private DecodingDeviceSettings _settings = null;

    @Override
    public DecodingDeviceSettings getDecodingDeviceSettings() {
        // Created with defaults on first use, so this getter does not return null.
        if (_settings == null)
            _settings = new DecodingDeviceSettings();

        return _settings;
    }

    @Override
    public void setDecodingDeviceSettings(DecodingDeviceSettings settings) {
        // A null argument is ignored and the previous settings stay in force.
        if (settings == null) {
            return;
        }

        // The settings are stored even when the reader is unavailable; the next successful handle
        // creation in isAvailable sends them to the reader.
        _settings = settings;

        if (isAvailable()) {
            // Every symbology is switched off first, so only the types listed in the settings end
            // up allowed; if this call does not return 1, no per-type values are written.
            if (1 == DAPI.HwDApiBarcodeDeviceEnableAllSymbologies(bcDeviceHandle, 0)) {

                DecodingType[] decTypes = settings.getDecodingTypes();

                int iCount = decTypes.length;

                // Each listed type writes three config values at the indexes its flags object
                // supplies: minimum length, maximum length, and the allowed flag as 1 or 0.
                for (int i = 0; i < iCount; i++) {
                    DAPI.HwDApiBarcodeDeviceSetCfgDwordValue(
                            bcDeviceHandle,
                            decTypes[i].getIdxFlags().getMinLengthIDX(),
                            decTypes[i].getMinLength()
                    );

                    DAPI.HwDApiBarcodeDeviceSetCfgDwordValue(
                            bcDeviceHandle,
                            decTypes[i].getIdxFlags().getMaxLengthIDX(),
                            decTypes[i].getMaxLength()
                    );

                    DAPI.HwDApiBarcodeDeviceSetCfgDwordValue(
                            bcDeviceHandle,
                            decTypes[i].getIdxFlags().getAllowedIDX(),
                            decTypes[i].isAllowed() ? 1 : 0
                    );
                }
            }
        }
    }

    /**
     * The settings list changes only when the native call returns 1: enabling adds every supported
     * type, disabling empties the list; with no handle or a failed call it returns false and
     * leaves the settings untouched.
     */
    @Override
    public boolean enableAllSupportedDecodingTypes(boolean bEnabled) {
        boolean bResult = false;

        if (isAvailable()) {
            if (1 == DAPI.HwDApiBarcodeDeviceEnableAllSymbologies(
                    bcDeviceHandle,
                    bEnabled ? 1 : 0
            ))
            {
                bResult = true;

                if (bEnabled) {
                    getDecodingDeviceSettings().addDecodingTypes(
                            getSupportedDecodingTypes()
                    );
                }
                else {
                    getDecodingDeviceSettings().removeAllDecodingTypes();
                }
            }
        }

        return bResult;
    }

    /**
     * Cached firmware string; an empty value counts as not yet read.
     */
    String versionInfo = null;

    @Override
    public boolean isAvailable() {
        // Opens the handle on first use or after a failed attempt. On success it calls
        // setDecodingDeviceSettings, which calls isAvailable again, but the handle is nonzero by
        // then so the calls do not loop.
        if (bcDeviceHandle == 0) {
            Log.v("isAvailable()", "Creating BC handle...");

            bcDeviceHandle = DAPI.HwDApiCreateBarcodeDeviceHandle(DapiHandle.getDapiHandle());

            if (bcDeviceHandle == 0) {
                Log.e("BarcodeDecodingDevice.isAvailable()", "Handle creation failed!");
            }
            else {
                Log.v("isAvailable()", "BC handle created.");

                setDecodingDeviceSettings(
                        getDecodingDeviceSettings()
                );
            }
        }

        return bcDeviceHandle != 0;
    }

    @Override
    public String getFirmwareInfo() {
        // The query is repeated on each call while the cached value is null or empty; a null
        // answer or a missing handle is stored as an empty string, so the method does not return
        // null.
        if (versionInfo == null || versionInfo.length() == 0) {
            if (isAvailable()) {
                versionInfo = DAPI.HwDApiBarcodeDeviceGetFirmwareInfo(bcDeviceHandle);
            }

            if (versionInfo == null) {
                versionInfo = "";
            }
        }

        return versionInfo;
    }

    /**
     * Cached supported list; an empty array counts as not yet read, so it is fetched again on the
     * next call.
     */
    DecodingType[] supportedTypes = null;

    @Override
    public DecodingType[] getSupportedDecodingTypes() {
        if (supportedTypes == null || supportedTypes.length == 0) {

            if (isAvailable()) {
                try {
                    CDAPI_SUPPORTED_SYMBOLOGIES types = DAPI.HwDapiBarcodeDeviceGetSupportedSymbologies(bcDeviceHandle);

                    // The array is sized from the reported count and then filled in the fixed
                    // order of the flag checks below, one entry per nonzero flag.
                    supportedTypes = new DecodingType[(int) types.getNSupportedCount()];

                    if (types.getNSupportedCount() > 0) {
                        int i = 0;

                        if (types.getBSYMID_AUSPOST() != 0) {
                            supportedTypes[i++] = Barcode_1D.AusPost();
                        }

                        if (types.getBSYMID_AZTEC() != 0) {
                            supportedTypes[i++] = Barcode_2D.Aztec();
                        }

                        if (types.getBSYMID_BPO() != 0) {
                            supportedTypes[i++] = Barcode_2D.BritishPost();
                        }

                        if (types.getBSYMID_CANPOST() != 0) {
                            supportedTypes[i++] = Barcode_2D.CanPost();
                        }

                        if (types.getBSYMID_CHINAPOST() != 0) {
                            supportedTypes[i++] = Barcode_2D.ChinaPost();
                        }

                        if (types.getBSYMID_CODABAR() != 0) {
                            supportedTypes[i++] = Barcode_1D.Codabar();
                        }

                        if (types.getBSYMID_CODABLOCK() != 0) {
                            supportedTypes[i++] = Barcode_2D.Codablock();
                        }

                        if (types.getBSYMID_CODE11() != 0) {
                            supportedTypes[i++] = Barcode_1D.Code11();
                        }

                        if (types.getBSYMID_CODE128() != 0) {
                            supportedTypes[i++] = Barcode_1D.Code128();
                        }

                        if (types.getBSYMID_CODE16K() != 0) {
                            supportedTypes[i++] = Barcode_1D.Code16K();
                        }

                        if (types.getBSYMID_CODE32() != 0) {
                            supportedTypes[i++] = Barcode_1D.Code32();
                        }

                        if (types.getBSYMID_CODE39() != 0) {
                            supportedTypes[i++] = Barcode_1D.Code39();
                        }

                        if (types.getBSYMID_CODE49() != 0) {
                            supportedTypes[i++] = Barcode_1D.Code49();
                        }

                        if (types.getBSYMID_CODE93() != 0) {
                            supportedTypes[i++] = Barcode_1D.Code93();
                        }

                        if (types.getBSYMID_COMPOSITE() != 0) {
                            supportedTypes[i++] = Barcode_1D.Composite();
                        }

                        if (types.getBSYMID_COUPONCODE() != 0) {
                            supportedTypes[i++] = Barcode_1D.CouponCode();
                        }

                        if (types.getBSYMID_DATABAR() != 0) {
                            supportedTypes[i++] = Barcode_1D.DataBar();
                        }

                        if (types.getBSYMID_DATAMATRIX() != 0) {
                            supportedTypes[i++] = Barcode_2D.DataMatrix();
                        }

                        if (types.getBSYMID_DUTCHPOST() != 0) {
                            supportedTypes[i++] = Barcode_2D.DutchPost();
                        }

                        if (types.getBSYMID_EAN128() != 0) {
                            supportedTypes[i++] = Barcode_1D.EAN_128();
                        }

                        if (types.getBSYMID_EAN13() != 0) {
                            supportedTypes[i++] = Barcode_1D.EAN_13();
                        }

                        if (types.getBSYMID_EAN8() != 0) {
                            supportedTypes[i++] = Barcode_1D.EAN_8();
                        }

                        if (types.getBSYMID_IATA25() != 0) {
                            supportedTypes[i++] = Barcode_1D.IATA25();
                        }

                        if (types.getBSYMID_IDTAG() != 0) {
                            supportedTypes[i++] = Barcode_1D.IDTag();
                        }

                        if (types.getBSYMID_INT25() != 0) {
                            supportedTypes[i++] = Barcode_1D.Int25();
                        }

                        if (types.getBSYMID_ISBT() != 0) {
                            supportedTypes[i++] = Barcode_1D.ISBT();
                        }

                        if (types.getBSYMID_JAPOST() != 0) {
                            supportedTypes[i++] = Barcode_2D.JaPost();
                        }

                        if (types.getBSYMID_KOREAPOST() != 0) {
                            supportedTypes[i++] = Barcode_1D.KoreaPost();
                        }

                        if (types.getBSYMID_MATRIX25() != 0) {
                            supportedTypes[i++] = Barcode_1D.Matrix25();
                        }

                        if (types.getBSYMID_MAXICODE() != 0) {
                            supportedTypes[i++] = Barcode_2D.MaxiCode();
                        }

                        if (types.getBSYMID_MESA() != 0) {
                            supportedTypes[i++] = Barcode_2D.AztecMesa();
                        }

                        if (types.getBSYMID_MICROPDF() != 0) {
                            supportedTypes[i++] = Barcode_2D.MicroPDF();
                        }

                        if (types.getBSYMID_MSI() != 0) {
                            supportedTypes[i++] = Barcode_1D.MSI();
                        }

                        if (types.getBSYMID_OCR() != 0) {
                            supportedTypes[i++] = Barcode_2D.OCR();
                        }

                        if (types.getBSYMID_PDF417() != 0) {
                            supportedTypes[i++] = Barcode_2D.PDF417();
                        }

                        if (types.getBSYMID_PLANET() != 0) {
                            supportedTypes[i++] = Barcode_2D.Planet();
                        }

                        if (types.getBSYMID_PLESSEY() != 0) {
                            supportedTypes[i++] = Barcode_1D.Plessey();
                        }

                        if (types.getBSYMID_POSICODE() != 0) {
                            supportedTypes[i++] = Barcode_1D.PosiCode();
                        }

                        if (types.getBSYMID_POSTNET() != 0) {
                            supportedTypes[i++] = Barcode_2D.Postnet();
                        }

                        if (types.getBSYMID_QR() != 0) {
                            supportedTypes[i++] = Barcode_2D.QR();
                        }

                        if (types.getBSYMID_STRT25() != 0) {
                            supportedTypes[i++] = Barcode_1D.Straight25();
                        }

                        if (types.getBSYMID_TELEPEN() != 0) {
                            supportedTypes[i++] = Barcode_1D.Telepen();
                        }

                        if (types.getBSYMID_TLC39() != 0) {
                            supportedTypes[i++] = Barcode_1D.TLC39();
                        }

                        if (types.getBSYMID_TRIOPTIC() != 0) {
                            supportedTypes[i++] = Barcode_1D.TriOptic();
                        }

                        if (types.getBSYMID_UPCA() != 0) {
                            supportedTypes[i++] = Barcode_1D.UPC_A();
                        }

                        if (types.getBSYMID_UPCE() != 0) {
                            supportedTypes[i++] = Barcode_1D.UPC_E();
                        }

                        if (types.getBSYMID_USPS4CB() != 0) {
                            supportedTypes[i++] = Barcode_2D.USPS4CB();
                        }
                    }
                }
                catch (Throwable t) {
                    // Any failure while reading or filling, including more flags set than the
                    // reported count, discards the partial list; it then becomes an empty array
                    // and is read again on the next call.
                    supportedTypes = null;
                }
            }

            if (supportedTypes == null) {
                supportedTypes = new DecodingType[0];
            }
        }

        // The copy keeps callers from replacing or reordering entries in the cache; the
        // DecodingType objects themselves are shared.
        return supportedTypes.clone();
    }

    @Override
    public void disable() {
        // Decoding is stopped before enabled is cleared, because stopDecoding only talks to the
        // reader while isEnabled is true.
        stopDecoding();

        enabled = false;
    }

    @Override
    public void enable() {
        enabled = true;
    }

    /**
     * Counts the distinct decoded types stored since the last reset and serves as the index given
     * to the next decoded barcode.
     */
    int lastDecTypeIndex = 0;
    Vector decodedTypes = null;

    private int getNextDecodedIndex() {
        return lastDecTypeIndex;
    }

    private void addNextDecodedType(DecodedType type) {
        // A linear scan with DecodedType.equals skips a duplicate, which is then neither stored
        // nor counted; the first stored entry creates the vector.
        if (decodedTypes != null) {
            decodedTypes.resetIterator();
            while (decodedTypes.hasNext()) {
                if (decodedTypes.next().equals(type))
                    return;
            }

            decodedTypes.add(type);
            lastDecTypeIndex++;
            return;
        }

        decodedTypes = new Vector(type);
        lastDecTypeIndex++;
    }

    private void resetDecodedTypes(boolean bTmpValues) {
        // Clears the stored types and restarts indexing at 0; startDecoding calls this before each
        // start attempt.
        lastDecTypeIndex = 0;
        decodedTypes = null;
    }

    @Override
    public DecodedType[] getDecodedTypes() {
        // Makes two passes over the vector's iterator, the first to count and the second to copy,
        // and returns a non-null array that is empty when nothing has been stored since the last
        // reset.
        DecodedType[] types = new DecodedType[0];

        if (decodedTypes != null) {
            int iCount = 0;

            decodedTypes.resetIterator();
            while (decodedTypes.hasNext()) {
                iCount++;
                decodedTypes.next();
            }

            if (iCount > 0) {
                types = new DecodedType[iCount];
                decodedTypes.resetIterator();

                for (int i = 0; i < iCount; i++)
                    types[i] = (DecodedType) decodedTypes.next();

                return types;
            }

            return types;
        }

        return types;
    }

    /**
     * Set by the constructor; destroyInstance ends its thread and clears it.
     */
    Fetcher fetcher = null;

    @Override
    public void fetcherCallBack_Start() {
    }

    @Override
    public void fetcherCallBack_Stop() {
        // Closes the native handle and zeroes it, so a later isAvailable opens a fresh one.
        if (isAvailable()) {
            DAPI.HwDApiDestroyBarcodeDeviceHandle(bcDeviceHandle);
            bcDeviceHandle = 0;
        }
    }

    @Override
    public void fetcherCallBack_GetAndHandleMessage() {
        // One step of message handling: it asks the reader for its next message, passing -1 as the
        // second argument. Messages read while the device is disabled are consumed and dropped
        // without events.
        if (isAvailable()) {
            CDAPI_BC_DECODED_MESSAGE msg = DAPI.HwDApiGetNextBarcodeDeviceMsg(
                    bcDeviceHandle,
                    -1
            );

            if (msg != null) {

                if (isEnabled()) {
                    if (msg.getId() == CDAPI_BC_MSGID.CDapiMsgBcBarcode) {

                        // Outside multi-decode, a decoded barcode ends the decoding state, so aim
                        // and startDecoding are allowed again.
                        if (getDecodingDeviceSettings().getDecodingBehavior() !=
                                MultiDecode.getInstance())
                            bDecoding = false;

                        DecodedType decType = new DecodedType();

                        // The message's symbology id is looked up in the 1D table first and then
                        // in the supported list; if neither matches, the record keeps a null type.
                        DecodingType tmpType = Barcode_1D.getDecodingTypeFromSymId(
                                (char) msg.getTyp()
                        );

                        if (tmpType == null)
                            tmpType = DecodingType.getDecodingTypeFromList(
                                    getSupportedDecodingTypes(),
                                    (char) msg.getTyp()
                            );

                        decType.setType(tmpType);

                        // The index is taken before addNextDecodedType runs, so the first barcode
                        // after a start gets index 0 and the next new one gets 1.
                        decType.setIndex(
                                getNextDecodedIndex()
                        );
                        decType.setValue(
                                new String(msg.getPszBarcode())
                        );

                        addNextDecodedType(decType);

                        // The event fires for every decoded barcode, including a duplicate that
                        // addNextDecodedType did not store.
                        processNewTypeDecodedEvent(new NewTypeDecodedEvent("new type decoded", decType));
                    }
                    else if (msg.getId() == CDAPI_BC_MSGID.CDapiMsgBcScanKeyDown) {
                        Log.v("SKEYE.JDF", "CDapiMsgBcScanKeyDown");
                        processTriggerKeyPressedEvent(new TriggerKeyPressedEvent("trigger key pressed"));
                    }
                    else if (msg.getId() == CDAPI_BC_MSGID.CDapiMsgBcScanKeyUp) {
                        Log.v("SKEYE.JDF", "CDapiMsgBcScanKeyUp");

                        processTriggerKeyReleasedEvent(new TriggerKeyReleasedEvent("trigger key released"));
                    }
                    else if (msg.getId() == CDAPI_BC_MSGID.CDapiMsgBcTimeoutStop) {
                        // A timeout ends decoding in both single and multi mode, so aim and
                        // startDecoding work again.
                        bDecoding = false;
                        processDecodeTimeoutEvent(new DecodeTimeoutEvent("timeout"));
                    }
                    else if (msg.getId() == CDAPI_BC_MSGID.CDapiMsgBcStart) {
                        Log.v("SKEYE.JDF", "CDapiMsgBcStart");
                    }
                    else if (msg.getId() == CDAPI_BC_MSGID.CDapiMsgBcStop) {
                        Log.v("SKEYE.JDF", "CDapiMsgBcStop");
                    }
                    else if (msg.getId() == CDAPI_BC_MSGID.CDapiMsgBcUnknown) {
                    }
                }
            }
            else {
                try {
                    // With no message available, the callback waits one second before returning.
                    Thread.sleep(1000);
                }
                catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Used by the no-argument aim; SmallAimer unless setBarcodeAimMode changes it.
     */
    private BarcodeAimMode aimMode = SmallAimer.getInstance();

    public BarcodeAimMode getBarcodeAimMode() {
        return aimMode;
    }

    public void setBarcodeAimMode(BarcodeAimMode value) {
        aimMode = value;
    }

    public boolean aim() {
        return aim(aimMode);
    }

    /**
     * Returns false while decoding, without a handle, when disabled, or when swigToEnum finds no
     * CDAPI_BEAMMODE for the mode's value; true only when the native beam switch reports success.
     */
    public boolean aim(BarcodeAimMode mode) {

        boolean bResult = false;

        if (bDecoding)
            return bResult;

        if (isAvailable()) {
            if (isEnabled()) {

                CDAPI_BEAMMODE beamMode = CDAPI_BEAMMODE.swigToEnum(mode.getValue());

                if (beamMode != null) {
                    // the native API reports success with 3141592
                    if (3141592 == DAPI.HwDApiBarcodeDeviceSwitchBeamMode(bcDeviceHandle, beamMode)) {
                        bResult = true;
                    }
                }
            }
        }

        return bResult;
    }

    /**
     * Set by a successful start and cleared by a single-decode barcode, a timeout message, or a
     * successful stop.
     */
    private boolean bDecoding = false;

    @Override
    public boolean startDecoding() {
        return startDecoding(true);
    }

    /**
     * Returns false without touching the reader or the stored list while a decode is already
     * running. Otherwise the stored list is cleared even if the start then fails. The settings'
     * behavior picks the native start call, both given the settings' timeout; any behavior other
     * than the SingleDecode or MultiDecode instances starts nothing and returns false.
     */
    private boolean startDecoding(boolean bResetTmpValues) {
        boolean bResult = false;

        if (!bDecoding) {
            resetDecodedTypes(bResetTmpValues);

            if (isAvailable()) {
                if (isEnabled()) {
                    if (getDecodingDeviceSettings().getDecodingBehavior() ==
                            SingleDecode.getInstance())
                    {
                        if (3141592 == DAPI.HwDApiBarcodeDeviceStartDecode(
                                bcDeviceHandle,
                                getDecodingDeviceSettings().getDecodingTimeout()
                        ))
                        {
                            bResult = true;
                        }
                    }
                    else if (getDecodingDeviceSettings().getDecodingBehavior() ==
                            MultiDecode.getInstance())
                    {
                        if (3141592 == DAPI.HwDApiBarcodeDeviceStartMultipleDecode(
                                bcDeviceHandle,
                                getDecodingDeviceSettings().getDecodingTimeout()
                        ))
                        {
                            bResult = true;
                        }
                    }
                }
            }
        }

        // The decoding flag follows the result of a start attempt, so a failed start leaves the
        // device in the not-decoding state.
        bDecoding = bDecoding || bResult;

        return bResult;
    }

    @Override
    public boolean stopDecoding() {
        // Returns true when nothing is running. The flag is cleared only when the native stop
        // reports success, so a failed stop, a missing handle or a disabled device leaves
        // bDecoding set and returns false.
        boolean bResult = false;

        if (bDecoding) {
            if (isAvailable()) {
                if (isEnabled()) {
                    if (3141592 == DAPI.HwDApiBarcodeDeviceStopDecode(bcDeviceHandle)) {
                        bResult = true;
                        bDecoding = false;
                    }
                }
            }
        }
        else {
            bResult = true;
        }

        return bResult;
    }

    /**
     * The last character of barcodeValue is the check-digit position and is skipped; weights come
     * from the right end of evaluationString, its last character weighting the digit just before
     * the check digit, moving left. Throws when evaluationString fails StringOps.isDigit or has
     * fewer weights than data digits.
     */
    public static char getCheckDigit(
            String      barcodeValue,
            String      evaluationString,
            int         modulo,
            AdditionMode addMode,
            CalculationMethod calcMethod,
            CheckSumDigit digit)
            throws WrongEvaluationStringException
    {
        if (!StringOps.isDigit(evaluationString) ||
                (evaluationString.length() < (barcodeValue.length() - 1)))
        {
            throw new WrongEvaluationStringException();
        }

        char sPz = 0;
        int sProdukt;
        int digits = evaluationString.length() - 1;

        int tmpModulo = modulo;
        for (int i = barcodeValue.length() - 2; i >= 0; i--) {
            if (digits < 0)
                continue;

            // Subtracting 48, the code of '0', turns each digit character into its numeric value.
            sProdukt = (barcodeValue.charAt(i) - 48) *
                            (evaluationString.charAt(digits) - 48);

            digits--;

            if (addMode == AddExtendedMode.getInstance()) {
                // Extended mode adds the digit sum of the product, so 7 times 2 equals 14 adds 1
                // plus 4, which is 5; a product of two digits is at most 81, so units plus tens is
                // the full digit sum.
                sPz += ((sProdukt % 10) + (sProdukt / 10));
            }
            else {
                sPz += sProdukt;
            }
        }

        sPz = (char) (sPz % modulo);

        if (calcMethod == CalcDifferenceMethod.getInstance()) {
            char sPzTmp = sPz;
            // The difference method turns remainder r into modulo minus r, so a remainder of 0
            // becomes the modulo itself, such as 10 for modulo 10.
            sPz = (char) (modulo - sPzTmp);
        }

        // CheckSumLastDigit keeps only the units of a result of 10 or more, so 10 becomes 0;
        // CheckSumFirstDigits keeps the tens, so 11 becomes 1.
        if (sPz >= 10 && digit == CheckSumLastDigit.getInstance()) {
            sPz = (char)(sPz % 10);
        }

        if (digit == CheckSumFirstDigits.getInstance()) {
            sPz = (char)(sPz / 10);
        }

        // The returned char holds the numeric value, not the digit character, which is why callers
        // compare it with the last character minus 48.
        return sPz;
    }

    public static boolean isValidBarcode(
            String      barcodeValue,
            String      evaluationString,
            int         modulo,
            AdditionMode addMode,
            CalculationMethod calcMethod,
            CheckSumDigit digit)
            throws WrongEvaluationStringException
    {
        // True when the computed value equals the numeric value of the last character; it throws
        // in the same cases as getCheckDigit.
        return (getCheckDigit(
                barcodeValue,
                evaluationString,
                modulo,
                addMode,
                calcMethod,
                digit) ==
                (barcodeValue.charAt(barcodeValue.length() - 1) - 48)
        );
    }

    /**
     * Strings failing StringOps.isDigit, or of a length other than 8 or 13, return false without
     * any calculation. The 14 weights cover the 12 data digits of an EAN-13.
     */
    public static boolean isValidEan(String barcodeValue) {
        boolean bResult = false;

        if (StringOps.isDigit(barcodeValue) &&
                (barcodeValue.length() == 8 || barcodeValue.length() == 13))
        {
            try {
                // Traced for 96385074: from the right, 7×3, 0×1, 5×3, 8×1, 3×3, 6×1, 9×3 sum to
                // 86; 86 mod 10 is 6, 10 minus 6 is 4, matching the final 4, so the result is
                // true.
                bResult = ((getCheckDigit(
                        barcodeValue,
                        "13131313131313",
                        10,
                        AddNormalMode.getInstance(),
                        CalcDifferenceMethod.getInstance(),
                        CheckSumLastDigit.getInstance()) ==
                        (barcodeValue.charAt(barcodeValue.length() - 1) - 48)));
            }
            catch (WrongEvaluationStringException e) {
                bResult = false;
            }
        }

        return bResult;
    }
}
