package com.syrilia.w2mo.mobile.library.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.widget.ListView;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.ui.components.SpeechRecognition;
import com.syrilia.w2mo.mobile.library.utils.voiceController.VoiceCommand;

import java.util.ArrayList;

/**
 * Base of the apps' screens: gives them the application state and voice commands. A screen names
 * the commands it offers in setAvailableCommands; a recognised phrase runs the first of them whose
 * key it contains. While voice input is enabled, the options menu has a button that listens.
 */
public abstract class BaseActivity extends AppCompatActivity {

	private static final int RESULT_SPEECH = 1;

	protected W2MOBase appState;
	protected VoiceCommand[] availableCommands = new VoiceCommand[0];
	protected boolean voiceInputEnabled;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		appState = (W2MOBase) getApplication();
		super.onCreate(savedInstanceState);
		setAvailableCommands();
		initVoiceInput();
	}

	public void initVoiceInput() {
		voiceInputEnabled = true;
	}

	/**
	 * The button of the voice menu listens by itself: screens with a menu of their own (the main
	 * menu) handle their speech button in onOptionsItemSelected, which they pass on to this class.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (voiceInputEnabled) {
			getMenuInflater().inflate(R.menu.voice_input, menu);
			menu.findItem(R.id.speech_button).setOnMenuItemClickListener(item -> {
				startSpeech();
				return true;
			});
		}
		return super.onCreateOptionsMenu(menu);
	}

	public W2MOBase getAppState() {
		return appState;
	}

	/**
	 * @return the page that the fragment manager restored into the pager R.id.pager at this
	 * position, found by the tag under which FragmentPagerAdapter adds its pages; null if none
	 */
	protected Fragment findPagerFragment(int position) {
		return getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
	}

	/**
	 * Sets availableCommands to the voice commands that this screen offers; none by default.
	 */
	public void setAvailableCommands() {
	}

	/**
	 * @return the list that the scroll commands move, or null when the screen has none
	 */
	public ListView getList() {
		return null;
	}

	public void startSpeech() {
		new SpeechRecognition(this).startSpeech(RESULT_SPEECH);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RESULT_SPEECH && resultCode == RESULT_OK && data != null) {
			ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			if (results != null && !results.isEmpty()) {
				VoiceCommand.executeVoiceCommand(this, results.get(0).toLowerCase(), availableCommands);
			}
		}
	}
}
