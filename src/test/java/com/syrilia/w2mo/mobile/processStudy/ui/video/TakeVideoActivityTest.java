/*
 * Robolectric tests of the video recording screen. Each test starts the app against the server
 * that AppTestSupport runs, with a fresh video database and with camera, storage and audio
 * permissions granted, then drives the screen through shared static helpers. show opens screens
 * and keeps their controllers in SHOWN so that closeScreens can tear them down after each test.
 * record runs the capture screen and feeds its result back, and saveAndConfirm taps through the
 * save dialogs, so a test calls them in that order on a shown screen. The assertions check the
 * moved file, the rows read back by savedVideos and, offline, the later upload request the server
 * recorded.
 */
package com.syrilia.w2mo.mobile.processStudy.ui.video;

import static com.syrilia.w2mo.mobile.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.syrilia.w2mo.mobile.AppTestSupport;
import com.syrilia.w2mo.mobile.library.entities.processStudy.ProcessStudyVideo;
import com.syrilia.w2mo.mobile.library.ui.activities.LoginActivity;
import com.syrilia.w2mo.mobile.library.ui.components.DialogHolder;
import com.syrilia.w2mo.mobile.processStudy.R;
import com.syrilia.w2mo.mobile.processStudy.W2MOProcessStudy;
import com.syrilia.w2mo.mobile.processStudy.utils.ProcessStudyDatabaseHelper;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.server.Recorded;

@RunWith(RobolectricTestRunner.class)
public class TakeVideoActivityTest {

	/**
	 * Holds the controller of every screen started through show, oldest first. It is static so
	 * that UploadVideoActivityTest's calls add to the same list, and only closeShownScreens
	 * empties it.
	 */
	private static final List<ActivityController<?>> SHOWN = new ArrayList<>();

	private W2MOProcessStudy app;

	@Before
	public void startApp() {
		// The cast assumes the test application is W2MOProcessStudy; any other application class
		// would throw ClassCastException here, before any test runs.
		app = (W2MOProcessStudy) RuntimeEnvironment.getApplication();
		AppTestSupport.useStandInServer(app);
		useNewVideoDatabase();
		// Permissions are granted in setup, before any test shows a screen or taps the capture
		// button.
		grantCaptureRights();
	}

	/**
	 * OrmLite's OpenHelperManager keeps the video database's helper in a static field: it is closed
	 * so that the test opens the new database of its own app, as useStandInServer does for the
	 * general one.
	 */
	static void useNewVideoDatabase() {
		OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), ProcessStudyDatabaseHelper.class).close();
		// With the held helper cleared, the next getHelper call builds a new helper instead of
		// returning the closed one.
		OpenHelperManager.setHelper(null);
	}

	/**
	 * The screens' event subscriptions live on the app's static RxBus until the screens stop: each
	 * test closes the screens it opened, so that no screen of an earlier test takes its events.
	 */
	@After
	public void closeScreens() {
		closeShownScreens();
	}

	static void closeShownScreens() {
		// Walks backwards so the newest screen goes first; with TakeVideoActivity and then
		// UploadVideoActivity shown, the upload list is destroyed before the recording screen.
		for (int i = SHOWN.size() - 1; i >= 0; i--) {
			// Runs the rest of the lifecycle in order; this is valid because show set every
			// controller up to resumed.
			SHOWN.get(i).pause().stop().destroy();
		}
		// Emptied so that the next test does not destroy these controllers a second time.
		SHOWN.clear();
	}

	/** Starts a screen as the host does, to be closed after the test. */
	static <T extends Activity> T show(Class<T> type, Intent intent) {
		// setup() runs create, start, resume and the later lifecycle steps, so the returned screen
		// is already visible and its views can be clicked.
		final ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		SHOWN.add(controller);
		return controller.get();
	}

	static void grantCaptureRights() {
		// Grants the three permissions on the application's shadow, so they hold for every screen
		// of this application instance.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
	}

	/**
	 * Returns every row of the video table, whatever its warehouse or server, through the helper
	 * that the app itself gets after useNewVideoDatabase.
	 */
	static List<ProcessStudyVideo> savedVideos() throws Exception {
		return OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), ProcessStudyDatabaseHelper.class)
				.getProcessStudyVideoDao().queryForAll();
	}

	static File studyVideosFolder() {
		// Saved videos are expected in this folder under the public Movies directory, and tests
		// build their expected paths, such as Pick_line_3.mp4, inside it.
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "ProcessStudyVideos");
	}

	/**
	 * Records a video as a user does: the capture screen runs (the stand-in writes the file and
	 * accepts it), its result comes back to the screen, and the study data is typed into the dialog
	 * that follows.
	 *
	 * @return the file that the capture wrote
	 */
	static File record(TakeVideoActivity activity, String title, String description, String group) {
		activity.findViewById(R.id.btn_capturevideo).performClick();
		// getNextStartedActivity removes the intent from the queue, so each recording reads the
		// intent its own click started.
		final Intent capture = shadowOf(activity).getNextStartedActivity();
		assertEquals(CustomVideoCaptureActivity.class.getName(), capture.getComponent().getClassName());
		// The capture screen is built with the very intent the screen started, so it sees the same
		// extras.
		final CustomVideoCaptureActivity captureActivity = Robolectric.buildActivity(CustomVideoCaptureActivity.class, capture)
				.setup().get();
		// The capture screen must already be finishing right after setup, or it has no result to
		// read.
		assertTrue("the capture screen closes once the recording is accepted", captureActivity.isFinishing());
		final Intent result = shadowOf(captureActivity).getResultIntent();
		// Delivering the result under the capture intent gives the screen the request code it used
		// when it started the capture.
		shadowOf(activity).receiveResult(capture, shadowOf(captureActivity).getResultCode(), result);
		// The dialog is a fragment that appears after the result is handled, so the check polls
		// until the fragment exists and its dialog is showing.
		waitFor("the create dialog", () -> createDialog(activity) != null && createDialog(activity).isShowing());

		final AlertDialog dialog = createDialog(activity);
		((EditText) dialog.findViewById(R.id.title)).setText(title);
		((EditText) dialog.findViewById(R.id.description)).setText(description);
		((EditText) dialog.findViewById(R.id.video_group)).setText(group);
		// The output path comes from the result intent, so tests can later check whether that file
		// was moved or deleted.
		return new File(result.getStringExtra("com.jmolsmobile.extraoutputfilename"));
	}

	static AlertDialog createDialog(TakeVideoActivity activity) {
		// The fragment is found by its tag; it is null before the screen adds it, which the null
		// checks in record's wait rely on.
		final DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag("CreateVideo");
		return fragment == null ? null : (AlertDialog) fragment.getDialog();
	}

	/** Taps OK in the create dialog and OK in the message that the video was saved. */
	static void saveAndConfirm(TakeVideoActivity activity) {
		final AlertDialog create = createDialog(activity);
		create.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Waits for a newer AlertDialog than the create dialog, which may still be the latest
		// dialog while the save runs.
		waitFor("the saved message", () -> ShadowDialog.getLatestDialog() != create && ShadowDialog.getLatestDialog() instanceof AlertDialog);
		final AlertDialog saved = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.video_saved),
				((TextView) saved.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
		saved.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work posted after the message closes, before the caller
		// checks files and rows.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aRecordedVideoIsSavedWithItsStudyDataAndTheChosenDateAndTime() throws Exception {
		AppTestSupport.logIn();
		// The first argument is the warehouse id that the saved video must carry, as checked
		// against 3 further down.
		app.setCurrentWarehouseData(3, 31);
		final TakeVideoActivity activity = show(TakeVideoActivity.class, null);
		// The title has spaces; the assertions below expect it stored and named as
		// Pick_line_3.mp4, with spaces turned into underscores.
		final File captured = record(activity, "Pick line 3", "Picking at line 3", "Picking");

		final AlertDialog dialog = createDialog(activity);
		dialog.findViewById(R.id.created_datetime).performClick();
		waitFor("the date picker", () -> activity.getFragmentManager().findFragmentByTag("Datepickerdialog") != null);
		final DatePickerDialog datePicker = (DatePickerDialog) activity.getFragmentManager().findFragmentByTag("Datepickerdialog");
		// The picker counts months from zero, so the month argument 10 shows as 11 in the text
		// checked below.
		datePicker.onDayOfMonthSelected(2026, 10, 24);
		datePicker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
		waitFor("the time picker", () -> activity.getFragmentManager().findFragmentByTag("TimePicker") != null);
		final TimePickerDialog timePicker = (TimePickerDialog) activity.getFragmentManager().findFragmentByTag("TimePicker");
		((RadialPickerLayout) timePicker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.time_picker))
				.setTime(new Timepoint(14, 35));
		timePicker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
		// The field shows the picked date and time in the yyyy-MM-dd HH:mm form, which is the form
		// the created value is compared in later.
		assertEquals("2026-11-24 14:35", ((EditText) dialog.findViewById(R.id.created_datetime)).getText().toString());

		saveAndConfirm(activity);

		final File saved = new File(studyVideosFolder(), "Pick_line_3.mp4");
		// The capture file must be gone, which shows the video was moved rather than copied.
		assertTrue("the video is moved to the study folder", saved.isFile() && !captured.exists());
		final List<ProcessStudyVideo> videos = savedVideos();
		assertEquals(1, videos.size());
		final ProcessStudyVideo video = videos.get(0);
		assertEquals("Pick_line_3.mp4", video.getTitle());
		assertEquals("Picking at line 3", video.getDescription());
		assertEquals("Picking", video.getVideoGroup());
		assertEquals(3, video.getWarehouseId());
		assertEquals("2026-11-24 14:35", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(video.getCreated()));
		// A new video starts as not uploaded.
		assertEquals(0, video.getIsUploaded());

		final TextView name = (TextView) activity.findViewById(R.id.tx_video_name);
		final VideoView player = (VideoView) activity.findViewById(R.id.video_player);
		assertEquals("Pick_line_3.mp4", name.getText().toString());
		assertEquals(View.VISIBLE, player.getVisibility());
		// After saving, the screen shows the new video's name and plays it from its new path.
		assertEquals(saved.getPath(), shadowOf(player).getVideoPath());
	}

	@Test
	public void aTakenTitleIsRefusedAndCancellingDiscardsTheRecording() throws Exception {
		AppTestSupport.logIn();
		app.setCurrentWarehouseData(3, 31);
		final TakeVideoActivity activity = show(TakeVideoActivity.class, null);
		record(activity, "Pick line 3", "", "");
		// The first recording is saved, so its title is taken for the second.
		saveAndConfirm(activity);

		final File second = record(activity, "Pick line 3", "Again", "");
		final AlertDialog dialog = createDialog(activity);
		// With the title taken, OK puts the error on the title field and leaves the dialog open,
		// as the next checks expect.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(activity.getString(R.string.name_exists),
				((TextInputLayout) dialog.findViewById(R.id.input_layout_title)).getError().toString());
		assertTrue(dialog.isShowing());

		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		final AlertDialog confirmation = (AlertDialog) ShadowDialog.getLatestDialog();
		// Confirming the cancel deletes the second capture file and closes the dialog.
		confirmation.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse("the second recording is deleted", second.exists());
		assertFalse(dialog.isShowing());
		assertEquals(1, savedVideos().size());
		// Only the first row remains, with its empty description, so the second description was
		// never stored.
		assertEquals("", savedVideos().get(0).getDescription());
	}

	@Test
	public void aRecordingThatCannotBeMovedIsNotSaved() throws Exception {
		AppTestSupport.logIn();
		app.setCurrentWarehouseData(3, 31);
		final TakeVideoActivity activity = show(TakeVideoActivity.class, null);
		final File captured = record(activity, "Pick line 3", "Picking at line 3", "Picking");
		// Deleting the capture file before saving makes the move into the study folder fail.
		assertTrue(captured.delete());

		createDialog(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The error appears as a started activity that carries DialogHolder.ERROR_MESSAGE_CONTENT;
		// peek leaves the intent in place for the read below.
		waitFor("the error dialog", () -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals(activity.getString(R.string.cant_save_video),
				shadowOf(app).getNextStartedActivity().getStringExtra(DialogHolder.ERROR_MESSAGE_CONTENT));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(new File(studyVideosFolder(), "Pick_line_3.mp4").exists());
		// When the move fails, neither a file nor a row is left.
		assertTrue("no record for a video that was not saved", savedVideos().isEmpty());
	}

	@Test
	public void aVideoRecordedOfflineFromTheLoginScreenIsKeptWithoutAWarehouseAndUploadedLater() throws Exception {
		// With the sessions expired, the login screen is where the user starts, and it offers
		// recording offline.
		AppTestSupport.server().expireSessions();
		// a warehouse chosen in an earlier session
		app.setCurrentWarehouseData(3, 31);
		final LoginActivity login = show(LoginActivity.class, null);
		login.findViewById(R.id.offline_video_button).performClick();
		final Intent offline = shadowOf(login).getNextStartedActivity();
		// The offline button opens the recording screen, and the test then shows it with that same
		// intent.
		assertEquals(TakeVideoActivity.class.getName(), offline.getComponent().getClassName());

		final TakeVideoActivity activity = show(TakeVideoActivity.class, offline);
		record(activity, "Dock 2 unloading", "Unloading at dock 2", "Unloading");
		saveAndConfirm(activity);

		assertTrue(new File(studyVideosFolder(), "Dock_2_unloading.mp4").isFile());
		final List<ProcessStudyVideo> videos = savedVideos();
		assertEquals(1, videos.size());
		assertEquals("Dock_2_unloading.mp4", videos.get(0).getTitle());
		assertEquals("Unloading at dock 2", videos.get(0).getDescription());
		// The video keeps warehouse 0 even though warehouse 3 was set earlier.
		assertEquals("no warehouse", 0, videos.get(0).getWarehouseId());

		// later, logged in, in the warehouse where the study belongs
		AppTestSupport.logIn();
		// Warehouse 5 is set only now, after the video was saved.
		app.setCurrentWarehouseData(5, 52);
		final UploadVideoActivity list = UploadVideoActivityTest.openList();
		final String shown = UploadVideoActivityTest.rowText(list, 0);
		assertTrue(shown, shown.contains("Dock_2_unloading.mp4") && shown.contains("Unloading at dock 2"));
		UploadVideoActivityTest.upload(list, 0);

		// The insert request carries warehouse 5 in both its query and its body, so the warehouse
		// is taken at upload time, not at recording.
		final Recorded record = AppTestSupport.server().lastRecorded("POST", "/whapp/api/processStudy/insertProcessStudyVideo");
		assertEquals("warehouseId=5", record.query);
		assertTrue(record.bodyText(), record.bodyText().contains("\"title\":\"Dock_2_unloading.mp4\"")
				&& record.bodyText().contains("\"warehouseId\":5"));
	}
}
