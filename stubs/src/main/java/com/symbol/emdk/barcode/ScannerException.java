/*
 * Plain stand-in for Zebra EMDK's ScannerException (com.symbol.emdk.barcode), which no registry
 * serves here: what Scanner throws when an operation is not possible.
 */
package com.symbol.emdk.barcode;

public class ScannerException extends Exception {

  public ScannerException(String message) {
    super(message);
  }
}
