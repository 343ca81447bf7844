package com.syrilia.w2mo.mobile.library.ui.menu;

import android.content.Context;
import android.content.Intent;

/**
 * An entry of a warehouse menu: a section header or a screen to open. It shows only to a user who
 * holds its privilege.
 */
public interface IMenuItem {

	int getMessageId();

	String getPrivilege();

	boolean isHidden();

	boolean isHeader();

	boolean isNeedStaff();

	boolean isNeedProducts();

	/**
	 * @return the intent that opens the entry's screen, or null for a header
	 */
	Intent createIntent(Context context);
}
