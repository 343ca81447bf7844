/*
 * Plain stand-in for hwjni_dapi, the native decoding library of the Honeywell D7800 that DAPIJNI
 * binds to, which no registry serves here and which is not built for this host: a Robolectric
 * shadow of DAPIJNI (tests name it in @Config(shadows = ...)) that stands in for the native
 * functions BarcodeDecodingDevice calls; the others answer 0 or null, as Robolectric does for
 * native methods. Its static initializer takes the place of System.loadLibrary.
 *
 * A barcode device handle keeps its configuration values by OID. EnableAllSymbologies sets every
 * symbology on or off; an "Enabled" OID (10.n) set afterwards overrides it for its symbology. A
 * decode, single or multiple, runs until it is stopped or, single, until a code is read. Messages
 * wait in the device's queue; GetNextBarcodeDeviceMsg hands out the next one at once or answers 0
 * (the library's fetcher polls again). A message stays readable until the device's next message is
 * taken. There is no imager: the test hook decode(barcode, symId) stands in for a code under the
 * beam.
 */
package com.pelrilio.libs.java.jniinterfaces.hw_dapi;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(className = "com.pelrilio.libs.java.jniinterfaces.hw_dapi.DAPIJNI", isInAndroidSdk = false)
public class StandInHwjniDapi {

  /** The symbologies that this device reads, by symbology id, with the OID that enables each. */
  private static final Map<Character, String> ENABLED_OIDS = new HashMap<>();

  static {
    ENABLED_OIDS.put(DAPIConstants.SYMID_EAN13, DAPIConstants.Oid_Ean13_Enabled);
    ENABLED_OIDS.put(DAPIConstants.SYMID_EAN8, DAPIConstants.Oid_Ean8_Enabled);
    ENABLED_OIDS.put(DAPIConstants.SYMID_CODE128, DAPIConstants.Oid_Code128_Enabled);
    ENABLED_OIDS.put(DAPIConstants.SYMID_CODE39, DAPIConstants.Oid_Code39_Enabled);
  }

  private static final class Message {
    final int id;
    final short typ;
    final String barcode;

    Message(int id, short typ, String barcode) {
      this.id = id;
      this.typ = typ;
      this.barcode = barcode;
    }
  }

  private static final class Device {
    final Map<String, Long> config = new HashMap<>();
    final Queue<Message> messages = new ArrayDeque<>();
    boolean allEnabled;
    boolean decoding;
    boolean multiple;
    long lastMessage;

    boolean reads(char symId) {
      String oid = ENABLED_OIDS.get(symId);
      if (oid == null) {
        return false;
      }
      Long enabled = config.get(oid);
      return enabled == null ? allEnabled : enabled != 0;
    }
  }

  private static int lastHandle;
  private static long lastPointer;
  private static final Set<Integer> dapiHandles = new HashSet<>();
  private static final Map<Integer, Device> devices = new HashMap<>();
  private static final Map<Long, Message> messages = new HashMap<>();

  @Implementation
  protected static void __staticInitializer__() {
  }

  @Resetter
  public static synchronized void reset() {
    dapiHandles.clear();
    devices.clear();
    messages.clear();
  }

  /**
   * Test hook: a code of the symbology symId under the beam. It is read when a decode runs on a
   * device that reads this symbology: the device's next message is the code (CDapiMsgBcBarcode,
   * typ = symId), and a single decode ends. Returns whether it was read.
   */
  public static synchronized boolean decode(String barcode, char symId) {
    for (Device device : devices.values()) {
      if (device.decoding && device.reads(symId)) {
        device.messages.add(new Message(CDAPI_BC_MSGID.CDapiMsgBcBarcode.swigValue(), (short) symId, barcode));
        device.decoding = device.multiple;
        return true;
      }
    }
    return false;
  }

  @Implementation
  protected static synchronized int HwDApiCreateHandle() {
    dapiHandles.add(++lastHandle);
    return lastHandle;
  }

  @Implementation
  protected static synchronized int HwDApiCreateBarcodeDeviceHandle(int hDapi) {
    if (!dapiHandles.contains(hDapi)) {
      return 0;
    }
    devices.put(++lastHandle, new Device());
    return lastHandle;
  }

  @Implementation
  protected static synchronized int HwDApiDestroyBarcodeDeviceHandle(int hDapiBc) {
    Device device = devices.remove(hDapiBc);
    if (device == null) {
      return 0;
    }
    messages.remove(device.lastMessage);
    return 1;
  }

  @Implementation
  protected static synchronized String HwDApiBarcodeDeviceGetFirmwareInfo(int hDapiBc) {
    return devices.containsKey(hDapiBc) ? "hwjni_dapi stand-in" : null;
  }

  @Implementation
  protected static synchronized int HwDApiBarcodeDeviceEnableAllSymbologies(int hDapiBc, int bEnable) {
    Device device = devices.get(hDapiBc);
    if (device == null) {
      return 0;
    }
    device.config.keySet().removeAll(ENABLED_OIDS.values());
    device.allEnabled = bEnable != 0;
    return 1;
  }

  @Implementation
  protected static synchronized int HwDApiBarcodeDeviceSetCfgDwordValue(int hDapiBc, String oid, long value) {
    Device device = devices.get(hDapiBc);
    if (device == null) {
      return 0;
    }
    device.config.put(oid, value);
    return 1;
  }

  @Implementation
  protected static synchronized long HwDApiBarcodeDeviceStartDecode(int hDapiBc, long timeout) {
    return startDecode(hDapiBc, false);
  }

  @Implementation
  protected static synchronized long HwDApiBarcodeDeviceStartMultipleDecode(int hDapiBc, long timeout) {
    return startDecode(hDapiBc, true);
  }

  private static long startDecode(int hDapiBc, boolean multiple) {
    Device device = devices.get(hDapiBc);
    if (device == null) {
      return DAPIConstants.DAPI_ERR_NULL_HANDLE;
    }
    device.decoding = true;
    device.multiple = multiple;
    return DAPIConstants.DAPI_RETURN_SUCCESS;
  }

  @Implementation
  protected static synchronized long HwDApiBarcodeDeviceStopDecode(int hDapiBc) {
    Device device = devices.get(hDapiBc);
    if (device == null) {
      return DAPIConstants.DAPI_ERR_NULL_HANDLE;
    }
    device.decoding = false;
    return DAPIConstants.DAPI_RETURN_SUCCESS;
  }

  @Implementation
  protected static synchronized long HwDApiBarcodeDeviceSwitchBeamMode(int hDapiBc, int mode) {
    return devices.containsKey(hDapiBc) ? DAPIConstants.DAPI_RETURN_SUCCESS : DAPIConstants.DAPI_ERR_NULL_HANDLE;
  }

  @Implementation
  protected static synchronized long HwDApiGetNextBarcodeDeviceMsg(int hDapiBc, long timeout) {
    Device device = devices.get(hDapiBc);
    Message message = device == null ? null : device.messages.poll();
    if (message == null) {
      return 0;
    }
    messages.remove(device.lastMessage);
    device.lastMessage = ++lastPointer;
    messages.put(lastPointer, message);
    return lastPointer;
  }

  @Implementation
  protected static synchronized int CDAPI_BC_DECODED_MESSAGE_id_get(long pointer, CDAPI_BC_DECODED_MESSAGE message) {
    return messages.get(pointer).id;
  }

  @Implementation
  protected static synchronized short CDAPI_BC_DECODED_MESSAGE_typ_get(long pointer, CDAPI_BC_DECODED_MESSAGE message) {
    return messages.get(pointer).typ;
  }

  @Implementation
  protected static synchronized String CDAPI_BC_DECODED_MESSAGE_pszBarcode_get(long pointer, CDAPI_BC_DECODED_MESSAGE message) {
    return messages.get(pointer).barcode;
  }
}
