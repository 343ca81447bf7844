/*
 * Drives the built-in scanner of an MC32N0 through the Symbol EMDK. The constructor asks EMDK for
 * a manager and registers itself as the listener, and onOpened then fetches the BarcodeManager and
 * the list of supported scanners. startScan must come after onOpened: if it runs earlier, the list
 * is still empty and the scanner is marked disabled. The first successful setup opens the first
 * listed scanner, attaches the listeners, enables it and turns on four decoders. Decoded barcodes
 * go to the handler passed to the latest startScan.
 */
package com.syrilia.w2mo.mobile.library.scanner;

import android.content.Context;

import com.syrilia.w2mo.util.functions.IIn;
import com.symbol.emdk.EMDKManager;
import com.symbol.emdk.EMDKResults;
import com.symbol.emdk.barcode.BarcodeManager;
import com.symbol.emdk.barcode.ScanDataCollection;
import com.symbol.emdk.barcode.Scanner;
import com.symbol.emdk.barcode.ScannerConfig;
import com.symbol.emdk.barcode.ScannerException;
import com.symbol.emdk.barcode.ScannerInfo;
import com.symbol.emdk.barcode.ScannerResults;
import com.symbol.emdk.barcode.StatusData;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class MC32N0Device implements EMDKManager.EMDKListener {
	private IIn<String> barcodeHandler;
	private BarcodeManager barcodeManager;
	private EMDKManager emdkManager;
	private Scanner scanner;
	/**
	 * Latest state text from the status listener; it is null until the first status arrives and is
	 * left unchanged on ERROR.
	 */
	private String statusString;
	/**
	 * Starts empty and is replaced in onOpened; initScanner uses only its first entry.
	 */
	private List<ScannerInfo> deviceList;
	private boolean isScannerEnabled;

	public MC32N0Device(final Context context) {
		this.deviceList = new ArrayList<ScannerInfo>();
		try {
			final EMDKResults results = EMDKManager.getEMDKManager(context, this);
			// Success here only means the request was accepted; the manager itself arrives later
			// through onOpened.
			if (results.statusCode == EMDKResults.STATUS_CODE.SUCCESS) {
				isScannerEnabled = true;
			}
		} catch (Exception ex) {
			isScannerEnabled = false;
		}
	}

	/**
	 * Does its setup only while scanner is null; a failure clears isScannerEnabled but does not
	 * reset the scanner field.
	 */
	private void initScanner() {
		if (scanner == null) {
			if (deviceList.isEmpty()) {
				isScannerEnabled = false;
			}
			else {
				scanner = barcodeManager.getDevice(deviceList.get(0));
				if (scanner != null) {
					scanner.addDataListener(getDataListener());
					scanner.addStatusListener(getStatusListener());
					try {
						scanner.enable();
						// SOFT_ALWAYS lets read() start scanning from software.
						scanner.triggerType = Scanner.TriggerType.SOFT_ALWAYS;
						setDecoders();
					} catch (ScannerException ex) {
						isScannerEnabled = false;
					}
				}
				else {
					isScannerEnabled = false;
				}
			}
		}
	}

	private void setDecoders() {
		try {
			final ScannerConfig config = scanner.getConfig();
			config.decoderParams.ean8.enabled = true;
			config.decoderParams.ean13.enabled = true;
			config.decoderParams.code39.enabled = true;
			config.decoderParams.code128.enabled = true;
			scanner.setConfig(config);
		} catch (ScannerException ex) {
			isScannerEnabled = false;
		}
	}

	private Scanner.StatusListener getStatusListener() {
		return new Scanner.StatusListener() {
			@Override
			public void onStatus(final StatusData statusData) {
				final StatusData.ScannerStates state = statusData.getState();
				switch (state) {
				case IDLE:
					statusString = "Scanner is enabled and idle...";
					break;
				case WAITING:
					statusString = "Scanner is waiting for trigger press...";
					break;
				case SCANNING:
					statusString = "Scanning...";
					break;
				case DISABLED:
					statusString = "Scanner is disabled.";
					break;
				case ERROR:
					break;
				default:
					break;
				}
			}
		};
	}

	private Scanner.DataListener getDataListener() {
		return new Scanner.DataListener() {
			@Override
			public void onData(final ScanDataCollection scanDataCollection) {
				// Failed or null results are dropped; a collection with several items calls the
				// handler once for each item.
				if (scanDataCollection != null && scanDataCollection.getResult() == ScannerResults.SUCCESS) {
					final Iterable<ScanDataCollection.ScanData> scanData = scanDataCollection.getScanData();
					for (final ScanDataCollection.ScanData data : scanData) {
						final String dataString = data.getData();
						barcodeHandler.in(dataString);
					}
				}
			}
		};
	}

	/**
	 * Replaces any earlier handler, so data from a read that is still pending goes to the newest
	 * caller; a ScannerException from read is rethrown unchecked.
	 */
	public void startScan(final IIn<String> barcodeHandler) {
		this.barcodeHandler = barcodeHandler;
		if (scanner == null) {
			initScanner();
		}
		if (scanner != null) {
			try {
				if (!scanner.isReadPending()) {
					// Skipping read while one is pending avoids a second request, and the pending
					// read will feed the new handler.
					scanner.read();
				}
			} catch (ScannerException ex) {
				throw new RuntimeException(ex);
			}
		}
	}

	/**
	 * If barcodeManager is null, the list stays as it was.
	 */
	private void enumerateScannerDevices() {
		if (barcodeManager != null) {
			deviceList = barcodeManager.getSupportedDevicesInfo();
			if (deviceList.isEmpty()) {
				isScannerEnabled = false;
			}
		}
	}

	@Override
	public void onOpened(final EMDKManager emdkManager) {
		this.emdkManager = emdkManager;
		this.barcodeManager = (BarcodeManager) emdkManager.getInstance(EMDKManager.FEATURE_TYPE.BARCODE);
		enumerateScannerDevices();
	}

	/**
	 * Releases the manager when EMDK closes; barcodeManager and scanner keep their values.
	 */
	@Override
	public void onClosed() {
		if (emdkManager != null) {
			emdkManager.release();
			emdkManager = null;
		}
	}

	public boolean isScannerEnabled() {
		return isScannerEnabled;
	}

	@Nullable
	public String getScannerStatus() {
		return statusString;
	}
}
