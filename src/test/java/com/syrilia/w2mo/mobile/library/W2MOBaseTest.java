/*
 * Checks two background jobs of the app after logging in to the local server. The default
 * uncaught-exception handler posts a crash report and restarts the app at the log-in screen. The
 * ping service pings the server on the RxJava computation scheduler, which the test replaces with
 * a test clock.
 */
package com.syrilia.w2mo.mobile.library;

import static com.syrilia.w2mo.mobile.AppTestSupport.server;
import static com.syrilia.w2mo.mobile.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syrilia.w2mo.mobile.AppTestSupport;
import com.syrilia.w2mo.mobile.library.ui.activities.LoginActivity;
import com.syrilia.w2mo.mobile.library.ui.services.PingService;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import standin.server.Recorded;

@RunWith(RobolectricTestRunner.class)
public class W2MOBaseTest {

	private W2MOBase app;

	@Before
	public void logIn() {
		app = (W2MOBase) RuntimeEnvironment.getApplication();
		AppTestSupport.useStandInServer(app);
		AppTestSupport.logIn();
		// Cleared after log-in, so that each lookup below sees only calls made by the test itself.
		server().clearRecorded();
	}

	@Test
	public void aCrashIsReportedToTheServerAndTheAppStartsAgain() {
		// The handler is called directly instead of an exception being thrown, so the test thread
		// keeps running.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));

		waitFor("the crash report", () -> server().lastRecorded("POST", "/whapp/api/general/logMobileException") != null);
		final Recorded report = server().lastRecorded("POST", "/whapp/api/general/logMobileException");
		// The body is form-encoded, so the colon and space of the exception text appear as %3A and
		// %20.
		assertTrue(report.bodyText(), report.bodyText().contains("exception=java.lang.IllegalStateException%3A%20boom"));
		waitFor("the new start", () -> shadowOf(app).peekNextStartedActivity() != null);
		final Intent restart = shadowOf(app).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), restart.getComponent().getClassName());
		assertEquals(app.getString(R.string.app_failed), restart.getStringExtra(W2MOBase.APPLICATION_EXCEPTION_MESSAGE_PARAMETER));
	}

	@Test
	public void thePingServicePingsTheServerEveryHundredSeconds() {
		final TestScheduler clock = new TestScheduler();
		// The hook is installed before the service starts, so its timer is built on the test
		// clock. Each pass of waitFor then moves that clock on by a hundred seconds.
		RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
		try {
			Robolectric.buildService(PingService.class).create().startCommand(0, 1);
			waitFor("the first ping", () -> {
				clock.advanceTimeBy(100, TimeUnit.SECONDS);
				return server().lastRecorded("GET", "/whapp/api/general/ping") != null;
			});
			assertEquals(200, server().lastRecorded("GET", "/whapp/api/general/ping").status);
		} finally {
			// Restores the real schedulers even if the wait fails, so later tests are not left on
			// the test clock.
			RxJavaHooks.reset();
		}
	}
}
