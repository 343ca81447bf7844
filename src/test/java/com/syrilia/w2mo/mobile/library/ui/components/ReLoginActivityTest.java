/*
 * Checks that the re-login screen logs in again with the credentials kept for the current server
 * host and then closes itself, leaving that user as the app's current user.
 */
package com.syrilia.w2mo.mobile.library.ui.components;

import static com.syrilia.w2mo.mobile.AppTestSupport.PASSWORD;
import static com.syrilia.w2mo.mobile.AppTestSupport.USER;
import static com.syrilia.w2mo.mobile.AppTestSupport.server;
import static com.syrilia.w2mo.mobile.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syrilia.w2mo.mobile.AppTestSupport;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.db.UserCredentialsRepository;
import com.syrilia.w2mo.mobile.library.entities.domain.UserCredentials;
import com.syrilia.w2mo.mobile.library.ui.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReLoginActivityTest {

	@Test
	public void theReLoginDialogLogsInAgainWithTheKeptCredentialsAndCloses() {
		final W2MOBase app = (W2MOBase) RuntimeEnvironment.getApplication();
		AppTestSupport.useStandInServer(app);
		// Credentials are kept under the server host, so they are saved only after the server
		// setting. The wait allows for the save finishing later.
		UserCredentialsRepository.saveUserCredentials(app, new UserCredentials(Utils.getServerHost(app), USER, PASSWORD));
		waitFor("kept credentials", () -> UserCredentialsRepository.getUserCredentials(app, Utils.getServerHost(app)) != null);
		server().clearRecorded();

		app.showReLoginDialog();
		// showReLoginDialog starts an activity rather than showing a dialog, so the intent is
		// taken from the app and built into the activity by hand.
		final Intent reLogin = shadowOf(app).getNextStartedActivity();
		assertEquals(ReLoginActivity.class.getName(), reLogin.getComponent().getClassName());
		final ReLoginActivity activity = Robolectric.buildActivity(ReLoginActivity.class, reLogin).setup().get();

		waitFor("the dialog to close", activity::isFinishing);
		// The log-in goes out as a form body with the kept user name and password.
		assertEquals("username=" + USER + "&password=" + PASSWORD, server().lastRecorded("POST", "/whapp/auth/login").bodyText());
		assertEquals(USER, app.getCurrentUserName());
	}
}
