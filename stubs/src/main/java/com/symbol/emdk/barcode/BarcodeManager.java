/*
 * Plain stand-in for Zebra EMDK's BarcodeManager (com.symbol.emdk.barcode), which no registry
 * serves here: only the members that the project calls. It lists one built-in scanner and gives
 * one Scanner object per listed scanner.
 */
package com.symbol.emdk.barcode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BarcodeManager {

  private final List<ScannerInfo> devices =
      Collections.singletonList(new ScannerInfo("Internal imager"));
  private final Map<ScannerInfo, Scanner> scanners = new HashMap<>();

  public List<ScannerInfo> getSupportedDevicesInfo() {
    return new ArrayList<>(devices);
  }

  /** The scanner for a listed ScannerInfo, or null for one this manager does not list. */
  public synchronized Scanner getDevice(ScannerInfo info) {
    if (!devices.contains(info)) {
      return null;
    }
    Scanner scanner = scanners.get(info);
    if (scanner == null) {
      scanner = new Scanner();
      scanners.put(info, scanner);
    }
    return scanner;
  }
}
