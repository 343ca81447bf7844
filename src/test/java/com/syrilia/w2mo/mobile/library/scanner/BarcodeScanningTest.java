/*
 * Checks that a barcode read by each kind of scanner the app supports reaches the bin fields of
 * ProcessStudyActivity. The sources are a device scanner that ScannerFactory picks from the build
 * model the test sets, keystrokes from a keyboard wedge when no scanner is set, and a Bluetooth
 * scanner connected through the settings screen over a Robolectric socket. A button press asks for
 * a scan and the code goes to that button's field. The server's data is expected to turn
 * BIN_BARCODE into BIN, and waitFor runs the main looper until the answer fills the field. Other
 * tests cover the barcode type check and scanner answers that must not be taken for codes.
 */
package com.syrilia.w2mo.mobile.library.scanner;

import static com.syrilia.w2mo.mobile.AppTestSupport.waitFor;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.widget.Spinner;
import android.widget.TextView;

import com.falconroid.core.service.barcode.IBarcodeService;
import com.symbol.emdk.barcode.Scanner;
import com.syrilia.w2mo.mobile.AppTestSupport;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.ui.activities.MobileSettingsActivity;
import com.syrilia.w2mo.mobile.library.ui.components.DialogHolder;
import com.syrilia.w2mo.mobile.processStudy.R;
import com.syrilia.w2mo.mobile.processStudy.ui.timer.ProcessStudyActivity;
import com.syrilia.w2mo.util.graphics.barcodes.BarcodeType;
import com.velberio.command.ATCommandInput;
import com.velberio.io.BluetoothService;
import com.wellerio.bluetooth.BluetoothSend;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * A scan reaches the screen that asked for it: the process study's parameters, whose start and end
 * bin buttons scan a bin's barcode and look the bin up on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class BarcodeScanningTest {

	/**
	 * The server's bin search is expected to answer this code with BIN.
	 */
	private static final String BIN_BARCODE = "4006381333931";
	private static final String BIN = "A-01-02";
	private static final String SCANNER_ADDRESS = "00:11:22:33:44:55";

	private W2MOBase app;

	@Before
	public void logIn() {
		// Each test starts logged in, with warehouse 3 and campaign 31 as the current ones.
		app = AppTestSupport.logInTo(3, 31);
	}

	/** The study parameters with "Default motion speeds and times" chosen, which asks for bins. */
	private ProcessStudyActivity studyParametersWithBins() {
		final ProcessStudyActivity activity = Robolectric.buildActivity(ProcessStudyActivity.class).setup().get();
		((Spinner) activity.findViewById(R.id.object_spinner)).setSelection(1);
		// A Spinner's selection reaches its listener through a posted message, so the looper runs
		// before the bin fields are used.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static String text(ProcessStudyActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void thePE900sScanKeyScansTheStartBin() {
		// ScannerFactory picks the device scanner from this model, so the model is set before
		// createScanner is called.
		ShadowBuild.setModel("PE900");
		final List<String> calls = new ArrayList<>();
		final IBarcodeService.Stub service = new IBarcodeService.Stub() {
			@Override public void powerOn() { calls.add("powerOn"); }
			@Override public void powerOff() { calls.add("powerOff"); }
			@Override public void trigOn() { calls.add("trigOn"); }
			@Override public void trigOff() { calls.add("trigOff"); }
		};
		// the device's barcode service, installed and bound as Android binds it
		final ComponentName serviceName = new ComponentName("com.falconroid.core", "com.falconroid.core.service.barcode.BarcodeService2D");
		// The intent filter for the service's action lets a bind by action resolve, and
		// bindService then hands this stub to the app as the binder.
		shadowOf(app.getPackageManager()).addServiceIfNotPresent(serviceName);
		shadowOf(app.getPackageManager()).addIntentFilterForService(serviceName, new IntentFilter("com.falconroid.core.service.barcode.BarcodeService2D"));
		shadowOf(app).setComponentNameAndServiceForBindService(serviceName, service);
		app.setScanner(ScannerFactory.createScanner(app));
		final ProcessStudyActivity activity = studyParametersWithBins();

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F7));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_F7));
		// One press and release of F7 powers the service on, then turns the trigger off and on, in
		// this order; the code itself arrives as a broadcast of its bytes.
		assertEquals(List.of("powerOn", "trigOff", "trigOn"), calls);
		app.sendBroadcast(new Intent(PE900Device.ACTION_BARCODE_SERVICE_BROADCAST)
				.putExtra(PE900Device.KEY_BARCODE, BIN_BARCODE.getBytes(UTF_8)));

		waitFor("the start bin", () -> BIN.equals(text(activity, R.id.ac_start_bin)));
	}

	@Test
	public void theMC32N0ReadsTheEndBinThatItsButtonAsksFor() {
		ShadowBuild.setModel("MC32N0");
		app.setScanner(ScannerFactory.createScanner(app));
		final ProcessStudyActivity activity = studyParametersWithBins();

		activity.findViewById(R.id.btn_end_bin).performClick();
		assertTrue("read", Scanner.simulateScan(BIN_BARCODE, "EAN13"));

		waitFor("the end bin", () -> BIN.equals(text(activity, R.id.ac_end_bin)));
		// The start bin stays empty, so the code went only to the field whose button asked for it.
		assertEquals("", text(activity, R.id.ac_start_bin));
	}

	@Test
	public void theMC32N0sButtonPressedAgainWhileItWaitsStillReadsTheEndBin() {
		ShadowBuild.setModel("MC32N0");
		app.setScanner(ScannerFactory.createScanner(app));
		final ProcessStudyActivity activity = studyParametersWithBins();

		activity.findViewById(R.id.btn_end_bin).performClick();
		// The second press comes while the first request is still waiting; the one code read
		// afterwards must still fill the end bin.
		activity.findViewById(R.id.btn_end_bin).performClick();
		assertTrue("read", Scanner.simulateScan(BIN_BARCODE, "EAN13"));

		waitFor("the end bin", () -> BIN.equals(text(activity, R.id.ac_end_bin)));
	}

	@Test
	public void withoutADeviceScannerAKeyboardWedgeScanReachesTheScreen() {
		// No scanner was set in this test, so the screen takes keystrokes as the scan.
		assertNull(app.getScanner());
		final ProcessStudyActivity activity = studyParametersWithBins();

		activity.findViewById(R.id.btn_start_bin).performClick();
		// Each character becomes the key down and up events that the virtual keyboard map gives
		// for it; Enter then ends the code.
		for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(BIN_BARCODE.toCharArray())) {
			activity.dispatchKeyEvent(key);
		}
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));

		waitFor("the start bin", () -> BIN.equals(text(activity, R.id.ac_start_bin)));
	}

	@Test
	public void withTheTypeCheckOnACodeThatCannotBeCode128IsRefused() {
		// The field is private, so reflection turns the check on before the request reads it
		// through isCheckBarcodeType.
		ReflectionHelpers.setField(app, "checkBarcodeType", true);
		ShadowBuild.setModel("MC32N0");
		app.setScanner(ScannerFactory.createScanner(app));
		final ProcessStudyActivity activity = Robolectric.buildActivity(ProcessStudyActivity.class).setup().get();
		final List<String> received = new ArrayList<>();
		// as the pick cart screen asks for an internal order's code (ScanDetailedPickCart)
		final Runnable scanInternalOrder = () -> activity.scanBarcodeWithConfirmationHandler(R.id.btn_start_bin,
				app.isCheckBarcodeType() ? BarcodeType.CODE_128 : null, (barcode, confirmation) -> received.add(barcode));

		scanInternalOrder.run();
		// This code holds a letter outside ASCII and is refused: nothing reaches the handler, and
		// the error appears in a dialog started as an activity, with its message in an extra.
		Scanner.simulateScan("IO-4711-\u00c4", "CODE128");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Collections.emptyList(), received);
		final Intent dialog = shadowOf(app).getNextStartedActivity();
		assertEquals(app.getString(R.string.invalid_damaged_barcode_please_try_again), dialog.getStringExtra(DialogHolder.ERROR_MESSAGE_CONTENT));

		scanInternalOrder.run();
		// The same code without that part is accepted and handed to the handler once.
		Scanner.simulateScan("IO-4711", "CODE128");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("IO-4711"), received);
	}

	/**
	 * Pairs a Bluetooth scanner and opens the settings screen.
	 *
	 * @return the screen's Bluetooth scanner entry, not ticked
	 */
	private CheckBoxPreference pairBluetoothScanner() {
		// The device is bonded to an enabled default adapter, so the settings screen can offer it.
		final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		final BluetoothDevice device = ShadowBluetoothDevice.newInstance(SCANNER_ADDRESS);
		shadowOf(device).setName("Ring scanner");
		shadowOf(adapter).setBondedDevices(Collections.singleton(device));
		shadowOf(adapter).setEnabled(true);
		// the library's service, bound as Android binds it
		final BluetoothService service = Robolectric.buildService(BluetoothService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, BluetoothService.class),
				new ComponentName(app, BluetoothService.class), service.onBind(null));
		return bluetoothScannerEntry();
	}

	/** The Bluetooth scanner entry of a settings screen opened now. */
	private static CheckBoxPreference bluetoothScannerEntry() {
		// A new settings activity on each call, so the entry shows what the preferences hold at
		// that moment.
		final MobileSettingsActivity settings = Robolectric.buildActivity(MobileSettingsActivity.class).setup().get();
		return (CheckBoxPreference) settings.findPreference("pref_bluetooth_scanner");
	}

	/**
	 * Ticks or unticks the entry as the preference screen does when the user does.
	 */
	private static void tick(CheckBoxPreference entry, boolean ticked) {
		// As on the real preference screen, a change listener may refuse the value, and only an
		// accepted value is stored.
		if (AppTestSupport.confirm(entry, ticked)) {
			entry.setChecked(ticked);
		}
		// Runs what the listener posted, such as the device dialog or the disconnect.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Ticks the entry and chooses the paired scanner there; the app connects to it.
	 *
	 * @return the connection's socket, whose streams stand for the scanner
	 */
	private BluetoothSocket connectBluetoothScanner(CheckBoxPreference entry) throws Exception {
		// Clears earlier toasts so that the toast of a previous connection cannot end the wait.
		ShadowToast.reset();
		tick(entry, true);
		// The only paired device is the first item of the dialog that ticking opens.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		waitFor("the connection", () -> app.getString(R.string.textView_con_4).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(app.getScanner() instanceof BluetoothScanner);
		// Robolectric's device hands out a single socket, so this is the one the app connected
		// with; its shadow's streams play the scanner's side.
		return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(SCANNER_ADDRESS)
				.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
	}

	private static String receive(InputStream toScanner, String expected) throws IOException {
		waitFor(expected, () -> {
			try {
				// Waits until every byte of the expected text has arrived; the IOException is
				// wrapped because a BooleanSupplier cannot throw a checked one.
				return toScanner.available() >= expected.length();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
		final byte[] bytes = new byte[expected.length()];
		// Reads exactly the expected length and checks the count, so a short read fails instead of
		// comparing part of the text.
		assertEquals(bytes.length, toScanner.read(bytes));
		return new String(bytes, UTF_8);
	}

	/**
	 * Connects the scanner from the entry; a code that it sends fills the emptied start bin.
	 */
	private void connectAndScanTheStartBin(ProcessStudyActivity activity, CheckBoxPreference entry) throws Exception {
		// Robolectric's socket keeps its streams open when closed: the scanner ends them here, so
		// that the app's disconnect ends its reading thread
		try (OutputStream fromScanner = shadowOf(connectBluetoothScanner(entry)).getInputStreamFeeder()) {
			((TextView) activity.findViewById(R.id.ac_start_bin)).setText("");
			// The field was emptied just before, so the wait below can end only through this scan.
			activity.findViewById(R.id.btn_start_bin).performClick();
			fromScanner.write(BIN_BARCODE.getBytes(UTF_8));
			fromScanner.flush();

			waitFor("the start bin", () -> BIN.equals(text(activity, R.id.ac_start_bin)));
		}
	}

	@Test
	public void theChosenBluetoothScannerConnectsAndItsCodeReachesTheScreen() throws Exception {
		final ProcessStudyActivity activity = studyParametersWithBins();
		connectAndScanTheStartBin(activity, pairBluetoothScanner());

		// the settings screen opened again shows the scanner; unticked there, ticked again and the
		// same scanner chosen, it connects again
		final CheckBoxPreference reopened = bluetoothScannerEntry();
		// The ticked state outlives the connection, so a new settings screen shows the entry
		// ticked.
		assertTrue(reopened.isChecked());
		tick(reopened, false);
		// Unticking disconnects the scanner and clears it from the app.
		assertNull(app.getScanner());
		// Robolectric keeps one socket, now closed; the scanner's next connection gets a new one
		ShadowBluetoothDevice.reset();
		connectAndScanTheStartBin(activity, reopened);
	}

	@Test
	public void theBluetoothScannersAnswerToAQuestionIsShownAndNotTakenForACode() throws Exception {
		final ProcessStudyActivity activity = studyParametersWithBins();
		final BluetoothSocket socket = connectBluetoothScanner(pairBluetoothScanner());
		try (OutputStream fromScanner = shadowOf(socket).getInputStreamFeeder()) {
			final InputStream toScanner = shadowOf(socket).getOutputStreamSink();
			activity.findViewById(R.id.btn_start_bin).performClick();

			// Opens the dialog of questions to ask the scanner; item 1 is the battery question.
			BluetoothSend.SendContent(activity, 2);
			final AlertDialog readings = (AlertDialog) ShadowDialog.getLatestDialog();
			assertEquals(app.getString(R.string.bt_battery), readings.getListView().getAdapter().getItem(1));
			shadowOf(readings).clickOnItem(1);
			// Choosing the question sends these two commands, which are read on the scanner's side
			// of the socket.
			assertEquals("{GB100}{G2014}", receive(toScanner, "{GB100}{G2014}"));
			// The recording is cleared so the final check sees only requests that followed the
			// scanner's answer.
			AppTestSupport.server().clearRecorded();
			fromScanner.write("{G2014 80%}".getBytes(UTF_8));
			fromScanner.flush();

			// The answer makes the app send the next command and show the reading in a dialog
			// titled with the battery question; the start bin stays empty and no bin search is
			// requested.
			assertEquals("{GB200}", receive(toScanner, "{GB200}"));
			final AlertDialog answer = (AlertDialog) ShadowDialog.getLatestDialog();
			assertEquals(app.getString(R.string.bt_battery), shadowOf(answer).getTitle().toString());
			assertEquals("80%", shadowOf(answer).getMessage().toString());
			assertEquals("", text(activity, R.id.ac_start_bin));
			assertNull(AppTestSupport.server().lastRecorded("GET", "/whapp/api/search/searchBins"));
		}
	}

	/**
	 * Feeds a chunk from the scanner and waits, without running the screen, until the app's
	 * reading thread has read it.
	 */
	private static void feedUnhandled(OutputStream fromScanner, String chunk) throws Exception {
		fromScanner.write(chunk.getBytes(UTF_8));
		fromScanner.flush();
		final long end = System.currentTimeMillis() + 10000;
		// The main looper is not run, so the screen handles nothing meanwhile; the loop ends when
		// ATCommandInput.cdata holds exactly this chunk's bytes, or after ten seconds.
		while (!Arrays.equals(chunk.getBytes(UTF_8), ATCommandInput.cdata) && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
	}

	@Test
	public void aCodeReadJustBeforeTheScannersAnswerStillReachesTheScreen() throws Exception {
		final ProcessStudyActivity activity = studyParametersWithBins();
		final BluetoothSocket socket = connectBluetoothScanner(pairBluetoothScanner());
		try (OutputStream fromScanner = shadowOf(socket).getInputStreamFeeder()) {
			activity.findViewById(R.id.btn_start_bin).performClick();
			// Emptied first so that a chunk left by an earlier test cannot match the first wait.
			ATCommandInput.cdata = null;
			feedUnhandled(fromScanner, BIN_BARCODE);
			feedUnhandled(fromScanner, "{G2014 80%}");

			// Both chunks were read before the screen ran, and the code must still fill the start
			// bin once the looper runs.
			waitFor("the start bin", () -> BIN.equals(text(activity, R.id.ac_start_bin)));
		}
	}
}
