/*
 * Drives LoginActivity by filling its fields and pressing its button, against the shared test
 * server that useStandInServer points the app at before each test. Good credentials must open
 * MainMenuActivity and be kept for the server's host. An empty field is refused before any
 * request, and a wrong password shows the server's message. An expired session is renewed by a
 * login with the kept credentials before the call is retried, and a server with a self-signed
 * certificate never receives the login. Background work is awaited with waitFor, which runs the
 * main looper.
 */
package com.syrilia.w2mo.mobile.library.ui.activities;

import static com.syrilia.w2mo.mobile.AppTestSupport.PASSWORD;
import static com.syrilia.w2mo.mobile.AppTestSupport.USER;
import static com.syrilia.w2mo.mobile.AppTestSupport.server;
import static com.syrilia.w2mo.mobile.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpsServer;
import com.syrilia.w2mo.connectivity.connectors.ConnectorApiCommunicatorTest;
import com.syrilia.w2mo.mobile.AppTestSupport;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.db.UserCredentialsRepository;
import com.syrilia.w2mo.mobile.library.entities.Warehouse;
import com.syrilia.w2mo.mobile.library.ui.menu.MainMenuActivity;
import com.syrilia.w2mo.mobile.library.ui.utils.Utils;
import com.syrilia.w2mo.mobile.library.utils.rx.RxUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.Recorded;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	private Application app;
	private LoginActivity activity;
	private TextView warning;

	@Before
	public void startLoginScreen() {
		app = RuntimeEnvironment.getApplication();
		AppTestSupport.useStandInServer(app);
		activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		warning = (TextView) activity.findViewById(R.id.login_failed);
	}

	/**
	 * Remember login is always ticked, so a successful login keeps the credentials that the tests
	 * read afterwards.
	 */
	private void logIn(String user, String password) {
		((EditText) activity.findViewById(R.id.name)).setText(user);
		((EditText) activity.findViewById(R.id.password)).setText(password);
		((CheckBox) activity.findViewById(R.id.remember_login_checkbox)).setChecked(true);
		activity.findViewById(R.id.login_button).performClick();
	}

	@Test
	public void goodPasswordOpensTheMainMenuAndKeepsTheCredentialsForTheHost() {
		logIn(USER, PASSWORD);

		// peek leaves the intent in place for the get below, which takes it.
		waitFor("the main menu", () -> shadowOf(activity).peekNextStartedActivity() != null);
		final Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
		// The credentials are stored after the login ends, so the test waits for them under the
		// host of the configured server.
		waitFor("kept credentials", () -> UserCredentialsRepository.getUserCredentials(app, Utils.getServerHost(app)) != null);
		assertEquals(PASSWORD, UserCredentialsRepository.getUserCredentials(app, Utils.getServerHost(app)).getPassword());
		assertEquals(USER, ((W2MOBase) app).getCurrentUserName());
	}

	@Test
	public void anEmptyFieldAndAWrongPasswordShowTheirMessages() {
		// The count taken before the attempt is the same afterwards, so the empty password was
		// refused on the device.
		final int requestsBefore = server().getRequestCount();
		logIn(USER, "");
		assertEquals(app.getString(R.string.empty_login_fields), warning.getText().toString());
		assertEquals("nothing is sent", requestsBefore, server().getRequestCount());

		logIn(USER, "wrong");
		// The warning shows the server's own text for the refused password.
		waitFor("the server's message", () -> "Bad credentials".equals(warning.getText().toString()));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void anExpiredSessionLogsInAgainWithTheKeptCredentials() {
		logIn(USER, PASSWORD);
		waitFor("kept credentials", () -> UserCredentialsRepository.getUserCredentials(app, Utils.getServerHost(app)) != null);
		// The server invalidates every session it issued, and the recording starts empty, so the
		// list below holds only the calls this request causes.
		server().expireSessions();
		server().clearRecorded();

		final List<Warehouse> received = new ArrayList<>();
		RxUtils.wrapAsync(RxUtils.addReloginLogic(W2MOBase.getLayoutService().getUserOwnedWarehousesObservable()))
				.subscribe(received::addAll);

		waitFor("the warehouses", () -> !received.isEmpty());
		assertEquals("Munich central", received.get(0).name);
		final List<String> calls = server().getRecorded().stream().map(r -> r.method + " " + r.path + " " + r.status).collect(Collectors.toList());
		// Traced order: the warehouse call gets 401, the relogin logic posts a login with the kept
		// credentials, and the retried call gets 200.
		assertEquals(List.of("GET /whapp/api/layouts/getUserOwnedWarehouses 401", "POST /whapp/auth/login 200",
				"GET /whapp/api/layouts/getUserOwnedWarehouses 200"), calls);
		final Recorded login = server().lastRecorded("POST", "auth/login");
		// The login body is a form; these values need no percent-encoding, so plain concatenation
		// matches.
		assertEquals("username=" + USER + "&password=" + PASSWORD, login.bodyText());
	}

	@Test
	public void aServerWhoseCertificateNoAuthoritySignedGetsNoLogIn() throws Exception {
		// the self-signed certificate of 127.0.0.1
		final HttpsServer https = ConnectorApiCommunicatorTest.httpsServer();
		final AtomicInteger received = new AtomicInteger();
		// Counts any request under whapp, the login included; a count of zero at the end shows
		// that the TLS handshake failed before anything was sent.
		https.createContext("/whapp/", exchange -> {
			received.incrementAndGet();
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		https.start();
		try {
			AppTestSupport.useServerAt(app, "https://127.0.0.1:" + https.getAddress().getPort() + "/whapp/");
			logIn(USER, PASSWORD);

			// Ends on either outcome, a request received or the warning shown, so the assertions
			// report the result instead of a timeout.
			waitFor("the log-in's end", () -> received.get() > 0 || warning.getVisibility() == View.VISIBLE);
			assertEquals(0, received.get());
			// The refused certificate is reported with the lost connection message.
			assertEquals(app.getString(R.string.internet_connection_was_lost), warning.getText().toString());
		} finally {
			https.stop(0);
		}
	}
}
