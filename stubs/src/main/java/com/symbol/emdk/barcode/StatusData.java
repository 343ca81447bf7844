/*
 * Plain stand-in for Zebra EMDK's StatusData (com.symbol.emdk.barcode), which no registry serves
 * here: the scanner state that Scanner reports to its status listeners.
 */
package com.symbol.emdk.barcode;

public class StatusData {

  public enum ScannerStates {
    IDLE, WAITING, SCANNING, DISABLED, ERROR
  }

  private final ScannerStates state;

  StatusData(ScannerStates state) {
    this.state = state;
  }

  public ScannerStates getState() {
    return state;
  }
}
