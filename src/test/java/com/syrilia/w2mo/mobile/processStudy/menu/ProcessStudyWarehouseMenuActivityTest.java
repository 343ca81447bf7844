/*
 * Checks that a warehouse's process-study menu lists only the entries the user's privileges allow,
 * and that each tapped entry starts its activity. showMenuOf sets the warehouse and campaign
 * before building the screen, then waits for the list's adapter, which is set later than setup().
 * entries reads the adapter's items so that a whole list can be compared at once.
 */
package com.syrilia.w2mo.mobile.processStudy.menu;

import static com.syrilia.w2mo.mobile.AppTestSupport.server;
import static com.syrilia.w2mo.mobile.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.syrilia.w2mo.mobile.AppTestSupport;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.preferences.PreferenceSaver;
import com.syrilia.w2mo.mobile.library.ui.menu.IMenuItem;
import com.syrilia.w2mo.mobile.processStudy.ui.timer.ProcessStudyActivity;
import com.syrilia.w2mo.mobile.processStudy.ui.video.TakeVideoActivity;
import com.syrilia.w2mo.mobile.processStudy.ui.video.UploadVideoActivity;
import com.syrilia.w2mo.mobile.processStudy.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProcessStudyWarehouseMenuActivityTest {

	private W2MOBase app;

	@Before
	public void logIn() {
		app = (W2MOBase) RuntimeEnvironment.getApplication();
		AppTestSupport.useStandInServer(app);
		AppTestSupport.logIn();
	}

	private ProcessStudyWarehouseMenuActivity showMenuOf(int warehouseId, int campaignId) {
		app.setCurrentWarehouseData(warehouseId, campaignId);
		final ProcessStudyWarehouseMenuActivity activity = Robolectric.buildActivity(ProcessStudyWarehouseMenuActivity.class).setup().get();
		waitFor("the entries", () -> activity.getList().getAdapter() != null);
		return activity;
	}

	private static List<IMenuItem> entries(ListView list) {
		final ListAdapter adapter = list.getAdapter();
		final List<IMenuItem> entries = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			entries.add((IMenuItem) adapter.getItem(i));
		}
		return entries;
	}

	@Test
	public void showsTheEntriesThatThePrivilegesAllowAndATapOpensEachOnesActivity() {
		// Warehouse 5 with campaign 52 lacks the record privilege, so only the header and the
		// time-study entry appear.
		assertEquals("without the record privilege", List.of(ProcessStudyHeaderMenuItemFactory.PROCESS_HEADER.getMenuItem(),
				ProcessStudyMenuItemFactory.PROCESS_TIME_STUDY_ITEM.getMenuItem()), entries(showMenuOf(5, 52).getList()));

		final ProcessStudyWarehouseMenuActivity activity = showMenuOf(3, 31);
		final ListView list = activity.getList();
		// Warehouse 3 allows four entries: the header and three actions.
		assertEquals(4, list.getAdapter().getCount());
		final List<String> opened = new ArrayList<>();
		// Position 0 is the header, so the taps start at 1, and each tap's started intent is taken
		// in order.
		for (int i = 1; i < 4; i++) {
			list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
			opened.add(shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
		assertEquals(List.of(ProcessStudyActivity.class.getName(), TakeVideoActivity.class.getName(), UploadVideoActivity.class.getName()), opened);

		// Opening the menu also stores the server's video address in the preferences under
		// Utils.VIDEO_SERVER_HOST, and the wait polls until the two match.
		waitFor("the video server's address", () -> (server().getVideoBaseUrl()).equals(
				PreferenceSaver.createPreferenceSaver(app).getPreference(Utils.VIDEO_SERVER_HOST, null)));
	}
}
