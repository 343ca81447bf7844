package com.syrilia.w2mo.mobile.library.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.rest.LoginError;
import com.syrilia.w2mo.mobile.library.db.UserCredentialsRepository;
import com.syrilia.w2mo.mobile.library.entities.domain.UserCredentials;
import com.syrilia.w2mo.mobile.library.preferences.PreferenceSaver;
import com.syrilia.w2mo.mobile.library.ui.services.PingService;
import com.syrilia.w2mo.mobile.library.ui.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The app's first screen: logs the user in to the server of the settings and opens the app's
 * menu. The credentials are kept per server host when "remember" is checked.
 */
public class LoginActivity extends BaseActivity {

	public static final String CHECKBOX = "remember_login";
	public static final String IS_OFFLINE = "isOffline";

	private EditText name;
	private EditText password;
	private CheckBox checkBox;
	private Button loginButton;
	private TextView warningTextView;
	private PreferenceSaver preferenceSaver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		name = (EditText) findViewById(R.id.name);
		password = (EditText) findViewById(R.id.password);
		checkBox = (CheckBox) findViewById(R.id.remember_login_checkbox);
		loginButton = (Button) findViewById(R.id.login_button);
		warningTextView = (TextView) findViewById(R.id.login_failed);
		preferenceSaver = PreferenceSaver.createPreferenceSaver(this);

		loginButton.setOnClickListener(v -> login());
		findViewById(R.id.offline_video_button).setOnClickListener(v -> {
			Intent intent = new Intent(this, appState.getVideoActivity());
			intent.putExtra(IS_OFFLINE, true);
			startActivity(intent);
		});

		final String exceptionMessage = getIntent().getStringExtra(W2MOBase.APPLICATION_EXCEPTION_MESSAGE_PARAMETER);
		if (exceptionMessage != null) {
			showWarning(exceptionMessage);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		checkBox.setChecked(preferenceSaver.getPreference(CHECKBOX, false));
		final UserCredentials userCredentials = UserCredentialsRepository.getUserCredentials(this, Utils.getServerHost(this));
		if (userCredentials != null) {
			name.setText(userCredentials.getUserName());
			password.setText(userCredentials.getPassword());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_login, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.options_settings) {
			startActivity(new Intent(this, appState.getSettingsActivityType()));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void login() {
		final String userName = name.getText().toString();
		final String userPassword = password.getText().toString();
		if (userName.isEmpty() || userPassword.isEmpty()) {
			showWarning(getString(R.string.empty_login_fields));
			return;
		}
		loginButton.setText(R.string.logging_in);
		loginButton.setEnabled(false);
		// The server may have changed in the settings since the services were created.
		W2MOBase.refreshServices();
		W2MOBase.getGeneralW2MOService().login(userName, userPassword).enqueue(new Callback<Void>() {
			@Override
			public void onResponse(Call<Void> call, Response<Void> response) {
				if (response.isSuccessful()) {
					saveCredentials(userName, userPassword);
					startService(new Intent(LoginActivity.this, PingService.class));
					startActivity(new Intent(LoginActivity.this, appState.getMenuActivityType()));
					finish();
				} else {
					LoginError errorResponse = null;
					try {
						errorResponse = new Gson().fromJson(response.errorBody().charStream(), LoginError.class);
					} catch (Exception e) {
						e.printStackTrace();
					}
					showWarning(errorResponse != null && errorResponse.getErrorMessage() != null
							? errorResponse.getErrorMessage() : getString(R.string.login_failed_message));
				}
			}

			@Override
			public void onFailure(Call<Void> call, Throwable t) {
				showWarning(getString(R.string.internet_connection_was_lost));
			}
		});
	}

	private void saveCredentials(String userName, String userPassword) {
		appState.setCurrentUserName(userName);
		final UserCredentials userCredentials = new UserCredentials(Utils.getServerHost(this), userName, userPassword,
				Utils.getServerLocation(this));
		// One row a host: the old one goes before the new one is kept.
		UserCredentialsRepository.removeSavedCredentials(this, userCredentials);
		if (checkBox.isChecked()) {
			UserCredentialsRepository.saveUserCredentials(this, userCredentials);
		}
		preferenceSaver.savePreference(CHECKBOX, checkBox.isChecked());
	}

	private void showWarning(CharSequence message) {
		loginButton.setText(R.string.LogInButton_send);
		loginButton.setEnabled(true);
		warningTextView.setText(message);
		warningTextView.setVisibility(View.VISIBLE);
	}
}
