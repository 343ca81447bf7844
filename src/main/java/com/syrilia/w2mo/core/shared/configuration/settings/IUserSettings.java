/*
 * Settings owned by a user, which carry that user's id and can be serialized.
 */
package com.syrilia.w2mo.core.shared.configuration.settings;

import java.io.Serializable;

public interface IUserSettings extends Serializable {

	int getUserId();
	void setUserId(int userId);
}
