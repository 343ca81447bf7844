package com.syrilia.w2mo.mobile.library.ui.menu;

import android.content.Context;
import android.content.Intent;

/**
 * The title of a section of a warehouse menu: an entry that opens nothing.
 */
public class HeaderMenuItem extends MenuItem {

	public HeaderMenuItem(String privilege, int messageId, boolean isHidden) {
		super(null, null, messageId, privilege, isHidden, false, false);
	}

	@Override
	public boolean isHeader() {
		return true;
	}

	@Override
	public Intent createIntent(Context context) {
		return null;
	}
}
