/*
 * Tests the main menu activity with Robolectric: the warehouse list and its grid sections, opening
 * a warehouse, an expired session, logging out, the about page, a lost connection and the queue of
 * notification dialogs. Each test first points the app at the test server and logs in; two then
 * switch the address to a local port with no listener to force connection failures. Outcomes are
 * read from activities started by the menu or by the application, from recorded server requests
 * and from the dialogs shown.
 */
package com.syrilia.w2mo.mobile.library.ui.menu;

import static com.syrilia.w2mo.mobile.AppTestSupport.server;
import static com.syrilia.w2mo.mobile.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.syrilia.w2mo.mobile.AppTestSupport;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.entities.Warehouse;
import com.syrilia.w2mo.mobile.library.preferences.PreferenceSaver;
import com.syrilia.w2mo.mobile.library.ui.activities.AboutPageActivity;
import com.syrilia.w2mo.mobile.library.ui.activities.LoginActivity;
import com.syrilia.w2mo.mobile.library.ui.components.DialogHolder;
import com.syrilia.w2mo.mobile.library.ui.components.NotificationDialogActivity;
import com.syrilia.w2mo.mobile.library.ui.components.ReLoginActivity;
import com.syrilia.w2mo.mobile.processStudy.menu.ProcessStudyWarehouseMenuActivity;

import java.net.ServerSocket;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

	private W2MOBase app;

	@Before
	public void logIn() {
		// The application Robolectric created is pointed at the test server and logged in before
		// each test.
		app = (W2MOBase) RuntimeEnvironment.getApplication();
		AppTestSupport.useStandInServer(app);
		AppTestSupport.logIn();
	}

	/** Points the app at a port where no server listens. */
	private void useUnreachableServer() throws Exception {
		final int closedPort;
		// Port 0 lets the system pick a free port; closing the socket at the end of the try leaves
		// it with no listener, so requests there fail to connect.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		AppTestSupport.useServerAt(app, "http://127.0.0.1:" + closedPort + "/whapp/");
	}

	private MainMenuActivity showMainMenu() {
		final MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		// The adapter is set once the warehouse list has loaded.
		waitFor("the warehouses", () -> activity.getAdapter() != null);
		return activity;
	}

	@Test
	public void listsTheWarehousesInTheirSectionsAndATapOpensTheWarehouseMenuWithItKept() {
		// Saved before the activity is built so it is in place during setup.
		PreferenceSaver.createPreferenceSaver(app).savePreference(W2MOBase.ORIENTATION, "0");
		final MainMenuActivity activity = showMainMenu();

		// Section titles are rows of the same data list, and a warehouse can appear in more than
		// one section.
		final List<String> names = activity.getAdapter().getData().stream().map(w -> w.name).collect(Collectors.toList());
		assertEquals(List.of("LAST USED LAYOUTS", "Munich central", "Augsburg returns", "YOUR LAYOUTS", "Augsburg returns",
				"Munich central", "SHARED LAYOUTS", "Berlin cross-dock"), names);
		final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycle_view);
		final GridLayoutManager grid = (GridLayoutManager) list.getLayoutManager();
		assertEquals("two columns", 2, grid.getSpanCount());
		// Position 0 is a title spanning both columns; position 1, a warehouse, takes one column.
		assertEquals("a title takes a row", List.of(2, 1), List.of(grid.getSpanSizeLookup().getSpanSize(0), grid.getSpanSizeLookup().getSpanSize(1)));

		// Without a measure and layout the RecyclerView binds no rows and
		// findViewHolderForAdapterPosition returns null; position 1 is the first warehouse under
		// the first title.
		list.measure(0, 0);
		list.layout(0, 0, 1000, 4000);
		list.findViewHolderForAdapterPosition(1).itemView.performClick();

		final Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ProcessStudyWarehouseMenuActivity.class.getName(), next.getComponent().getClassName());
		// The tapped warehouse and its campaign become current before the next screen opens, and
		// its thumbnail is then requested.
		assertEquals(3, app.getCurrentWarehouseId());
		assertEquals(31, app.getCurrentCampaignId());
		waitFor("the thumbnail", () -> server().lastRecorded("/whapp/api/layouts/getWarehouseThumbnail") != null);
	}

	@Test
	public void anExpiredSessionAsksToLogInAgain() {
		// Sessions expire before the activity is built, so its first load gets the expired answer,
		// and the re-login screen is started from the application, not the activity.
		server().expireSessions();
		Robolectric.buildActivity(MainMenuActivity.class).setup();
		waitFor("the re-login dialog", () -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals(ReLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void logOutFromTheBackPressConfirmationReturnsToTheLoginScreen() {
		final MainMenuActivity activity = showMainMenu();
		activity.onBackPressed();
		final AlertDialog confirmation = (AlertDialog) ShadowDialog.getLatestDialog();
		// Confirming the back-press dialog calls the logout URL, starts the login screen and
		// finishes the menu.
		confirmation.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		waitFor("the login screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
		assertNotNull(server().lastRecorded("/whapp/j_spring_security_logout"));
	}

	@Test
	public void aFailedLogOutClosesItsProgressDialog() throws Exception {
		final MainMenuActivity activity = showMainMenu();
		// Switched after the menu has loaded, so only the logout request fails.
		useUnreachableServer();
		activity.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the log-out progress dialog", () -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		// Captured now because the error dialog that follows replaces it as the latest dialog.
		final Dialog progress = ShadowDialog.getLatestDialog();

		waitFor("the error dialog", () -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals(NotificationDialogActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertFalse("the log-out progress dialog is closed", progress.isShowing());
		// A failed logout leaves the menu open.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void theAboutPageShowsTheAppAndItsVersion() {
		final MainMenuActivity activity = showMainMenu();
		shadowOf(activity).clickMenuItem(R.id.options_about);
		// The menu item starts the about page; its intent is reused below to build that page.
		final Intent about = shadowOf(activity).getNextStartedActivity();
		assertEquals(AboutPageActivity.class.getName(), about.getComponent().getClassName());

		final AboutPageActivity page = Robolectric.buildActivity(AboutPageActivity.class, about).setup().get();
		assertEquals("W2MO Process Study", ((TextView) page.findViewById(R.id.about_app_name)).getText().toString());
		assertEquals("Version 1.0", ((TextView) page.findViewById(R.id.about_version)).getText().toString());
	}

	@Test
	public void aLostConnectionShowsItsErrorDialog() throws Exception {
		// Switched before the activity is built, so its first load fails with the lost-connection
		// message.
		useUnreachableServer();

		Robolectric.buildActivity(MainMenuActivity.class).setup();
		waitFor("the error dialog", () -> shadowOf(app).peekNextStartedActivity() != null);
		final Intent dialog = shadowOf(app).getNextStartedActivity();
		assertEquals(NotificationDialogActivity.class.getName(), dialog.getComponent().getClassName());
		assertEquals(app.getString(R.string.internet_connection_was_lost), dialog.getStringExtra(DialogHolder.ERROR_MESSAGE_CONTENT));

		// Built from the same intent, the notification screen shows the title and the message
		// passed in its extra.
		final NotificationDialogActivity shown = Robolectric.buildActivity(NotificationDialogActivity.class, dialog).setup().get();
		assertEquals("Error", ((TextView) shown.findViewById(R.id.warning_title)).getText().toString());
		assertEquals(app.getString(R.string.internet_connection_was_lost), ((TextView) shown.findViewById(R.id.error_content)).getText().toString());
	}

	@Test
	public void aDialogClosedByItsButtonAndLosingItsFocusShowsOnlyTheNextQueuedOne() {
		// Cleared so the next started activity read is the one the dialog holder starts.
		shadowOf(app).clearNextStartedActivities();
		// Three warnings are queued, yet only the first starts a dialog at once.
		app.getDialogHolder().add(DialogHolder.ErrorDialogType.WARNING, "first");
		app.getDialogHolder().add(DialogHolder.ErrorDialogType.WARNING, "second");
		app.getDialogHolder().add(DialogHolder.ErrorDialogType.WARNING, "third");
		final NotificationDialogActivity first = Robolectric.buildActivity(NotificationDialogActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();

		first.findViewById(R.id.error_close_dialog).performClick();
		// Closing by the button and then losing focus both follow one dialog, yet only the second
		// warning is started, and the third waits.
		first.onWindowFocusChanged(false);
		assertEquals("second", shadowOf(app).getNextStartedActivity().getStringExtra(DialogHolder.ERROR_MESSAGE_CONTENT));
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
