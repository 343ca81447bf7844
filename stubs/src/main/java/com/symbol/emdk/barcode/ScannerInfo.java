/*
 * Plain stand-in for Zebra EMDK's ScannerInfo (com.symbol.emdk.barcode), which no registry serves
 * here: a scanner that BarcodeManager lists, named by its friendly name.
 */
package com.symbol.emdk.barcode;

public class ScannerInfo {

  private final String friendlyName;

  ScannerInfo(String friendlyName) {
    this.friendlyName = friendlyName;
  }

  @Override
  public String toString() {
    return friendlyName;
  }
}
