package com.syrilia.w2mo.mobile.library.ui.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.syrilia.w2mo.mobile.library.R;

/**
 * Tells what the app is and its version.
 */
public class AboutPageActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		setTitle(R.string.about);
		((TextView) findViewById(R.id.about_app_name)).setText(getApplicationInfo().loadLabel(getPackageManager()));
		((TextView) findViewById(R.id.about_version)).setText(getString(R.string.version, appState.getVersion()));
	}
}
