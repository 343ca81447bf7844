package com.syrilia.w2mo.mobile.library.ui.menu;

import android.content.Context;
import android.content.Intent;

/**
 * The title of a section of a warehouse menu.
 */
public class HeaderMenuItem implements IMenuItem {

	private final String privilege;
	private final int messageId;
	private final boolean isHidden;

	public HeaderMenuItem(String privilege, int messageId, boolean isHidden) {
		this.privilege = privilege;
		this.messageId = messageId;
		this.isHidden = isHidden;
	}

	@Override
	public int getMessageId() {
		return messageId;
	}

	@Override
	public String getPrivilege() {
		return privilege;
	}

	@Override
	public boolean isHidden() {
		return isHidden;
	}

	@Override
	public boolean isHeader() {
		return true;
	}

	@Override
	public boolean isNeedStaff() {
		return false;
	}

	@Override
	public boolean isNeedProducts() {
		return false;
	}

	@Override
	public Intent createIntent(Context context) {
		return null;
	}
}
