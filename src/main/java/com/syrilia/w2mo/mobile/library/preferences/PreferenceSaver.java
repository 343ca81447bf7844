/*
 * Stores app preferences in the context's default SharedPreferences, reached only through an
 * ObscuredSharedPreferences wrapper. The static factory builds the instance and sets up the
 * wrapper before returning it, so every read and write goes through the wrapper.
 */
package com.syrilia.w2mo.mobile.library.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.syrilia.w2mo.mobile.library.utils.ObscuredSharedPreferences;

import javax.annotation.Nullable;

public class PreferenceSaver implements IPreferenceSaver {

	private final Context context;
	private SharedPreferences encryptedPreferences;

	private PreferenceSaver(final Context context) {
		this.context = context;
	}

	/**
	 * Use this instead of the private constructor; skipping initSharedPreferencesManager would
	 * leave encryptedPreferences null, and every method would then throw.
	 */
	public static PreferenceSaver createPreferenceSaver(final Context context) {
		return new PreferenceSaver(context).initSharedPreferencesManager();
	}

	private PreferenceSaver initSharedPreferencesManager() {
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		encryptedPreferences = new ObscuredSharedPreferences(context, preferences);
		return this;
	}

	@Override
	public String getPreference(final String constant,final @Nullable String defaultValue) {
		return encryptedPreferences.getString(constant, defaultValue);
	}

	@Override
	public void savePreference(final String constant, final String value) {
		// Each save or remove opens its own editor and applies one change, so several saves in a
		// row are separate edits.
		encryptedPreferences.edit().putString(constant, value).apply();
	}

	@Override
	public void removePreference(final String constant) {
		encryptedPreferences.edit().remove(constant).apply();
	}

	@Override
	public void savePreference(final String constant, final boolean value) {
		encryptedPreferences.edit().putBoolean(constant, value).apply();
	}

	@Override
	public boolean getPreference(final String constant, final @Nullable boolean defaultValue) {
		return encryptedPreferences.getBoolean(constant, defaultValue);
	}
}
