/*
 * Plain stand-in for Zebra EMDK's EMDKResults (com.symbol.emdk), which no registry serves here:
 * only the status code that the project reads.
 */
package com.symbol.emdk;

public class EMDKResults {

  public enum STATUS_CODE {
    SUCCESS, FAILURE
  }

  public final STATUS_CODE statusCode;

  EMDKResults(STATUS_CODE statusCode) {
    this.statusCode = statusCode;
  }
}
