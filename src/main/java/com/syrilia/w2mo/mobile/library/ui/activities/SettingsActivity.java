package com.syrilia.w2mo.mobile.library.ui.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.webkit.URLUtil;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.preferences.PreferenceSaver;
import com.syrilia.w2mo.mobile.library.scanner.BluetoothScanner;
import com.syrilia.w2mo.mobile.library.ui.components.SpeechRecognition;
import com.syrilia.w2mo.mobile.library.ui.utils.Utils;
import com.wellerio.bluetooth.MyBluetoothUtil;

/**
 * The app's settings. The server: "pref_use_custom_server" and the custom address as the user
 * types it ("pref_custom_server_address", host, port and path, which Utils.getServerHost reads);
 * the URL made of it is kept as "pref_custom_server_address_changed", which Utils.getServerLocation
 * reads. Orientation and languages are kept through PreferenceSaver, where the app reads them.
 * "pref_bluetooth_scanner" makes a Bluetooth scanner the app's scanner: ticked, the user chooses
 * it and it is connected to; unticked, it is disconnected and the app has no scanner. The entry is
 * not kept: it shows whether the app has the Bluetooth scanner.
 */
public class SettingsActivity extends PreferenceActivity {

	private static final String PREF_USE_CUSTOM_SERVER = "pref_use_custom_server";
	private static final String PREF_CUSTOM_SERVER_ADDRESS = "pref_custom_server_address";
	private static final String LANGUAGE = "language";
	private static final String PREF_BLUETOOTH_SCANNER = "pref_bluetooth_scanner";

	/**
	 * Connects the Bluetooth scanner once the user has chosen it; kept in a field because the
	 * preferences hold their listeners weakly, and a static one so that a settings screen opened
	 * later can remove it.
	 */
	private static SharedPreferences.OnSharedPreferenceChangeListener bluetoothScannerChosen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
		final PreferenceSaver preferenceSaver = PreferenceSaver.createPreferenceSaver(this);

		// The services are refreshed on every change, because the server they use depends on this
		// switch.
		findPreference(PREF_USE_CUSTOM_SERVER).setOnPreferenceChangeListener((preference, value) -> {
			W2MOBase.refreshServices();
			return true;
		});
		findPreference(PREF_CUSTOM_SERVER_ADDRESS).setOnPreferenceChangeListener((preference, value) -> {
			// Surrounding spaces are dropped. An empty address is stored as it is; any other
			// address goes through URLUtil.guessUrl, which fills in what the user left out, such
			// as the scheme.
			final String address = value.toString().trim();
			// The location is written before the refresh, so that the refreshed services see the
			// new address.
			Utils.setServerLocation(this, address.isEmpty() ? "" : URLUtil.guessUrl(address));
			W2MOBase.refreshServices();
			// Returning true also keeps the typed address under its own key, which
			// Utils.getServerHost reads.
			return true;
		});
		((CheckBoxPreference) findPreference(PREF_BLUETOOTH_SCANNER))
				.setChecked(((W2MOBase) getApplication()).getScanner() instanceof BluetoothScanner);
		findPreference(PREF_BLUETOOTH_SCANNER).setOnPreferenceChangeListener((preference, value) -> {
			final W2MOBase app = (W2MOBase) getApplication();
			final SharedPreferences preferences = preference.getSharedPreferences();
			// When ticked, the new scanner becomes the app's scanner at once, before any device is
			// chosen. It connects only when a device is kept under BLUETOOTH_LIST_PREFERENCE.
			if ((Boolean) value) {
				final BluetoothScanner scanner = new BluetoothScanner(this);
				app.setScanner(scanner);
				// the kept choice is cleared, so that choosing that scanner again is a change too
				preferences.edit().remove(MyBluetoothUtil.BLUETOOTH_LIST_PREFERENCE).apply();
				// This listener reacts only to the chosen-device key. Other preference changes are
				// ignored.
				bluetoothScannerChosen = (changed, key) -> {
					if (MyBluetoothUtil.BLUETOOTH_LIST_PREFERENCE.equals(key)) {
						scanner.connect();
					}
				};
				preferences.registerOnSharedPreferenceChangeListener(bluetoothScannerChosen);
				// This is called after the listener is registered, so that a device chosen from
				// here on triggers the connect.
				scanner.setScanner();
			} else {
				// When unticked, the listener goes first, so a later device choice no longer
				// connects. Only a Bluetooth scanner is disconnected, and then the app has no
				// scanner.
				preferences.unregisterOnSharedPreferenceChangeListener(bluetoothScannerChosen);
				if (app.getScanner() instanceof BluetoothScanner) {
					((BluetoothScanner) app.getScanner()).disconnect();
				}
				app.setScanner(null);
			}
			return true;
		});

		// The defaults apply when PreferenceSaver holds nothing for the key.
		bindToPreferenceSaver((ListPreference) findPreference(W2MOBase.ORIENTATION), preferenceSaver, "1");
		bindToPreferenceSaver((ListPreference) findPreference(LANGUAGE), preferenceSaver, "en");
		bindToPreferenceSaver((ListPreference) findPreference(SpeechRecognition.PREF_VOICE_LANG), preferenceSaver, "ENGLISH");
		// This replaces the listener that bindToPreferenceSaver set, so it must come after that
		// call. It saves the value as well, and it also applies the orientation.
		findPreference(W2MOBase.ORIENTATION).setOnPreferenceChangeListener((preference, value) -> {
			preferenceSaver.savePreference(W2MOBase.ORIENTATION, value.toString());
			((W2MOBase) getApplication()).setScreenOrientation(Integer.valueOf(value.toString()));
			((ListPreference) preference).setValue(value.toString());
			// Returning false keeps the value out of the default preferences. setValue above
			// updates what the list shows.
			return false;
		});
	}

	/**
	 * The list shows the value kept by PreferenceSaver, and a choice is kept there.
	 */
	private static void bindToPreferenceSaver(ListPreference preference, PreferenceSaver preferenceSaver, String defaultValue) {
		// The list is not persistent, so it neither reads nor writes the default preferences.
		// PreferenceSaver is the only store for it.
		preference.setPersistent(false);
		preference.setValue(preferenceSaver.getPreference(preference.getKey(), defaultValue));
		preference.setOnPreferenceChangeListener((changed, value) -> {
			preferenceSaver.savePreference(changed.getKey(), value.toString());
			((ListPreference) changed).setValue(value.toString());
			// Returning false stops the preference from storing the value itself. The choice lives
			// only in PreferenceSaver.
			return false;
		});
	}
}
