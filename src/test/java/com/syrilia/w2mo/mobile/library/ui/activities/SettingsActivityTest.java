/*
 * Sets the custom server through the settings screen's own preferences, running each preference's
 * change listener as the screen would before keeping a value. It then checks that the services'
 * calls follow the address typed. A call goes to the first typed address, the address is replaced,
 * and the later ping and tenant calls reach the path of the second.
 */
package com.syrilia.w2mo.mobile.library.ui.activities;

import static com.syrilia.w2mo.mobile.AppTestSupport.confirm;
import static com.syrilia.w2mo.mobile.AppTestSupport.server;
import static com.syrilia.w2mo.mobile.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;

import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.preferences.PreferenceSaver;
import com.syrilia.w2mo.mobile.library.ui.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	@Test
	public void theServerSetInTheSettingsIsTheOneThatTheServicesCall() throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		final MobileSettingsActivity settings = Robolectric.buildActivity(MobileSettingsActivity.class).setup().get();

		// as the preference screen does when the user confirms a value
		final CheckBoxPreference useCustomServer = (CheckBoxPreference) settings.findPreference("pref_use_custom_server");
		if (confirm(useCustomServer, true)) {
			useCustomServer.setChecked(true);
		}
		final EditTextPreference address = (EditTextPreference) settings.findPreference("pref_custom_server_address");
		// a RetrieveService call to the server set first, then the server changed
		final String firstTyped = "127.0.0.1:" + server().getPort() + "/whvideoapp/";
		if (confirm(address, firstTyped)) {
			address.setText(firstTyped);
		}
		// execute runs the call on the test thread, so the server has recorded it when the next
		// line checks.
		W2MOBase.getRetrieveService().retrieveTenants(3).execute();
		assertNotNull(server().lastRecorded("/whvideoapp/api/retrieve/retrieveTenants"));
		final String typed = "127.0.0.1:" + server().getPort() + "/whapp/";
		if (confirm(address, typed)) {
			address.setText(typed);
		}
		final ListPreference orientation = (ListPreference) settings.findPreference(W2MOBase.ORIENTATION);
		// Only the listener runs for the orientation, and the saved value read below shows that
		// the listener itself stores it.
		confirm(orientation, "0");

		// The location is the full base URL the server reports, built from the address typed,
		// while the host is the typed text as it stands.
		assertEquals(server().getBaseUrl(), Utils.getServerLocation(app));
		assertEquals(typed, Utils.getServerHost(app));
		assertEquals("0", PreferenceSaver.createPreferenceSaver(app).getPreference(W2MOBase.ORIENTATION, null));

		server().clearRecorded();
		// Both handlers are empty, so an error ends the call quietly. The ping runs in the
		// background, hence the wait.
		W2MOBase.getGeneralW2MOService().pingAsObservable().subscribe(aVoid -> { }, throwable -> { });
		waitFor("the ping", () -> server().lastRecorded("/whapp/api/general/ping") != null);
		W2MOBase.getRetrieveService().retrieveTenants(3).execute();
		assertNotNull(server().lastRecorded("/whapp/api/retrieve/retrieveTenants"));
	}
}
