/*
 * Robolectric tests of the upload list screen, its row actions and the upload service. Setup
 * reuses TakeVideoActivityTest's helpers, logs in, chooses warehouse 3 and clears the server's
 * recorded requests, so lastRecorded sees only this test's requests. Videos are made through the
 * real recording path in recordVideo. openList, row, openActions and upload then drive the list,
 * and upload runs UploadService by hand with the intent the screen queued, since Robolectric only
 * records started services. Checks read the recorded requests, the toast, the notification, the
 * row views and the row found by storedForTheVideoServer.
 */
package com.syrilia.w2mo.mobile.processStudy.ui.video;

import static com.syrilia.w2mo.mobile.AppTestSupport.server;
import static com.syrilia.w2mo.mobile.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.VideoView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.stmt.SelectArg;
import com.syrilia.w2mo.mobile.AppTestSupport;
import com.syrilia.w2mo.mobile.library.entities.processStudy.ProcessStudyVideo;
import com.syrilia.w2mo.mobile.library.preferences.PreferenceSaver;
import com.syrilia.w2mo.mobile.processStudy.R;
import com.syrilia.w2mo.mobile.processStudy.W2MOProcessStudy;
import com.syrilia.w2mo.mobile.processStudy.utils.ProcessStudyDatabaseHelper;
import com.syrilia.w2mo.mobile.processStudy.utils.Utils;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.sql.SQLException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import standin.server.Recorded;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UploadVideoActivityTest {

	/**
	 * Path of the upload on the video server.
	 */
	private static final String UPLOAD = "/whvideoapp/api/video/upload";
	/**
	 * Path of the process study service call that stores a video's data after an upload.
	 */
	private static final String INSERT = "/whapp/api/processStudy/insertProcessStudyVideo";

	private W2MOProcessStudy app;

	@Before
	public void logInAndChooseTheWarehouse() {
		app = (W2MOProcessStudy) RuntimeEnvironment.getApplication();
		AppTestSupport.useStandInServer(app);
		TakeVideoActivityTest.useNewVideoDatabase();
		TakeVideoActivityTest.grantCaptureRights();
		AppTestSupport.logIn();
		app.setCurrentWarehouseData(3, 31);
		// Cleared after logging in, so the login's own requests never satisfy a lastRecorded or
		// statusCalls check.
		server().clearRecorded();
	}

	@After
	public void closeScreens() {
		TakeVideoActivityTest.closeShownScreens();
	}

	private static void recordVideo(String title, String description, String group) {
		final TakeVideoActivity activity = TakeVideoActivityTest.show(TakeVideoActivity.class, null);
		TakeVideoActivityTest.record(activity, title, description, group);
		TakeVideoActivityTest.saveAndConfirm(activity);
	}

	/** Opens the list and waits until it has asked the process study service which videos it keeps. */
	static UploadVideoActivity openList() {
		// The count is taken before the screen opens, so the wait below needs a new list request;
		// on a second openList in a test the count must rise above the value left by the first.
		final long asked = statusCalls();
		final UploadVideoActivity activity = TakeVideoActivityTest.show(UploadVideoActivity.class, null);
		waitFor("the uploaded videos of the warehouse", () -> statusCalls() > asked);
		// row forces a measure and layout so that rows are bound before the caller reads them; its
		// result is not used here, and for an empty list it is null.
		row(activity, 0);
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static long statusCalls() {
		// Counts the recorded requests for the video list of the process study service.
		return server().getRecorded().stream().filter(r -> r.path.equals("/whapp/api/processStudy/getProcessStudyVideos")).count();
	}

	private static RecyclerView list(UploadVideoActivity activity) {
		return (RecyclerView) activity.findViewById(R.id.lv_videos);
	}

	static View row(UploadVideoActivity activity, int position) {
		final RecyclerView list = list(activity);
		// RecyclerView creates no view holders until it is measured and laid out.
		list.measure(0, 0);
		// The fixed 1000 by 4000 area makes the list lay out its rows; a position with no laid-out
		// row gives a null holder, and so null.
		list.layout(0, 0, 1000, 4000);
		final RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
		return holder == null ? null : holder.itemView;
	}

	static String rowText(UploadVideoActivity activity, int position) {
		return AppTestSupport.screenText(row(activity, position));
	}

	static BottomSheetVideoActionsFragment openActions(UploadVideoActivity activity, int position) {
		// The options button opens the bottom sheet, and idling commits its fragment so that the
		// lookup by the tag bottom_sheet finds it.
		row(activity, position).findViewById(R.id.options_bottom).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return (BottomSheetVideoActionsFragment) activity.getSupportFragmentManager().findFragmentByTag("bottom_sheet");
	}

	/** Taps Upload in the actions of the row and runs the upload service that it starts. */
	static void upload(UploadVideoActivity activity, int position) {
		openActions(activity, position).getDialog().findViewById(R.id.upload_item).performClick();
		// Takes the service intent that the Upload tap queued and checks it names UploadService.
		final Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(UploadService.class.getName(), started.getComponent().getClassName());
		// handleIntent runs the upload on the test thread, so the upload is over when this
		// returns.
		Robolectric.buildIntentService(UploadService.class, started).create().handleIntent();
		// Idling runs the main thread work the upload posted, such as the toast and the list
		// refresh.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The record of the video for the current warehouse and video server, as the list and the upload find it. */
	private ProcessStudyVideo storedForTheVideoServer(String title) {
		try {
			// The title is bound through SelectArg, so a title with an apostrophe is matched as it
			// is. queryForFirst gives null when no row matches the title, the current warehouse
			// and the cached server URL.
			return OpenHelperManager.getHelper(app, ProcessStudyDatabaseHelper.class).getProcessStudyVideoDao().queryBuilder()
					.where().eq("title", new SelectArg(title)).and().eq("warehouse_id", app.getCurrentWarehouseId())
					.and().eq("serverURL", Utils.getCachedServerUrl(app)).queryForFirst();
		} catch (SQLException e) {
			// Wrapping the checked SQLException lets this method run inside waitFor's lambda.
			throw new IllegalStateException(e);
		}
	}

	private String uploadNotificationText() {
		final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Takes the first notification the manager holds, which these tests read as the upload's
		// notification.
		final Notification notification = shadowOf(manager).getAllNotifications().get(0);
		return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	private void setVideoServerHost(String url) {
		// The tests move the video server by saving this preference, as the upload checks further
		// down show.
		PreferenceSaver.createPreferenceSaver(app).savePreference(Utils.VIDEO_SERVER_HOST, url);
	}

	@Test
	public void anUploadSendsTheFileAndItsDataToTheVideoServerAndMarksTheVideoUploaded() throws Exception {
		recordVideo("Pick line 3", "Picking at line 3", "Picking");
		final File file = new File(TakeVideoActivityTest.studyVideosFolder(), "Pick_line_3.mp4");

		final UploadVideoActivity activity = openList();
		assertEquals(1, list(activity).getAdapter().getItemCount());
		final String shown = rowText(activity, 0);
		assertTrue(shown, shown.contains("Pick_line_3.mp4") && shown.contains("Picking at line 3"));
		final View row = row(activity, 0);
		final ShadowVideoView player = shadowOf((VideoView) row.findViewById(R.id.video));
		// The row's player is set to the saved file under PROCESS_STUDY_DIR and started, while the
		// thumbnail is hidden.
		assertEquals("the row plays the video file",
				new File(UploadVideoActivity.PROCESS_STUDY_DIR, "ProcessStudyVideos/Pick_line_3.mp4").getPath(), player.getVideoPath());
		assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
		assertEquals(View.GONE, row.findViewById(R.id.thumbnail).getVisibility());

		upload(activity, 0);

		final Recorded sent = server().lastRecorded("POST", UPLOAD);
		assertNotNull("the video server received the upload", sent);
		// The inFile part holds the same bytes as the file saved in the study folder.
		assertArrayEquals(Files.readAllBytes(file.toPath()), sent.part("inFile"));
		assertEquals("Pick_line_3.mp4", sent.partFileName("inFile"));
		final Recorded record = server().lastRecorded("POST", INSERT);
		assertNotNull("the record went to the process study service", record);
		assertEquals("warehouseId=3", record.query);
		// The insert request carries the fileName that is afterwards stored on the video, and the
		// description and group typed when recording.
		assertTrue(record.bodyText(), record.bodyText().contains("\"fileName\":\"20261124-143512-0001.mp4\"")
				&& record.bodyText().contains("\"description\":\"Picking at line 3\"")
				&& record.bodyText().contains("\"videoGroup\":\"Picking\""));

		assertEquals(app.getString(R.string.video_uploaded), ShadowToast.getTextOfLatestToast());
		final ProcessStudyVideo stored = storedForTheVideoServer("Pick_line_3.mp4");
		assertEquals(1, stored.getIsUploaded());
		// After a successful upload the video is marked uploaded and is no longer queued.
		assertEquals(0, stored.getIsInQueue());
		assertEquals("20261124-143512-0001.mp4", stored.getFileName());
		assertEquals("Pick_line_3.mp4: uploaded", uploadNotificationText());
		assertEquals(R.drawable.ic_cloud_done_48dp,
				shadowOf(((ImageView) row(activity, 0).findViewById(R.id.cloud)).getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.uploaded_layout).getVisibility());

		final BottomSheetVideoActionsFragment actions = openActions(activity, 0);
		// An uploaded video's Upload action has no click listener, so it cannot be sent twice.
		assertFalse("no second upload", actions.getDialog().findViewById(R.id.upload_item).hasOnClickListeners());
		// The uploaded text begins with the uploaded label and a space.
		assertTrue(actions.uploadedTxv.getText().toString().startsWith(app.getString(R.string.uploaded) + " "));
		actions.dismiss();

		// the process study service lists the uploaded file, so the video stays uploaded
		openList();
		// The list's new request to the process study service leaves the mark at 1.
		assertEquals(1, storedForTheVideoServer("Pick_line_3.mp4").getIsUploaded());
	}

	@Test
	public void anUploadedVideoThatTheServerNoLongerListsIsOfferedForUploadAgain() throws Exception {
		// the process study service lists no videos of this warehouse
		app.setCurrentWarehouseData(5, 52);
		recordVideo("Pick line 3", "Picking at line 3", "Picking");
		upload(openList(), 0);
		assertEquals(1, storedForTheVideoServer("Pick_line_3.mp4").getIsUploaded());

		final UploadVideoActivity activity = openList();
		// The mark goes back to 0 once the list has asked the service, which lists no video here.
		waitFor("the uploaded mark to go", () -> storedForTheVideoServer("Pick_line_3.mp4").getIsUploaded() == 0);
		// the video server dialog's OK shows the rows again: no upload time
		shadowOf(activity).clickMenuItem(R.id.video_server_setting);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// With the mark cleared, the row shows no upload time and Upload can be tapped again.
		assertEquals(View.GONE, row(activity, 0).findViewById(R.id.uploaded_layout).getVisibility());
		assertTrue(openActions(activity, 0).getDialog().findViewById(R.id.upload_item).hasOnClickListeners());
	}

	@Test
	public void anUploadFailureLeavesTheVideoToUploadAgain() throws Exception {
		recordVideo("Pick line 3", "Picking at line 3", "Picking");
		// the video server answers an error
		setVideoServerHost(server().getBaseUrl().replace("/whapp/", "/whvideoapp-moved/"));
		final UploadVideoActivity activity = openList();
		upload(activity, 0);

		assertEquals(app.getString(R.string.video_upload_fail), ShadowToast.getTextOfLatestToast());
		assertEquals("Pick_line_3.mp4: Error code - 404", uploadNotificationText());
		assertEquals(0, storedForTheVideoServer("Pick_line_3.mp4").getIsUploaded());
		assertEquals(0, storedForTheVideoServer("Pick_line_3.mp4").getIsInQueue());
		// A failed upload sends no insert request to the process study service.
		assertNull(server().lastRecorded("POST", INSERT));

		// the video server can't be reached
		final int closedPort;
		// Port 0 takes a free port, and the try block closes the socket, so nothing listens on
		// that port afterwards.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		setVideoServerHost("http://127.0.0.1:" + closedPort + "/whvideoapp/");
		assertTrue("the upload is offered again", openActions(activity, 0).getDialog().findViewById(R.id.upload_item).hasOnClickListeners());
		upload(activity, 0);
		assertEquals(app.getString(R.string.connection_failed), ShadowToast.getTextOfLatestToast());
		// An unreachable server gives a connection message in the toast and the notification, and
		// the video is not left queued.
		assertEquals("Could not connect to server", uploadNotificationText());
		assertEquals(0, storedForTheVideoServer("Pick_line_3.mp4").getIsInQueue());

		// the video server is back
		setVideoServerHost(server().getVideoBaseUrl());
		upload(activity, 0);
		assertNotNull(server().lastRecorded("POST", UPLOAD));
		assertEquals(1, storedForTheVideoServer("Pick_line_3.mp4").getIsUploaded());
	}

	@Test
	public void theCustomVideoServerAddressIsKeptAndUsedForTheUpload() throws Exception {
		// A second server from the same data files acts as the custom video server, and the
		// finally block always stops it.
		final StandInServer custom = StandInServer.start(new File("stubs/server/data"));
		try {
			recordVideo("Pick line 3", "Picking at line 3", "Picking");
			final UploadVideoActivity activity = openList();

			shadowOf(activity).clickMenuItem(R.id.video_server_setting);
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			((CheckBox) dialog.findViewById(R.id.custom_server_checkBox)).setChecked(true);
			((EditText) dialog.findViewById(R.id.custom_server_editText)).setText(custom.getVideoBaseUrl());
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// OK pings the entered server, and the wait polls until that ping has been recorded.
			waitFor("the custom server's ping", () -> custom.lastRecorded("GET", "/whvideoapp/api/video/ping") != null);

			shadowOf(activity).clickMenuItem(R.id.video_server_setting);
			dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			assertTrue(((CheckBox) dialog.findViewById(R.id.custom_server_checkBox)).isChecked());
			assertEquals(custom.getVideoBaseUrl(), ((EditText) dialog.findViewById(R.id.custom_server_editText)).getText().toString());
			// The settings were kept, and Cancel closes the dialog without changing them.
			dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();

			upload(activity, 0);
			final Recorded sent = custom.lastRecorded("POST", UPLOAD);
			assertNotNull("the custom video server received the upload", sent);
			assertEquals("Pick_line_3.mp4", sent.partFileName("inFile"));
			// Only the custom server received the upload.
			assertNull("the video server of the main server received nothing", server().lastRecorded("POST", UPLOAD));
		} finally {
			custom.stop();
		}
	}

	@Test
	public void theActionsEditAndDeleteAVideoWhateverItsTitle() throws Exception {
		// an apostrophe, as in a person's name, is part of the title that the queries look for
		recordVideo("Anna's round", "Picking round", "Picking");
		final UploadVideoActivity activity = openList();
		assertEquals(1, list(activity).getAdapter().getItemCount());

		openActions(activity, 0).getDialog().findViewById(R.id.edit_item).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		final AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
		final EditText title = (EditText) edit.findViewById(R.id.title);
		// The stored title shows the apostrophe kept and the space turned into an underscore.
		assertEquals("Anna's_round", title.getText().toString());
		// The title field is disabled, so the edit can change only the description and the group.
		assertFalse("the title stays", title.isEnabled());
		((EditText) edit.findViewById(R.id.description)).setText("Picking round, second aisle");
		((EditText) edit.findViewById(R.id.video_group)).setText("Picking B");
		edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(edit.isShowing());
		assertTrue(rowText(activity, 0), rowText(activity, 0).contains("Picking round, second aisle"));
		// Every row is checked, so no copy of the video keeps its old data.
		for (ProcessStudyVideo video : TakeVideoActivityTest.savedVideos()) {
			assertEquals("Picking round, second aisle", video.getDescription());
			assertEquals("Picking B", video.getVideoGroup());
		}

		openActions(activity, 0).getDialog().findViewById(R.id.delete_item).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		final AlertDialog confirmation = (AlertDialog) ShadowDialog.getLatestDialog();
		confirmation.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(new File(TakeVideoActivityTest.studyVideosFolder(), "Anna's_round.mp4").exists());
		assertTrue(TakeVideoActivityTest.savedVideos().isEmpty());
		// Deleting removes the file, the row and the list item.
		assertEquals(0, list(activity).getAdapter().getItemCount());
	}
}
