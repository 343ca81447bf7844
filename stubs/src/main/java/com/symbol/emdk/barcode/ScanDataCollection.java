/*
 * Plain stand-in for Zebra EMDK's ScanDataCollection (com.symbol.emdk.barcode), which no registry
 * serves here: the result of one read and the data it decoded.
 */
package com.symbol.emdk.barcode;

import java.util.Collections;
import java.util.List;

public class ScanDataCollection {

  public static class ScanData {
    private final String data;

    ScanData(String data) {
      this.data = data;
    }

    public String getData() {
      return data;
    }
  }

  private final ScannerResults result;
  private final List<ScanData> scanData;

  ScanDataCollection(ScannerResults result, List<ScanData> scanData) {
    this.result = result;
    this.scanData = Collections.unmodifiableList(scanData);
  }

  public ScannerResults getResult() {
    return result;
  }

  public List<ScanData> getScanData() {
    return scanData;
  }
}
