/*
 * Checks voice commands made through Android's speech-recognition intent. hear registers an
 * activity that answers ACTION_RECOGNIZE_SPEECH, lets the screen ask for speech, and returns the
 * heard phrases as its result. On the main menu, a phrase naming a layout opens that warehouse's
 * menu with its warehouse and campaign set. On the warehouse menu, a change-campaign phrase sends
 * the campaign's name to the server.
 */
package com.syrilia.w2mo.mobile.library.utils.voiceController;

import static com.syrilia.w2mo.mobile.AppTestSupport.server;
import static com.syrilia.w2mo.mobile.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.speech.RecognizerIntent;

import com.syrilia.w2mo.mobile.AppTestSupport;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.ui.menu.MainMenuActivity;
import com.syrilia.w2mo.mobile.processStudy.menu.ProcessStudyWarehouseMenuActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class VoiceCommandTest {

	@Test
	public void sayingOpenLayoutAndAWarehouseOnTheMainMenuOpensThatWarehousesMenu() {
		final W2MOBase app = (W2MOBase) RuntimeEnvironment.getApplication();
		AppTestSupport.useStandInServer(app);
		AppTestSupport.logIn();
		final MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		// The warehouses load from the server first, so the spoken name has something to match.
		waitFor("the warehouses", () -> activity.getAdapter() != null);

		// The recogniser's result list holds two phrasings of the same command.
		hear(activity, () -> shadowOf(activity).clickMenuItem(R.id.speech_button), "Open layout Munich central", "open layout munich");

		final Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ProcessStudyWarehouseMenuActivity.class.getName(), next.getComponent().getClassName());
		// Munich central is warehouse 3 with campaign 31 on this server.
		assertEquals(3, app.getCurrentWarehouseId());
		assertEquals(31, app.getCurrentCampaignId());
	}

	@Test
	public void sayingChangeCampaignOnTheWarehouseMenuSendsTheCampaignsName() {
		AppTestSupport.logInTo(3, 31);
		final ProcessStudyWarehouseMenuActivity activity = Robolectric.buildActivity(ProcessStudyWarehouseMenuActivity.class).setup().get();
		server().clearRecorded();

		hear(activity, activity::startSpeech, "Change campaign Spring count");

		waitFor("the campaign", () -> server().lastRecorded("POST", "api/layouts/setCampaignByName") != null);
		// The words after the command are sent as the campaign name, lowercased, with the space
		// percent-encoded as %20.
		assertEquals("warehouseId=3&campaignName=spring%20count", server().lastRecorded("POST", "api/layouts/setCampaignByName").bodyText());
	}

	/**
	 * Installs a speech recogniser, lets the screen start listening and hands it what was heard.
	 */
	private static void hear(Activity activity, Runnable listen, String... heard) {
		// Registering a component with the recognise-speech filter gives the screen an activity
		// that resolves the intent.
		final ComponentName recogniser = new ComponentName("com.google.android.voicesearch", "com.google.android.voicesearch.RecognitionActivity");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(recogniser);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(recogniser, new IntentFilter(RecognizerIntent.ACTION_RECOGNIZE_SPEECH));
		listen.run();
		// The screen must ask with startActivityForResult, so that the result can be delivered
		// back to it.
		final ShadowActivity.IntentForResult listening = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, listening.intent.getAction());
		// A second request would mean the screen started listening twice.
		assertNull("the recogniser is asked once", shadowOf(activity).getNextStartedActivityForResult());
		// receiveResult hands the phrases in EXTRA_RESULTS to the screen with RESULT_OK, as a
		// recogniser returning its matches does.
		shadowOf(activity).receiveResult(listening.intent, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(List.of(heard))));
	}
}
