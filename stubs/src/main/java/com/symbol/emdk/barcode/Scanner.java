/*
 * Plain stand-in for Zebra EMDK's Scanner (com.symbol.emdk.barcode), which no registry serves here:
 * only the members that the project calls, plus a test hook. The scanner keeps its data and status
 * listeners, its trigger type and its decoder configuration; enable() and read() report IDLE and
 * WAITING to the status listeners. There is no imager, so a read delivers nothing by itself:
 * simulateScan(data, labelType) stands in for a barcode under the beam of the last enabled scanner.
 */
package com.symbol.emdk.barcode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Scanner {

  public enum TriggerType {
    HARD, SOFT_ALWAYS
  }

  public interface DataListener {
    void onData(ScanDataCollection scanDataCollection);
  }

  public interface StatusListener {
    void onStatus(StatusData statusData);
  }

  private static Scanner current;

  public TriggerType triggerType = TriggerType.HARD;

  private final List<DataListener> dataListeners = new ArrayList<>();
  private final List<StatusListener> statusListeners = new ArrayList<>();
  private ScannerConfig config = new ScannerConfig();
  private boolean enabled;
  private boolean readPending;

  Scanner() {
  }

  public synchronized void addDataListener(DataListener listener) {
    dataListeners.add(listener);
  }

  public synchronized void addStatusListener(StatusListener listener) {
    statusListeners.add(listener);
  }

  public void enable() throws ScannerException {
    synchronized (this) {
      enabled = true;
    }
    synchronized (Scanner.class) {
      current = this;
    }
    report(StatusData.ScannerStates.IDLE);
  }

  /** A copy of the configuration; changes take effect through setConfig. */
  public synchronized ScannerConfig getConfig() throws ScannerException {
    return config.copy();
  }

  public synchronized void setConfig(ScannerConfig config) throws ScannerException {
    if (config == null) {
      throw new ScannerException("No configuration given");
    }
    this.config = config.copy();
  }

  /** Waits for one barcode; throws when the scanner is not enabled or a read is pending. */
  public void read() throws ScannerException {
    synchronized (this) {
      if (!enabled) {
        throw new ScannerException("Scanner is not enabled");
      }
      if (readPending) {
        throw new ScannerException("A read is already pending");
      }
      readPending = true;
    }
    report(StatusData.ScannerStates.WAITING);
  }

  public synchronized boolean isReadPending() {
    return readPending;
  }

  /**
   * Test hook: the last enabled scanner decodes data of the given label type (EAN8, EAN13, CODE39
   * or CODE128). If that scanner has a read pending and the label type's decoder is enabled, the
   * read ends: the data listeners get a SUCCESS collection with one ScanData, on this thread, and
   * the state goes SCANNING then IDLE. Returns whether the data was delivered.
   */
  public static boolean simulateScan(String data, String labelType) {
    Scanner scanner;
    synchronized (Scanner.class) {
      scanner = current;
    }
    return scanner != null && scanner.decode(data, labelType);
  }

  private boolean decode(String data, String labelType) {
    List<DataListener> listeners;
    synchronized (this) {
      ScannerConfig.Decoder decoder = config.decoderFor(labelType);
      if (!enabled || !readPending || decoder == null || !decoder.enabled) {
        return false;
      }
      readPending = false;
      listeners = new ArrayList<>(dataListeners);
    }
    report(StatusData.ScannerStates.SCANNING);
    ScanDataCollection collection = new ScanDataCollection(ScannerResults.SUCCESS,
        Collections.singletonList(new ScanDataCollection.ScanData(data)));
    // In this stub, data and status listeners run on the thread that calls simulateScan, unlike
    // EMDK, which calls them on a thread of its own.
    for (DataListener listener : listeners) {
      listener.onData(collection);
    }
    report(StatusData.ScannerStates.IDLE);
    return true;
  }

  private void report(StatusData.ScannerStates state) {
    List<StatusListener> listeners;
    synchronized (this) {
      listeners = new ArrayList<>(statusListeners);
    }
    StatusData statusData = new StatusData(state);
    for (StatusListener listener : listeners) {
      listener.onStatus(statusData);
    }
  }
}
