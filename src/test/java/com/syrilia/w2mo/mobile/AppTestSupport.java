package com.syrilia.w2mo.mobile;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.db.GeneralDatabaseHelper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/**
 * What the app's tests share: the stand-in server (one for the whole run), the custom server
 * setting that points the app at it, and waiting for the app's background calls.
 */
public final class AppTestSupport {

	public static final String USER = "demo";
	public static final String PASSWORD = "demo123";

	private static StandInServer server;

	private AppTestSupport() {
	}

	public static synchronized StandInServer server() {
		if (server == null) {
			try {
				server = StandInServer.start(new File("stubs/server/data"));
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return server;
	}

	/**
	 * Sets the custom server as the settings screen keeps it: the address typed and the URL made of
	 * it. The database helper, which the app keeps in a static field, is closed so that the test
	 * opens the new database of its own app.
	 */
	public static void useStandInServer(Context context) {
		GeneralDatabaseHelper.getHelper(context).close();
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean("pref_use_custom_server", true)
				.putString("pref_custom_server_address", "127.0.0.1:" + server().getPort() + "/whapp/")
				.putString("pref_custom_server_address_changed", server().getBaseUrl())
				.commit();
		W2MOBase.refreshServices();
	}

	/**
	 * Points the app's custom server, set already, at another URL.
	 */
	public static void useServerAt(Context context, String baseUrl) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("pref_custom_server_address_changed", baseUrl).commit();
		W2MOBase.refreshServices();
	}

	/**
	 * Logs in to the stand-in server as the log-in screen does, so that the app's calls have a session.
	 */
	public static void logIn() {
		try {
			if (!W2MOBase.getGeneralW2MOService().login(USER, PASSWORD).execute().isSuccessful()) {
				fail("log-in refused");
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Starts a test of a screen as the app would open it: the app against the stand-in server,
	 * logged in, in the warehouse and campaign given.
	 */
	public static W2MOBase logInTo(int warehouseId, int campaignId) {
		final W2MOBase app = (W2MOBase) RuntimeEnvironment.getApplication();
		useStandInServer(app);
		logIn();
		app.setCurrentWarehouseData(warehouseId, campaignId);
		return app;
	}

	/**
	 * The check that the preference screen makes before it keeps a value the user confirmed.
	 */
	public static boolean confirm(Preference preference, Object value) {
		final Preference.OnPreferenceChangeListener listener = preference.getOnPreferenceChangeListener();
		return listener == null || listener.onPreferenceChange(preference, value);
	}

	/**
	 * Runs the main looper until the condition holds, for at most ten seconds.
	 */
	public static void waitFor(String what, BooleanSupplier condition) {
		final long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		fail("timed out waiting for " + what);
	}

	/**
	 * @return the texts that the screen shows, one line a view (hints of empty fields in brackets)
	 */
	public static String screenText(View view) {
		final StringBuilder text = new StringBuilder();
		appendText(view, text);
		return text.toString();
	}

	private static void appendText(View view, StringBuilder text) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			final TextView textView = (TextView) view;
			if (textView.getText().length() > 0) {
				text.append(textView.getText()).append('\n');
			} else if (view instanceof EditText && textView.getHint() != null) {
				text.append('[').append(textView.getHint()).append("]\n");
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				appendText(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}
}
