package com.syrilia.w2mo.mobile.library.ui.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.scanner.BarcodeValidationStatus;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmation;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeConfirmationHandler;
import com.syrilia.w2mo.mobile.library.scanner.IBarcodeHandler;
import com.syrilia.w2mo.mobile.library.scanner.IScanner;
import com.syrilia.w2mo.mobile.library.ui.components.DialogHolder;
import com.syrilia.w2mo.mobile.library.ui.components.ScanItem;
import com.syrilia.w2mo.util.graphics.barcodes.BarcodeType;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Screen that receives barcodes. A scan request (scanBarcode) names the button that asked for it
 * and the handler that gets the code; the code comes from the device scanner of the application
 * when it has one, else from a keyboard-wedge scanner, whose characters and closing Enter key
 * arrive as key events. The device's scan key presses the button that the screen returns from
 * onPhysicalScanButtonPressed.
 */
public abstract class BarcodeScanActivity extends BaseActivity {

	/**
	 * Receives the next scanned code; null while no scan is requested.
	 */
	@Nullable
	private IBarcodeHandler barcodeHandler;
	private final StringBuilder wedgeBuffer = new StringBuilder();

	/**
	 * Codes that the screen expects, in order (assertBarcodes); a scan without a handler of its own
	 * is checked against the first one not scanned yet.
	 */
	private final List<ScanItem> itemsToScan = new ArrayList<>();
	private int currentItemIndex;
	@Nullable
	private Button scanBarcodeButton;
	@Nullable
	private View scanningView;
	@Nullable
	private Menu menu;

	private final IBarcodeHandler assertedBarcodesHandler = new IBarcodeHandler() {
		@Override
		public BarcodeValidationStatus processBarcode(String barcode) {
			ScanItem currentItem = getCurrentItemToScan();
			if (currentItem == null || !currentItem.equals(barcode)) {
				return BarcodeValidationStatus.INVALID_BARCODE;
			}
			currentItemIndex++;
			if (getCurrentItemToScan() == null) {
				if (scanningView != null) {
					scanningView.setVisibility(View.GONE);
				}
				scanSuccessful();
			}
			return BarcodeValidationStatus.VALID_BARCODE;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initForBarcodeScan();
	}

	/**
	 * @return the button that the device's scan key presses, or null when the key does nothing
	 */
	@Nullable
	protected abstract Button onPhysicalScanButtonPressed();

	/**
	 * Drops the scan request and the expected codes, so the screen starts scanning anew.
	 */
	public void initForBarcodeScan() {
		barcodeHandler = null;
		wedgeBuffer.setLength(0);
		itemsToScan.clear();
		currentItemIndex = 0;
	}

	/**
	 * Asks for one barcode for the button with this id, which becomes the scan button of the
	 * screen (getScanBarcodeButton). A null handler checks the code against the codes set by
	 * assertBarcodes. A newer request replaces one still waiting.
	 */
	public void scanBarcode(int buttonId, @Nullable IBarcodeHandler handler) {
		barcodeHandler = handler == null ? assertedBarcodesHandler : handler;
		final View button = findViewById(buttonId);
		if (button instanceof Button) {
			scanBarcodeButton = (Button) button;
		}
		wedgeBuffer.setLength(0);
		final IScanner scanner = appState.getScanner();
		if (scanner != null && scanner.isScannerEnabled()) {
			scanner.scan(barcode -> runOnUiThread(() -> onBarcodeScanned(barcode)));
		}
	}

	public void scanBarcodeWithConfirmationHandler(int buttonId, IBarcodeConfirmationHandler handler) {
		scanBarcodeWithConfirmationHandler(buttonId, null, handler);
	}

	/**
	 * Asks for one barcode for the button with this id; a code that can't be of barcodeType (when
	 * given) is reported invalid without reaching the handler, which may report the code invalid
	 * later through its IBarcodeConfirmation.
	 */
	public void scanBarcodeWithConfirmationHandler(int buttonId, @Nullable final BarcodeType barcodeType,
	                                               final IBarcodeConfirmationHandler handler) {
		scanBarcode(buttonId, barcode -> {
			if (!isOfType(barcode, barcodeType)) {
				return BarcodeValidationStatus.INVALID_BARCODE;
			}
			handler.processBarcode(barcode, barcodeConfirmation);
			return BarcodeValidationStatus.VALID_BARCODE;
		});
	}

	public void assertBarcodes(List<ScanItem> items) {
		itemsToScan.clear();
		itemsToScan.addAll(items);
		currentItemIndex = 0;
	}

	/**
	 * Like assertBarcodes(items); scanningView shows until every expected code is scanned.
	 */
	public void assertBarcodes(List<ScanItem> items, Button scanButton, View scanningView) {
		assertBarcodes(items);
		this.scanBarcodeButton = scanButton;
		this.scanningView = scanningView;
		if (scanningView != null) {
			scanningView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * @return the first expected code not scanned yet, or null when none is left
	 */
	@Nullable
	public ScanItem getCurrentItemToScan() {
		return currentItemIndex < itemsToScan.size() ? itemsToScan.get(currentItemIndex) : null;
	}

	/**
	 * Called when every code set by assertBarcodes has been scanned.
	 */
	public void scanSuccessful() {
	}

	/**
	 * Called when a scanned code is not valid for the request.
	 */
	protected void scanFailed() {
		appState.getDialogHolder().add(DialogHolder.ErrorDialogType.ERROR, R.string.invalid_damaged_barcode_please_try_again);
	}

	@Nullable
	public Button getScanBarcodeButton() {
		return scanBarcodeButton;
	}

	@Nullable
	public Menu getMenu() {
		return menu;
	}

	public void setMenu(@Nullable Menu menu) {
		this.menu = menu;
	}

	/**
	 * Hands a scanned code to the waiting handler; the request ends with it.
	 */
	private void onBarcodeScanned(@Nullable String barcode) {
		final IBarcodeHandler handler = barcodeHandler;
		if (handler == null || barcode == null) {
			return;
		}
		barcodeHandler = null;
		if (handler.processBarcode(barcode) == BarcodeValidationStatus.INVALID_BARCODE) {
			scanFailed();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		final IScanner scanner = appState.getScanner();
		final Integer scanKeyCode = scanner == null ? null : scanner.getKeyCode();
		if (scanKeyCode != null && event.getKeyCode() == scanKeyCode) {
			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
				final Button button = onPhysicalScanButtonPressed();
				if (button != null && button.isEnabled() && button.isShown()) {
					button.performClick();
				}
			}
			return true;
		}
		if (barcodeHandler != null && (scanner == null || !scanner.isScannerEnabled()) && readWedgeKey(event)) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Collects the characters of a keyboard-wedge scanner until its Enter key.
	 *
	 * @return whether the event belonged to the scanned code
	 */
	private boolean readWedgeKey(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE && event.getCharacters() != null) {
			wedgeBuffer.append(event.getCharacters());
			return true;
		}
		final boolean enter = event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_NUMPAD_ENTER;
		if (enter) {
			if (event.getAction() == KeyEvent.ACTION_UP && wedgeBuffer.length() > 0) {
				final String barcode = wedgeBuffer.toString();
				wedgeBuffer.setLength(0);
				onBarcodeScanned(barcode);
			}
			return true;
		}
		final int unicodeChar = event.getUnicodeChar();
		if (unicodeChar == 0 || Character.isISOControl(unicodeChar)) {
			return false;
		}
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			wedgeBuffer.append((char) unicodeChar);
		}
		return true;
	}

	private final IBarcodeConfirmation barcodeConfirmation = new IBarcodeConfirmation() {
		@Override
		public void reportInvalidBarcode() {
			scanFailed();
		}

		@Override
		public void reportInvalidBarcode(int resId) {
			appState.getDialogHolder().add(DialogHolder.ErrorDialogType.ERROR, resId);
		}
	};

	/**
	 * The checks that a code's characters allow; symbologies not listed here take any code.
	 */
	private static boolean isOfType(String barcode, @Nullable BarcodeType barcodeType) {
		if (barcodeType == null) {
			return true;
		}
		switch (barcodeType) {
			case EAN_5:
				return barcode.matches("\\d{5}");
			case EAN_8:
				return barcode.matches("\\d{8}");
			case EAN_13:
				return barcode.matches("\\d{13}");
			case UPC_A:
				return barcode.matches("\\d{12}");
			case UPC_E:
				return barcode.matches("\\d{6,8}");
			case CODE_128:
				return barcode.matches("\\p{ASCII}+");
			default:
				return true;
		}
	}
}
