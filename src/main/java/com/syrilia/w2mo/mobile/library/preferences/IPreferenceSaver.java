/*
 * Contract for keyed string and boolean preferences: read them with a caller-given default, save
 * them, or remove them; PreferenceSaver implements it over Android shared preferences.
 */
package com.syrilia.w2mo.mobile.library.preferences;

import javax.annotation.Nullable;

public interface IPreferenceSaver {

	public String getPreference(final String constant, final @Nullable String defaultValue);

	public void savePreference(final String constant, final String value);
	
	public void savePreference(final String constant, final boolean value);

	public void removePreference(final String constant);

	public boolean getPreference(String constant, @Nullable boolean defaultValue);
}
