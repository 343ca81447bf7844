/*
 * Plain stand-in for Zebra EMDK's EMDKManager (com.symbol.emdk), which no registry serves here:
 * only the members that the project calls. getEMDKManager opens a manager at once and hands it to
 * the listener's onOpened; the manager offers the barcode feature until it is released.
 */
package com.symbol.emdk;

import android.content.Context;

import com.symbol.emdk.barcode.BarcodeManager;

public class EMDKManager {

  public enum FEATURE_TYPE {
    BARCODE
  }

  public interface EMDKListener {
    void onOpened(EMDKManager emdkManager);

    void onClosed();
  }

  private BarcodeManager barcodeManager = new BarcodeManager();

  private EMDKManager() {
  }

  public static EMDKResults getEMDKManager(Context context, EMDKListener listener) {
    if (context == null || listener == null) {
      return new EMDKResults(EMDKResults.STATUS_CODE.FAILURE);
    }
    // EMDK opens the manager asynchronously; here onOpened runs before this call returns.
    listener.onOpened(new EMDKManager());
    return new EMDKResults(EMDKResults.STATUS_CODE.SUCCESS);
  }

  /** The feature's manager, or null once this manager is released. */
  public synchronized Object getInstance(FEATURE_TYPE featureType) {
    return featureType == FEATURE_TYPE.BARCODE ? barcodeManager : null;
  }

  public synchronized void release() {
    barcodeManager = null;
  }
}
