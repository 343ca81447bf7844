/*
 * Resolves the launcher activity through the package manager instead of naming it, so the test
 * also checks which activity the manifest launches. It then reads the launched screen back as
 * text.
 */
package com.syrilia.w2mo.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.syrilia.w2mo.mobile.library.ui.activities.LoginActivity;
import com.syrilia.w2mo.mobile.processStudy.W2MOProcessStudy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the program as Android does: the Application of the manifest, then its launcher activity,
 * against the stand-in server; prints what the screen shows (README: start the program).
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgramTest {

	@Test
	public void startsTheAppAndShowsTheLoginScreen() throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof W2MOProcessStudy);
		// The server setting is made before the activity is built, so anything the screen reads
		// while it is created already points at the local server.
		AppTestSupport.useStandInServer(app);

		final Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		final Class<? extends Activity> launcherClass = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		assertEquals(LoginActivity.class, launcherClass);
		// setup takes the activity through create, start and resume, so its views are in place
		// before the text is read.
		final Activity activity = Robolectric.buildActivity(launcherClass, launcher).setup().get();

		final String screen = AppTestSupport.screenText(activity.getWindow().getDecorView());
		System.out.println("The app runs against " + AppTestSupport.server().getBaseUrl() + "\n--- " + activity.getTitle() + " ---\n" + screen);
		// screenText writes the hints of empty fields in brackets, so the bracketed names show
		// empty user name and password fields. The whole screen text is the assertion's message.
		assertTrue(screen, screen.contains("[User name]") && screen.contains("[Password]") && screen.contains("Log in"));
	}
}
