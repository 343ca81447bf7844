package com.syrilia.w2mo.mobile.library.ui.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * An entry of a warehouse menu that opens an activity, with the extras given. needStaff and
 * needProducts mark screens that work on the warehouse's staff or products.
 */
public class MenuItem implements IMenuItem {

	private final Class<? extends Activity> intentClass;
	private final Bundle extras;
	private final int messageId;
	private final String privilege;
	private final boolean isHidden;
	private final boolean needStaff;
	private final boolean needProducts;

	public MenuItem(Class<? extends Activity> intentClass, Bundle extras, int messageId, String privilege, boolean isHidden,
	                boolean needStaff, boolean needProducts) {
		this.intentClass = intentClass;
		this.extras = extras;
		this.messageId = messageId;
		this.privilege = privilege;
		this.isHidden = isHidden;
		this.needStaff = needStaff;
		this.needProducts = needProducts;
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
		return false;
	}

	@Override
	public boolean isNeedStaff() {
		return needStaff;
	}

	@Override
	public boolean isNeedProducts() {
		return needProducts;
	}

	@Override
	public Intent createIntent(Context context) {
		final Intent intent = new Intent(context, intentClass);
		if (extras != null) {
			intent.putExtras(extras);
		}
		return intent;
	}
}
