/*
 * Plain stand-in for Zebra EMDK's ScannerResults (com.symbol.emdk.barcode), which no registry
 * serves here: only the result that the project checks.
 */
package com.symbol.emdk.barcode;

public enum ScannerResults {
  SUCCESS
}
