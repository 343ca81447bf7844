/*
 * Builds the inbound handling unit wizard from three steps: choose transport process and order,
 * process the order lines, then choose a bin and store. createNewData replaces the shared data,
 * and createFragments passes that single instance to every step, so it must be assigned before the
 * fragments are created.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.handlingunits.inbound;

import android.os.Bundle;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseFragment;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseHolder;

/**
 * Defines the Navigation Wizard for the Inbound Handling Unit dialogs.
 *
 */
public class InboundHandlingUnitActivity extends NavigationBaseHolder {
	private InboundHandlingUnitData data;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected NavigationBaseFragment<?>[] createFragments() {
		return new NavigationBaseFragment<?>[]{new SelectTransportProcessAndOrderFragment(data), new ProcessOrderlinesFragment(data), new ChooseBinAndStoreFragment(data)};
	}

	@Override
	protected String setTitle() {
		return getString(R.string.inbound_handling_unit);
	}

	@Override
	protected void createNewData() {
		data = new InboundHandlingUnitData();
	}
}
