/*
 * Walks the split-and-sort flow from the chooser to one saved step: transport process, wave group,
 * order list and confirmation, then bin scan, product scan and a quantity typed into the done row.
 * The package-level helpers scan, firstRow and clickListItem are used by the other multi-order
 * tests as well. scan delivers a code as key events, and the list helpers force a layout so that
 * ListView rows exist. The test checks the list request, the order of the rows and the quantity
 * saved.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.multi;

import static com.syrilia.w2mo.mobile.AppTestSupport.screenText;
import static com.syrilia.w2mo.mobile.AppTestSupport.server;
import static com.syrilia.w2mo.mobile.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.syrilia.w2mo.mobile.AppTestSupport;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.Recorded;

@RunWith(RobolectricTestRunner.class)
public class MultiOrderSplitSortTest {

	private W2MOBase app;

	@Before
	public void logIn() {
		app = AppTestSupport.logInTo(3, 31);
	}

	/**
	 * Hands a code to the screen as a keyboard-wedge scanner types it: its characters, then Enter.
	 */
	static void scan(Activity activity, String barcode) {
		// This KeyEvent constructor makes an ACTION_MULTIPLE event that carries the whole code as
		// its characters. Enter down and up follow so that the screen sees the end of the code.
		activity.dispatchKeyEvent(new KeyEvent(0, barcode, 0, 0));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
	}

	static View firstRow(ListView list) {
		// A ListView has no child rows until it is measured and laid out; an exact 1000 by 2000
		// area gives room for the rows. getChildAt returns null if the list is empty.
		list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1000, 2000);
		return list.getChildAt(0);
	}

	static void clickListItem(ListView list, int position) {
		firstRow(list);
		// The layout runs first so that getChildAt finds the row. The position counts from the
		// first visible row, which is row 0 after a fresh layout, and the row id passed is 0.
		list.performItemClick(list.getChildAt(position), position, 0);
	}

	@Test
	public void choosesAnOrderThenScansBinAndProductAndSavesTheQuantityTyped() {
		// the chooser: transport process, wave group, the orders of the server
		final MultiOrderSplitSortChooserActivity chooser =
				Robolectric.buildActivity(MultiOrderSplitSortChooserActivity.class).setup().get();
		waitFor("the transport process dialog", () -> ShadowDialog.getLatestDialog() != null);
		final AlertDialog processDialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Position 4 of the process list is the process sent as id 22 in the order request.
		clickListItem((ListView) processDialog.findViewById(R.id.processes_list), 4);
		// The wave group dialog is told apart from the process dialog by being a different
		// instance.
		waitFor("the wave group dialog", () -> ShadowDialog.getLatestDialog() != processDialog);
		final AlertDialog waveGroupDialog = (AlertDialog) ShadowDialog.getLatestDialog();
		clickListItem((ListView) waveGroupDialog.findViewById(R.id.processes_list), 0);

		final ListView orders = (ListView) chooser.findViewById(R.id.moss_items);
		waitFor("the orders", () -> orders.getVisibility() == View.VISIBLE);
		final Recorded listed = server().lastRecorded("POST", "/api/orders/getSimpleMultiInternalOrdersAndUpdateStatus");
		assertTrue(listed.bodyText(), listed.bodyText().contains("\"transportProcessIds\":[22]"));
		final String rows = screenText(firstRow(orders)) + screenText(orders.getChildAt(1));
		// the order on hold comes first
		assertTrue(rows, rows.startsWith("MO-5002\nC\nSplit and sort\n10 items 0.12m³ 15.3kg \nBin: D-03\nMO-5001\nN\n"));

		// Row 1 is MO-5001, since the held MO-5002 comes first.
		clickListItem(orders, 1);
		final AlertDialog confirmation = (AlertDialog) ShadowDialog.getLatestDialog();
		confirmation.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Running the main looper lets the confirmation's click start the order screen, so the
		// next started activity can be read.
		shadowOf(Looper.getMainLooper()).idle();
		final Intent started = shadowOf(chooser).getNextStartedActivity();
		assertEquals(MultiOrderSplitSortActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(5001, app.getCurrentMOSSItem().getInternalOrderId());

		// the order: bin scan, product scan, quantity typed, Done
		final MultiOrderSplitSortActivity order = Robolectric.buildActivity(MultiOrderSplitSortActivity.class, started).setup().get();
		final View scanButton = order.findViewById(R.id.scan_barcode_button);
		waitFor("the bin to scan", () -> scanButton.getVisibility() == View.VISIBLE);
		final String step = screenText(order.findViewById(R.id.MossDetailFragment));
		assertTrue(step, step.contains("Bin\nS-01-02\nProduct\nBolt M8\n"));
		assertEquals("MO-5001 (0/1)", order.getTitle().toString());

		scanButton.performClick();
		scan(order, "S-01-02");
		scanButton.performClick();
		scan(order, "4001234500011");
		final ListView doneList = (ListView) order.findViewById(R.id.mostraight_done_list);
		// Once bin and product are both scanned, the done list replaces the scan button.
		assertEquals(View.VISIBLE, doneList.getVisibility());
		assertEquals(View.GONE, scanButton.getVisibility());

		final View row = firstRow(doneList);
		((EditText) row.findViewById(R.id.mo_numPieces)).setText("5");
		((EditText) row.findViewById(R.id.mo_numCases)).setText("1");
		row.findViewById(R.id.mo_done).performClick();
		// The handling-time request is waited for, then the save is read directly, which relies on
		// the save being recorded by then.
		waitFor("the saved step", () -> server().lastRecorded("POST", "/api/orders/updateInternalOrderHandlingTime") != null);
		final String saved = server().lastRecorded("POST", "/api/orders/saveSplitSortProcessedInternalOrderline").bodyText();
		// 5 pieces and a case of 12
		assertTrue(saved, saved.contains("internalOrderId=5001&internalOrderlineId=70001&numberOfItems=17&"));
	}
}
