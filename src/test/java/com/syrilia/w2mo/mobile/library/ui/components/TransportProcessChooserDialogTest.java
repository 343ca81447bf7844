/*
 * Checks the transport process chooser. The first call shows the warehouse's processes labelled
 * with their stage, plus an entry for all of them. With the remember box ticked, the choice is
 * handed to the callback. A second chooser then hands back the remembered choice without showing a
 * new dialog.
 */
package com.syrilia.w2mo.mobile.library.ui.components;

import static com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.PickCartTestSupport.WAREHOUSE_ID;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.PickCartTestSupport.clickItem;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.PickCartTestSupport.idle;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.PickCartTestSupport.listOf;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.PickCartTestSupport.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.ListView;

import com.syrilia.w2mo.mobile.AppTestSupport;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.entities.TransportProcess;
import com.syrilia.w2mo.mobile.library.ui.activities.AboutPageActivity;
import com.syrilia.w2mo.mobile.library.ui.dialogs.cart.pick.PickCartTestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TransportProcessChooserDialogTest {

	@Test
	public void offersTheProcessesByStageThenAllOfThemAndRemembersTheChoiceWhenAsked() {
		PickCartTestSupport.startInWarehouse();
		// An activity to host the chooser's dialog.
		final AboutPageActivity host = Robolectric.buildActivity(AboutPageActivity.class).setup().get();
		final List<TransportProcess> chosen = new ArrayList<>();

		new TransportProcessChooserDialog(host, WAREHOUSE_ID).getTransportProcess(chosen::add, false);
		// Passes null, as there is no earlier dialog to compare with.
		final AlertDialog dialog = waitForDialog(null);
		final ListView list = listOf(dialog);
		assertEquals(5, list.getAdapter().getCount());
		assertEquals("Pick to cart (" + host.getString(R.string.stage) + ": 1)", list.getAdapter().getItem(0));
		// The first entry names the process with its stage in brackets, and index 3 is the entry
		// for all processes.
		assertEquals(host.getString(R.string.all_transport_processes), list.getAdapter().getItem(3));
		((CheckBox) dialog.findViewById(R.id.remember_choice_checkbox)).setChecked(true);
		clickItem(list, 3);
		// The all-processes entry reaches the callback as a process whose id is ALL_PROCESSES_ID,
		// and picking it closes the dialog.
		assertEquals(TransportProcessChooserDialog.ALL_PROCESSES_ID, chosen.get(0).id);
		assertFalse(dialog.isShowing());

		final TransportProcessChooserDialog again = new TransportProcessChooserDialog(host, WAREHOUSE_ID);
		again.getTransportProcess(chosen::add, false);
		// The remembered choice comes through the callback without a click, but not at once, hence
		// the wait.
		AppTestSupport.waitFor("the remembered choice", () -> chosen.size() == 2);
		assertEquals(TransportProcessChooserDialog.ALL_PROCESSES_ID, chosen.get(1).id);
		assertNotNull(again.findTransportProcess(1));
		idle();
		// After idle the latest dialog is still the first one, so the second chooser opened no
		// dialog.
		assertEquals(dialog, ShadowDialog.getLatestDialog());
	}
}
