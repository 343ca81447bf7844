/*
 * Gives every settings type a shared user id that is kept out of serialized form.
 */
package com.syrilia.w2mo.core.shared.configuration.settings;

@SuppressWarnings("serial")
public abstract class UserSettings implements IUserSettings {

	/**
	 * Because this field is transient, it reads as 0 after deserialization until setUserId is
	 * called again.
	 */
	public transient int userId;
	
	@Override
	public final int getUserId() {
		return userId;
	}

	@Override
	public void setUserId(final int userId) {
		this.userId = userId;
	}
}
