/*
 * Covers the straight multi-order flow in its three screen forms. On a large screen the chooser
 * starts MODetailFragmentHolderActivity, and on a phone it starts
 * MODetailFragmentHolderActivityPhone, whose 3D page sits in a pager;
 * MultiOrderStraightNo3DActivity is built from the same intent with its class replaced.
 * chooseOrder picks process 4 and MO-5001 and returns the intent without building the screen. The
 * tests call the GL renderer's onSurfaceCreated themselves, and waitForTheNextPickLocation holds
 * back scans until the 3D view's request has been answered. pick then scans the bin and product
 * and presses Done with the given pieces. The last test checks that an empty order list offers to
 * load again.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.orders.multi;

import static com.syrilia.w2mo.mobile.AppTestSupport.screenText;
import static com.syrilia.w2mo.mobile.AppTestSupport.server;
import static com.syrilia.w2mo.mobile.AppTestSupport.waitFor;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.orders.multi.MultiOrderSplitSortTest.clickListItem;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.orders.multi.MultiOrderSplitSortTest.firstRow;
import static com.syrilia.w2mo.mobile.library.ui.dialogs.orders.multi.MultiOrderSplitSortTest.scan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.syrilia.w2mo.mobile.AppTestSupport;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.rest.CustomOkHttpClient;
import com.syrilia.w2mo.mobile.library.gl.GLView;
import com.syrilia.w2mo.mobile.library.ui.dialogs.orders.OrdersTestSupport;
import com.syrilia.w2mo.mobile.library.ui.dialogs.cases.pack.CasePackViewerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MultiOrderStraightTest {

	private W2MOBase app;

	@Before
	public void logIn() {
		app = AppTestSupport.logInTo(3, 31);
		// Recorded requests are cleared so that lastRecorded and the null checks see only this
		// test.
		server().clearRecorded();
	}

	/**
	 * The straight chooser: the transport process, then MO-5001 from the server's list, confirmed.
	 *
	 * @return the screen that the chooser starts for the order
	 */
	private Intent chooseOrder() {
		final MultiOrderStraightChooserActivity chooser =
				Robolectric.buildActivity(MultiOrderStraightChooserActivity.class).setup().get();
		waitFor("the transport process dialog", () -> ShadowDialog.getLatestDialog() != null);
		clickListItem((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.processes_list), 4);
		final ListView orders = (ListView) chooser.findViewById(R.id.moss_items);
		waitFor("the orders", () -> orders.getVisibility() == View.VISIBLE);
		// The straight chooser asks for orders with considerReferences set to true.
		assertTrue(server().lastRecorded("POST", "/api/orders/getSimpleMultiInternalOrdersAndUpdateStatus").bodyText()
				.contains("\"considerReferences\":true"));
		// Row 1 of the list is MO-5001, which the confirmation then makes the current item.
		clickListItem(orders, 1);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(5001, app.getCurrentMOSSItem().getInternalOrderId());
		// The intent is returned rather than started, so each test can build the activity class it
		// expects, with its own lifecycle steps.
		return shadowOf(chooser).getNextStartedActivity();
	}

	/**
	 * Waits until the order screen has taken the server's next pick location. Its answer shows the
	 * step again from the bin, so a scan made before it would be lost. The answer is posted to the
	 * main looper before its call ends, so the looper is run once more after that.
	 */
	private static void waitForTheNextPickLocation() {
		waitFor("the next pick location", () -> server().lastRecorded("/api/casePack/getNextPickLocation") != null
				&& CustomOkHttpClient.getOkHttp().dispatcher().runningCallsCount() == 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Scans the bin and the product of the step shown, types the pieces and taps Done. */
	private static void pick(Activity order, String bin, String product, String pieces) {
		final View scanButton = order.findViewById(R.id.scan_barcode_button);
		// The scan button appears only when the step is ready for the bin.
		waitFor("the bin to scan", () -> scanButton.getVisibility() == View.VISIBLE);
		scanButton.performClick();
		scan(order, bin);
		scanButton.performClick();
		scan(order, product);
		final ListView doneList = (ListView) order.findViewById(R.id.mostraight_done_list);
		// Only the first row of the done list is used; firstRow lays the list out so that it
		// exists.
		final View row = firstRow(doneList);
		((EditText) row.findViewById(R.id.mo_numPieces)).setText(pieces);
		row.findViewById(R.id.mo_done).performClick();
	}

	@Test
	@Config(qualifiers = "large")
	public void onATabletTheOrderIsPickedStepByStepAndCompleted() {
		final Intent started = chooseOrder();
		assertEquals(MODetailFragmentHolderActivity.class.getName(), started.getComponent().getClassName());
		final ActivityController<MODetailFragmentHolderActivity> controller =
				Robolectric.buildActivity(MODetailFragmentHolderActivity.class, started).create();
		final MODetailFragmentHolderActivity order = controller.get();
		// the GL surface comes up with the screen
		CasePackViewerTest.findGLView(order.findViewById(R.id.MossCasePackViewerFragment)).getBaseRenderer().onSurfaceCreated(null, null);
		controller.start().postCreate(null).resume().visible();

		// the order is started, its steps come through the referenced orders, the 3D view asks for the next location
		waitForTheNextPickLocation();
		assertTrue(server().lastRecorded("/api/orders/startInternalOrder").bodyText().contains("internalOrderId=5001&considerReferences=true"));
		// The 3D view asks for rack 9, bin 31 and product 901.
		assertTrue(server().lastRecorded("/api/casePack/getNextPickLocation").bodyText().contains("\"rackId\":9,\"binId\":31,\"productId\":901"));
		final String step = screenText(order.findViewById(R.id.MossDetailFragment));
		assertTrue(step, step.contains("Packing 2\nRack\nP-09\nBin\nP-09-01\nProduct\nBolt M8\n"));

		pick(order, "P-09-01", "4001234500011", "4");
		waitFor("the saved step", () -> server().lastRecorded("/api/orders/updateInternalOrderHandlingTime") != null);
		final String saved = server().lastRecorded("/api/orders/saveStraightInternalOrderlineProcessed").bodyText();
		// The save names order 6001 and orderline 80001 rather than 5001, since with references
		// the steps come from the referenced orders.
		assertTrue(saved, saved.contains("\"orderId\":6001,\"orderlineId\":80001,\"numberOfItems\":4"));

		// every put is done: the order is completed
		final Button complete = (Button) order.findViewById(R.id.completeAnyway);
		// The complete button is relabelled Complete once every put is done.
		waitFor("the complete button", () -> app.getString(R.string.complete).equals(complete.getText().toString()));
		complete.performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the report", () -> server().lastRecorded("/api/orders/createInternalOrderProcessingReport") != null);
		final String completed = server().lastRecorded("/api/orders/completeInternalOrder").bodyText();
		assertTrue(completed, completed.contains("internalOrderId=5001&completeAnyway=false&considerReferences=true"));
		waitFor("the screen to close", order::isFinishing);
	}

	@Test
	public void onAPhoneAWrongBinOrProductIsRefusedAndTheOrderCanBePutOnHold() {
		final Intent started = chooseOrder();
		assertEquals(MODetailFragmentHolderActivityPhone.class.getName(), started.getComponent().getClassName());
		final ActivityController<MODetailFragmentHolderActivityPhone> controller =
				Robolectric.buildActivity(MODetailFragmentHolderActivityPhone.class, started).create().start().postCreate(null).resume();
		final MODetailFragmentHolderActivityPhone order = controller.get();
		// the GL surface of the 3D page comes up once the pager has laid out its pages
		final View pager = order.findViewById(R.id.pager);
		// The listener waits until the pager holds the GL view, then removes itself so that the
		// renderer is created only once.
		pager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				final GLView glView = CasePackViewerTest.findGLView(pager);
				if (glView != null) {
					pager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					glView.getBaseRenderer().onSurfaceCreated(null, null);
				}
			}
		});
		controller.visible();
		OrdersTestSupport.app = app;
		// Starts left from building the screen are cleared, so that assertMessage sees only the
		// refusals.
		shadowOf(app).clearNextStartedActivities();

		waitForTheNextPickLocation();
		final View scanButton = order.findViewById(R.id.scan_barcode_button);
		waitFor("the bin to scan", () -> scanButton.getVisibility() == View.VISIBLE);
		scanButton.performClick();
		// P-09-02 is the wrong bin for this step and is refused.
		scan(order, "P-09-02");
		OrdersTestSupport.assertMessage(R.string.invalid_damaged_barcode_please_try_again);
		scanButton.performClick();
		scan(order, "P-09-01");
		// the product is asked for now
		assertEquals(View.VISIBLE, scanButton.getVisibility());
		scanButton.performClick();
		// A different product code is refused and the done list stays hidden.
		scan(order, "4001234500028");
		OrdersTestSupport.assertMessage(R.string.invalid_damaged_barcode_please_try_again);
		assertEquals(View.GONE, order.findViewById(R.id.mostraight_done_list).getVisibility());
		scanButton.performClick();
		scan(order, "4001234500011");
		waitFor("the done list", () -> order.findViewById(R.id.mostraight_done_list).getVisibility() == View.VISIBLE);
		// Nothing is saved before Done is pressed.
		assertEquals(null, server().lastRecorded("/api/orders/saveStraightInternalOrderlineProcessed"));

		// leaving the order puts it on hold
		order.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		waitFor("the screen to close", order::isFinishing);
		assertTrue(server().lastRecorded("/api/orders/setInternalOrderStatus").query.contains("internalOrderId=5001&status=10300&"));
	}

	/** Opens the chosen order as a scanner with a small screen does: without the 3D view. */
	private MultiOrderStraightNo3DActivity openWithoutTheCasePackView() {
		// Clearing the current item first means that the 5001 checked in chooseOrder can only come
		// from this choice.
		app.setCurrentMOSSItem(null);
		final Intent started = chooseOrder();
		// setClass keeps the chooser's extras and changes only the screen that is built.
		started.setClass(app, MultiOrderStraightNo3DActivity.class);
		return Robolectric.buildActivity(MultiOrderStraightNo3DActivity.class, started).setup().get();
	}

	@Test
	public void withoutTheCasePackViewTheLastPutCanBeUndone() {
		final MultiOrderStraightNo3DActivity order = openWithoutTheCasePackView();
		pick(order, "P-09-01", "4001234500011", "4");
		final Button complete = (Button) order.findViewById(R.id.completeAnyway);
		waitFor("the complete button", () -> app.getString(R.string.complete).equals(complete.getText().toString()));
		// Without the 3D view no next pick location is asked for.
		assertEquals(null, server().lastRecorded("/api/casePack/getNextPickLocation"));

		shadowOf(order).clickMenuItem(R.id.options_undo);
		// Both the undo request and the reappearing scan button are waited for, so the step text
		// is read after the screen has reset.
		waitFor("the step undone", () -> server().lastRecorded("/api/orders/undoProcessedInternalOrderline") != null
				&& order.findViewById(R.id.scan_barcode_button).getVisibility() == View.VISIBLE);
		assertTrue(server().lastRecorded("/api/orders/undoProcessedInternalOrderline").bodyText().contains("internalOrderId=5001"));
		final String step = screenText(order.findViewById(R.id.MossDetailFragment));
		assertTrue(step, step.contains("Bin\nP-09-01\nProduct\nBolt M8\n"));
		// the put can be made again
		pick(order, "P-09-01", "4001234500011", "4");
		waitFor("the complete button", () -> app.getString(R.string.complete).equals(complete.getText().toString()));
	}

	@Test
	public void aClearedQuantityIsNotSavedAndDoneCanBePressedAgain() {
		final MultiOrderStraightNo3DActivity order = openWithoutTheCasePackView();
		// An empty pieces field is submitted with Done.
		pick(order, "P-09-01", "4001234500011", "");
		final View row = firstRow((ListView) order.findViewById(R.id.mostraight_done_list));
		// Done stays enabled after an empty quantity, so it can be pressed again.
		assertTrue(row.findViewById(R.id.mo_done).isEnabled());
		// Pending main-looper tasks run before the null check, so a queued save would be recorded
		// by then.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, server().lastRecorded("/api/orders/saveStraightInternalOrderlineProcessed"));

		((EditText) row.findViewById(R.id.mo_numPieces)).setText("4");
		row.findViewById(R.id.mo_done).performClick();
		waitFor("the saved step", () -> server().lastRecorded("/api/orders/saveStraightInternalOrderlineProcessed") != null);
	}

	@Test
	public void anEmptyListOfOrdersOffersToLoadAgain() {
		// warehouse 4 has no multi orders
		app.setCurrentWarehouseData(4, 41);
		final MultiOrderStraightChooserActivity chooser =
				Robolectric.buildActivity(MultiOrderStraightChooserActivity.class).setup().get();
		waitFor("the transport process dialog", () -> ShadowDialog.getLatestDialog() != null);
		// Here process 0 is chosen from the list.
		clickListItem((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.processes_list), 0);
		final View retry = chooser.findViewById(R.id.try_loading_again_button);
		waitFor("the retry button", () -> retry.getVisibility() == View.VISIBLE);
		// With no orders, the progress bar and the order list are both hidden and only the retry
		// button shows.
		assertEquals(View.GONE, chooser.findViewById(R.id.progressBar).getVisibility());
		assertEquals(View.GONE, chooser.findViewById(R.id.moss_items).getVisibility());

		// Clearing makes the later wait depend on the request sent by the retry.
		server().clearRecorded();
		retry.performClick();
		// The retry button hides itself as soon as it is pressed and shows again after the empty
		// answer.
		assertEquals(View.GONE, retry.getVisibility());
		waitFor("the list asked for again", () -> server().lastRecorded("/api/orders/getSimpleMultiInternalOrdersAndUpdateStatus") != null
				&& retry.getVisibility() == View.VISIBLE);
		// The repeated request is for warehouse 4.
		assertTrue(server().lastRecorded("/api/orders/getSimpleMultiInternalOrdersAndUpdateStatus").query.contains("warehouseId=4"));
	}
}
