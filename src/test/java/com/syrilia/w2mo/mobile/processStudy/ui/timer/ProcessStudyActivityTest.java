/*
 * Walks the process-study screen through its three steps: parameters, the timer, and the results,
 * which are saved to the server. Each test opens the study for warehouse 3 and campaign 31 with
 * the recorded requests cleared, then uses helpers that act as a user does: select picks a spinner
 * entry, typeAndChoose searches for a bin, scan sends a code as key events, and measure runs the
 * timer on a controlled clock. The shown step is the fragment in view_fragment_holder. The tests
 * check the JSON sent, the message activities started for refused input, and the timer's display.
 */
package com.syrilia.w2mo.mobile.processStudy.ui.timer;

import static com.syrilia.w2mo.mobile.AppTestSupport.server;
import static com.syrilia.w2mo.mobile.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.syrilia.w2mo.mobile.AppTestSupport;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.ui.components.DialogHolder;
import com.syrilia.w2mo.mobile.library.ui.components.NotificationDialogActivity;
import com.syrilia.w2mo.mobile.processStudy.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import standin.server.Recorded;

@RunWith(RobolectricTestRunner.class)
public class ProcessStudyActivityTest {

	private W2MOBase app;
	private ProcessStudyActivity activity;

	@Before
	public void openTheStudy() {
		app = (W2MOBase) RuntimeEnvironment.getApplication();
		AppTestSupport.useStandInServer(app);
		AppTestSupport.logIn();
		// Clearing before the screen opens keeps its loading requests in the record, so a test can
		// check them.
		server().clearRecorded();
		app.setCurrentWarehouseData(3, 31);
		activity = Robolectric.buildActivity(ProcessStudyActivity.class).setup().get();
		// setup() leaves posted work behind, and idling lets the parameters step finish loading.
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Each step is one fragment in the holder, so its type tells which step is showing.
	 */
	private Fragment shownStep() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.view_fragment_holder);
	}

	private String text(int viewId) {
		return ((TextView) activity.findViewById(viewId)).getText().toString();
	}

	/** Chooses the entry with this label, as a tap in the spinner's list does. */
	private void select(int spinnerId, String label) {
		final Spinner spinner = (Spinner) activity.findViewById(spinnerId);
		for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
			if (label.equals(spinner.getAdapter().getItem(i))) {
				// with animate: Robolectric's setSelection(int) calls the listener once more itself
				spinner.setSelection(i, false);
				idle();
				return;
			}
		}
		// A missing label fails the test rather than leaving the spinner unchanged.
		throw new AssertionError(label + " is not offered");
	}

	private void click(int buttonId) {
		final Button button = (Button) activity.findViewById(buttonId);
		// The button must be enabled: performClick on a disabled button does nothing, and the test
		// would go on from the wrong step.
		assertTrue(button.getText() + " is enabled", button.isEnabled());
		button.performClick();
		idle();
	}

	/** Types into a search field and taps the match in the list that the search gives. */
	private void typeAndChoose(int fieldId, String typed, String match) {
		final AutoCompleteTextView field = (AutoCompleteTextView) activity.findViewById(fieldId);
		field.requestFocus();
		field.setText(typed);
		// The field filters asynchronously, so the wait holds until matches arrive. The match is
		// then found by its text, and the listener is called with its position.
		waitFor("the matches of " + typed, () -> field.getAdapter().getCount() > 0);
		for (int i = 0; i < field.getAdapter().getCount(); i++) {
			if (match.equals(field.getAdapter().getItem(i))) {
				field.getOnItemClickListener().onItemClick(null, null, i, i);
				idle();
				return;
			}
		}
		throw new AssertionError(match + " is not offered");
	}

	/** A keyboard-wedge scanner (the device's scanner is not there): the code's characters, then Enter. */
	private void scan(String barcode) {
		// This KeyEvent constructor makes one ACTION_MULTIPLE event holding the whole code as
		// characters; the Enter press and release that follow end the code.
		activity.dispatchKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), barcode, KeyCharacterMap.VIRTUAL_KEYBOARD, 0));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
	}

	/**
	 * Starts the timer, lets millis pass, and records. The timer reads SystemClock.uptimeMillis(),
	 * which Robolectric also moves by a frame's delay whenever the screen draws; while measuring,
	 * frames take no time, so only the test moves the clock. While the timer runs, its display task
	 * posts itself again at once, so the main looper is run task by task until the display has shown
	 * the time (idling it would not end).
	 */
	private void measure(long millis, String shown) {
		final Button startButton = (Button) activity.findViewById(R.id.start_btn);
		assertEquals("Start", startButton.getText().toString());
		// The frame delay is saved and then restored in finally, so later steps and tests keep
		// Robolectric's normal frame timing.
		final Duration frameDelay = ShadowChoreographer.getFrameDelay();
		ShadowChoreographer.setFrameDelay(Duration.ZERO);
		try {
			startButton.performClick();
			ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
			// At most ten tasks are run; if the display has not caught up by then, the assertion
			// below fails instead of the loop running forever.
			for (int i = 0; i < 10 && !shown.equals(text(R.id.timer_value)); i++) {
				shadowOf(Looper.getMainLooper()).runOneTask();
			}
			assertEquals(shown, text(R.id.timer_value));
			assertEquals("Record", startButton.getText().toString());
			// The second click, labelled Record, stops the timer and records the observation.
			startButton.performClick();
		} finally {
			ShadowChoreographer.setFrameDelay(frameDelay);
		}
		idle();
		// After recording, the timer display is reset.
		assertEquals("0:00:00", text(R.id.timer_value));
	}

	/**
	 * Message dialogs are separate activities, so the message is read from the intent's extra
	 * without showing the dialog.
	 */
	private String nextDialogMessage() {
		final Intent dialog = shadowOf(app).getNextStartedActivity();
		assertEquals(NotificationDialogActivity.class.getName(), dialog.getComponent().getClassName());
		return dialog.getStringExtra(DialogHolder.ERROR_MESSAGE_CONTENT);
	}

	/** Shows the next message dialog and closes it with its close button, as the user does. */
	private String closeNextDialog() {
		final Intent dialog = shadowOf(app).getNextStartedActivity();
		// Building the activity from the intent shows the message; closing it the way a user does
		// lets the next refusal be checked in the same way.
		final NotificationDialogActivity shown = Robolectric.buildActivity(NotificationDialogActivity.class, dialog).setup().get();
		final String message = ((TextView) shown.findViewById(com.syrilia.w2mo.mobile.library.R.id.error_content)).getText().toString();
		shown.findViewById(com.syrilia.w2mo.mobile.library.R.id.error_close_dialog).performClick();
		idle();
		return message;
	}

	private String resultRows() {
		final ListView results = (ListView) activity.findViewById(R.id.result_list);
		final StringBuilder rows = new StringBuilder();
		for (int i = 0; i < results.getAdapter().getCount(); i++) {
			// Each row's text is flattened with | between its lines, one row per line, so that the
			// whole list can be compared at once.
			rows.append(AppTestSupport.screenText(results.getAdapter().getView(i, null, results)).replace('\n', '|')).append('\n');
		}
		return rows.toString();
	}

	@Test
	public void aStudyFromParametersThroughTheTimerToTheResultsSendsTheMeasuredTimes() {
		// The study opens on the parameters step.
		assertTrue(shownStep() instanceof ProcessStudyParametersFragment);
		select(R.id.object_spinner, "Default motion speeds and times");
		select(R.id.parameter_spinner, "Arm movement speed");
		// The observation groups load after the parameter is chosen.
		waitFor("the observation groups", () -> ((Spinner) activity.findViewById(R.id.group_spinner)).getAdapter().getCount() > 1);
		select(R.id.group_spinner, "Pickers late shift");
		select(R.id.mode_spinner, "Case pick");
		typeAndChoose(R.id.ac_start_bin, "A-01", "A-01-02");
		waitFor("the start bin", () -> "A-01-02".equals(text(R.id.ac_start_bin)));
		// btn_end_bin readies the end-bin field for a scan; the scanned code fills that field and
		// leaves the start bin as it was.
		click(R.id.btn_end_bin);
		scan("B-02-01");
		waitFor("the end bin", () -> "B-02-01".equals(text(R.id.ac_end_bin)));
		assertEquals("A-01-02", text(R.id.ac_start_bin));
		assertEquals("Start study", text(R.id.button_next_fragment));

		click(R.id.button_next_fragment);
		waitFor("the timer", () -> shownStep() instanceof ProcessStudyTimerFragment);
		idle();
		assertEquals("Arm movement speed", text(R.id.timer_title));
		assertFalse("no observation yet", activity.findViewById(R.id.button_next_fragment).isEnabled());
		// The display shows minutes, seconds and hundredths: 1234 ms is 1 s and 23 hundredths,
		// shown as 0:01:23. Recording the first observation also starts a message activity.
		measure(1234, "0:01:23");
		assertEquals("Observation added.", nextDialogMessage());
		// 62500 ms is 1 min 2.50 s, shown as 1:02:50.
		measure(62500, "1:02:50");

		click(R.id.button_next_fragment);
		assertTrue(shownStep() instanceof ProcessStudyResultsFragment);
		// The results list writes the same times with two digits per field and spaces around the
		// colons, followed by the group, object and parameter.
		assertEquals("00 : 01 : 23|Pickers late shift|Default motion speeds and times|Arm movement speed|\n"
				+ "01 : 02 : 50|Pickers late shift|Default motion speeds and times|Arm movement speed|\n", resultRows());
		assertEquals("Save results", text(R.id.button_next_fragment));
		click(R.id.button_next_fragment);
		waitFor("the saved observations", () -> ShadowDialog.getLatestDialog() != null);

		final Recorded sent = server().lastRecorded("POST", "/api/processStudy/saveTimeObservations");
		assertEquals("warehouseId=3", sent.query);
		// Object and parameter are sent as 0 and 0 and the case pick mode as 2. Bins A-01-02 and
		// B-02-01 become rack 1 bin 12 and rack 2 bin 21, and observedTime is the measured millis,
		// 1234 and 62500.
		final String observation = "{\"observationGroup\":\"Pickers late shift\",\"description\":\"\",\"studyObject\":0,"
				+ "\"studyParameter\":0,\"pickMode\":2,\"startRackId\":1,\"startBinId\":12,\"endRackId\":2,\"endBinId\":21,"
				+ "\"distance\":0.0,\"observedTime\":";
		// Comparing parsed JSON ignores whitespace and the order of fields, but the array order
		// must match the order of the observations.
		assertEquals(JsonParser.parseString("[" + observation + "1234}," + observation + "62500}]"), JsonParser.parseString(sent.bodyText()));

		final AlertDialog saved = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("The observations were saved.", ((TextView) saved.findViewById(android.R.id.message)).getText().toString());
		// The saved dialog's negative button starts a new study from the parameters step.
		saved.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue("run again", shownStep() instanceof ProcessStudyParametersFragment);
	}

	@Test
	public void aRackStudyTakesTheRackOfAScannedBinAndSendsItsAdditionalTimes() {
		select(R.id.object_spinner, "Rack additional times");
		select(R.id.parameter_spinner, "Rack scan time");
		// the screen has settled: the list of the hidden item spinner has come
		waitFor("the observation groups", () -> ((Spinner) activity.findViewById(R.id.group_spinner)).getAdapter().getCount() > 0);
		// A rack study has no item to choose, so its item row is hidden and the rack is scanned
		// instead.
		assertEquals(View.GONE, activity.findViewById(R.id.item_layout).getVisibility());
		click(R.id.btn_scan_rack);
		scan("B-02-01");
		// The rack field shows the rack's name, looked up by id 2 from the scanned bin.
		waitFor("the rack", () -> "Rack B".equals(text(R.id.rack_ac)));
		assertEquals("warehouseId=3&rackId=2", server().lastRecorded("GET", "/api/retrieve/retrieveRackByID").query);

		click(R.id.button_next_fragment);
		waitFor("the timer", () -> shownStep() instanceof ProcessStudyTimerFragment);
		idle();
		assertEquals("Rack scan time", text(R.id.timer_title));
		// 805 ms is 0 s and 80 hundredths, shown as 0:00:80. The 5 ms left over is dropped from
		// the display but is still sent as 805.
		measure(805, "0:00:80");
		click(R.id.button_next_fragment);
		assertEquals("00 : 00 : 80|Rack B|Rack additional times|Rack scan time|\n", resultRows());
		click(R.id.button_next_fragment);
		waitFor("the saved observations", () -> ShadowDialog.getLatestDialog() != null);

		// A rack study goes only to the additional-times endpoint, with the rack's name, object 5
		// and parameter 8.
		assertNull(server().lastRecorded("POST", "/api/processStudy/saveTimeObservations"));
		final Recorded sent = server().lastRecorded("POST", "/api/processStudy/saveAdditionalTimeObservations");
		assertEquals("warehouseId=3", sent.query);
		assertEquals(JsonParser.parseString("[{\"name\":\"Rack B\",\"description\":\"\",\"studyObject\":5,\"studyParameter\":8,\"observedTime\":805}]"),
				JsonParser.parseString(sent.bodyText()));
	}

	@Test
	public void aParameterLeftEmptyIsRefusedWithItsMessage() {
		select(R.id.object_spinner, "Work processes");
		waitFor("the work processes", () -> ((Spinner) activity.findViewById(R.id.group_spinner)).getAdapter().getCount() > 1);
		select(R.id.group_spinner, "Packing");

		// With only the object and group chosen, next shows the message and the step stays.
		click(R.id.button_next_fragment);
		assertEquals("Please set all parameters.", nextDialogMessage());
		assertTrue(shownStep() instanceof ProcessStudyParametersFragment);
	}

	@Test
	public void anUnknownCodeTheSameBinAtBothEndsAndBinsThatTheServerCantMeasureAreRefused() {
		select(R.id.object_spinner, "Default motion speeds and times");
		select(R.id.parameter_spinner, "Arm movement speed");
		waitFor("the observation groups", () -> ((Spinner) activity.findViewById(R.id.group_spinner)).getAdapter().getCount() > 1);
		select(R.id.group_spinner, "Pickers early shift");
		typeAndChoose(R.id.ac_start_bin, "A-01", "A-01-02");
		waitFor("the start bin", () -> "A-01-02".equals(text(R.id.ac_start_bin)));

		click(R.id.btn_end_bin);
		scan("Z-99-99");
		// peekNextStartedActivity waits without taking the intent, so closeNextDialog can still
		// take it.
		waitFor("the refusal", () -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals("Invalid or damaged barcode, please try again.", closeNextDialog());
		// A refused end bin leaves the field empty.
		assertEquals("", text(R.id.ac_end_bin));

		click(R.id.btn_end_bin);
		scan("A-01-02");
		waitFor("the refusal", () -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals("The start and end bins must differ.", closeNextDialog());
		assertEquals("", text(R.id.ac_end_bin));

		click(R.id.btn_end_bin);
		// A-01-01 is accepted on the screen: it is a known bin and differs from the start bin.
		scan("A-01-01");
		waitFor("the end bin", () -> "A-01-01".equals(text(R.id.ac_end_bin)));
		click(R.id.button_next_fragment);
		waitFor("the refusal", () -> shadowOf(app).peekNextStartedActivity() != null);
		// The measurement check sends both bins' rack and bin ids: A-01-02 is rack 1 bin 12, and
		// A-01-01 is rack 1 bin 11.
		assertEquals("warehouseId=3&studyParameter=0&startRackId=1&startBinId=12&endRackId=1&endBinId=11",
				server().lastRecorded("GET", "/api/processStudy/checkBinMeasurement").query);
		assertEquals("The distance between these bins can't be measured.", closeNextDialog());
		// After the server's refusal, the study stays on the parameters step.
		assertTrue(shownStep() instanceof ProcessStudyParametersFragment);
	}
}
