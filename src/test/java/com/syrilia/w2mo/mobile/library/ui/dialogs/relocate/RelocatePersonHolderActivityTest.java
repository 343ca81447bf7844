/*
 * Runs the relocate-person screen under Robolectric against the server from AppTestSupport, with
 * warehouse 3 and campaign 31 chosen. It checks the title and the list of shift workers, then taps
 * next and checks that the relocate step has come up. The warehouse data is set before the
 * activity is built so that it is in place when setup() creates the screen.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.relocate;

import static com.syrilia.w2mo.mobile.AppTestSupport.screenText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;

import com.syrilia.w2mo.mobile.AppTestSupport;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RelocatePersonHolderActivityTest {

	@Test
	public void listsTheShiftWorkersAndGoesOnToTheRelocateStep() {
		final W2MOBase app = (W2MOBase) RuntimeEnvironment.getApplication();
		AppTestSupport.useStandInServer(app);
		app.setCurrentWarehouseData(3, 31);
		final RelocatePersonHolderActivity activity = Robolectric.buildActivity(RelocatePersonHolderActivity.class).setup().get();
		assertEquals(app.getString(R.string.relocate_person), activity.getTitle().toString());
		final ListView workers = (ListView) activity.findViewById(R.id.listShiftWorkers);
		// The server's shift for warehouse 3 has twenty workers; getView with a null convertView
		// builds the first row fresh so that its text can be read.
		assertEquals(20, workers.getAdapter().getCount());
		assertTrue(screenText(workers.getAdapter().getView(0, null, workers)).contains("Vasya Pupkin"));

		final Button next = (Button) activity.findViewById(R.id.button_next_fragment);
		next.performClick();
		// The click's work is posted to the main looper, and idling runs it so the step has
		// changed before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(activity.findViewById(R.id.relocate_person_step));
		// Once the relocate step shows, the next button is disabled.
		assertFalse(next.isEnabled());
	}
}
