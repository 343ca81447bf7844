package com.syrilia.w2mo.mobile.library.ui.dialogs.cases.pack;

import static com.syrilia.w2mo.mobile.AppTestSupport.server;
import static com.syrilia.w2mo.mobile.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.syrilia.w2mo.mobile.AppTestSupport;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.rest.CustomOkHttpClient;
import com.syrilia.w2mo.mobile.library.gl.Camera;
import com.syrilia.w2mo.mobile.library.gl.GLView;
import com.syrilia.w2mo.mobile.library.gl.W2MORenderer;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CasePackViewerTest {

	@Before
	public void logIn() {
		final W2MOBase app = AppTestSupport.logInTo(3, 31);
		server().clearRecorded();
	}

	public static void layOut(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 1000, 2000);
	}

	public static GLView findGLView(View view) {
		if (view instanceof GLView) {
			return (GLView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				final GLView found = findGLView(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Picks the transport process in the dialog and waits for its orders with a case type. */
	private static ListView chooseTransportProcess(android.app.Activity activity) {
		waitFor("the transport processes", () -> ShadowDialog.getLatestDialog() != null);
		final ListView processes = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		layOut(processes);
		processes.performItemClick(processes.getChildAt(2), 2, 2);
		final ListView orders = (ListView) activity.findViewById(R.id.case_pack_orders);
		waitFor("the orders", () -> orders.getAdapter() != null && orders.getAdapter().getCount() == 2);
		return orders;
	}

	/**
	 * Picks the transport process in the dialog, then (once the GL surface is there, as on a device
	 * where it comes up with the screen) the order in the list of orders with a case type.
	 */
	static W2MORenderer chooseOrder(android.app.Activity activity, View viewer) {
		final ListView orders = chooseTransportProcess(activity);
		assertTrue(server().lastRecorded("/api/orders/getInternalOrdersWithCaseTypeByCampaignNameSort").query
				.contains("campaignId=31&transportProcessId=21"));
		final W2MORenderer renderer = findGLView(viewer).getBaseRenderer();
		renderer.onSurfaceCreated(null, null);
		layOut(orders);
		// CP-6002 has no case type and is not listed
		assertEquals("CP-6003", ((android.widget.TextView) orders.getChildAt(1).findViewById(R.id.mossItemName)).getText().toString());
		orders.performItemClick(orders.getChildAt(0), 0, 0);
		waitFor("the case load", () -> server().lastRecorded("/api/casePack/getCaseLoadData") != null);
		return renderer;
	}

	/**
	 * Draws a frame as the GL thread would; the renderer builds the scene from the case load.
	 */
	static W2MORenderer drawFrame(W2MORenderer renderer) {
		waitFor("the scene", () -> {
			renderer.onDrawFrame(null);
			return !renderer.renderables.isEmpty();
		});
		return renderer;
	}

	@Test
	@Config(qualifiers = "large")
	public void showsTheCaseLoadOfTheChosenOrderIn3D() {
		final CasePackViewerFragmentHolderActivity activity =
				Robolectric.buildActivity(CasePackViewerFragmentHolderActivity.class).setup().get();
		final W2MORenderer renderer = drawFrame(chooseOrder(activity, activity.findViewById(R.id.CasePackViewerFragment)));
		assertTrue(server().lastRecorded("/api/casePack/getCaseLoadData").query.contains("internalOrderId=6001"));

		// all items and the current ones (here the same), each with their labels, and the pallet
		assertEquals(5, renderer.renderables.size());
		// the camera looks at the middle of the load (scaled by 5): x 0..4, y 0..2.5, z 0..2
		final Camera camera = renderer.camera;
		assertEquals(2f, camera.getcX(), 1e-4);
		assertEquals(1.25f, camera.getcY(), 1e-4);
		assertEquals(1f, camera.getcZ(), 1e-4);
		assertEquals((float) Math.sqrt(16 + 6.25 + 4) * 1.6f, camera.getDistance(), 1e-4);

		// the screen turned: the projection takes the surface's new width to height (X is mirrored)
		renderer.onSurfaceChanged(null, 800, 400);
		renderer.onDrawFrame(null);
		assertEquals(2f, -camera.getmProjMatrix()[5] / camera.getmProjMatrix()[0], 1e-4);
	}

	@Test
	public void onAPhoneTheViewerSlidesInAfterTheOrderIsChosen() {
		final CasePackViewerFragmentHolderActivityPhone activity =
				Robolectric.buildActivity(CasePackViewerFragmentHolderActivityPhone.class).setup().get();
		final ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		final W2MORenderer renderer = chooseOrder(activity, pager);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertEquals(1, pager.getCurrentItem());
		assertEquals(5, drawFrame(renderer).renderables.size());
	}

	@Test
	@Config(qualifiers = "large")
	public void scrollingToTheEndAsksForTheNextPageAndAnEmptyOneKeepsTheOrders() {
		final CasePackViewerFragmentHolderActivity activity =
				Robolectric.buildActivity(CasePackViewerFragmentHolderActivity.class).setup().get();
		final ListView orders = chooseTransportProcess(activity);

		// the list's end is on screen; the next page (from record 20) is empty
		layOut(orders);
		waitFor("the next page", () -> server().lastRecorded("/api/orders/getInternalOrdersWithCaseTypeByCampaignNameSort").query
				.contains("startRecord=20") && CustomOkHttpClient.getOkHttp().dispatcher().runningCallsCount() == 0);
		shadowOf(Looper.getMainLooper()).idle();
		layOut(orders);
		assertEquals(2, orders.getAdapter().getCount());
		assertEquals("CP-6001", ((android.widget.TextView) orders.getChildAt(0).findViewById(R.id.mossItemName)).getText().toString());
		assertEquals("CP-6003", ((android.widget.TextView) orders.getChildAt(1).findViewById(R.id.mossItemName)).getText().toString());
	}
}
