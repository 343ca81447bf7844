/*
 * Shows a login dialog that cannot be cancelled and asks for the user name and password again. On
 * each resume it fills the fields from the credentials stored for the current server host, and it
 * logs in at once if the remember box is checked. sendMessage first checks connectivity through a
 * Handler callback and only then sends the login request. On success the credentials are saved or
 * removed according to the checkbox, and the dialog is dismissed, which finishes the host
 * activity. On failure the server's or network's message is shown and the button is enabled again.
 */
package com.syrilia.w2mo.mobile.library.ui.components;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.syrilia.w2mo.mobile.library.ui.activities.LoginActivity;
import com.syrilia.w2mo.mobile.library.ui.utils.Utils;

import javax.annotation.Nullable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReLoginDialogFragment extends AppCompatDialogFragment {

    private EditText name;
    private EditText password;
    private Button loginBtn;
    private CheckBox checkBox;
    private W2MOBase appState;
    private TextView warningTextView;
    /**
     * Captured in onAttach because onCreateView uses it for preferences and onDismiss finishes it.
     */
    private Activity mActivity;
    /**
     * Created in onCreateView; stores the checkbox state under LoginActivity.CHECKBOX.
     */
    PreferenceSaver preferenceSaver;

    @Override
    public void onAttach(Activity activity) {
        mActivity = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        preferenceSaver = PreferenceSaver.createPreferenceSaver(mActivity);
        final View rootView = inflater.inflate(R.layout.fragment_relogin, container, true);
        getDialog().setTitle(R.string.logging_in);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        name = (EditText) rootView.findViewById(R.id.name);
        password = (EditText) rootView.findViewById(R.id.password);
        checkBox = (CheckBox) rootView.findViewById(R.id.remember_login_checkbox);
        loginBtn = (Button) rootView.findViewById(R.id.login_button);
        warningTextView = (TextView) rootView.findViewById(R.id.login_failed);
        appState = (W2MOBase) W2MOBase.getAppContext();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // prevent close relogin dialog
        getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);

        final UserCredentials userCredentials = UserCredentialsRepository.getUserCredentials(getActivity(),
                Utils.getServerHost(getActivity()));
        // When nothing is stored, the fields and checkbox keep whatever state they already have.
        if (userCredentials != null) {
            name.setText(userCredentials.getUserName());
            password.setText(userCredentials.getPassword());
            checkBox.setChecked(true);
        }

        // Runs on every resume while the box is checked, so returning to this screen retries the
        // login automatically.
        if (checkBox.isChecked()) {
            sendMessage(null);
        }

        // Registered after the setChecked call above, so on the first resume that call does not
        // write the preference; later toggles are saved at once.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked)
                -> preferenceSaver.savePreference(LoginActivity.CHECKBOX, isChecked));

        loginBtn.setOnClickListener(v -> sendMessage(null));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mActivity != null) {
            mActivity.finish();
        }
        super.onDismiss(dialog);
    }

    @SuppressWarnings("UnusedParameters")
    public void sendMessage(@Nullable View view) {
        Utils.isOnline(W2MOBase.getAppContext(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Only the message value 1 starts a login; any other value is ignored and
                    // leaves the button unchanged.
                    case 1: {
                        loginBtn.setText(R.string.logging_in);
                        // Disabled so the request cannot be sent twice while pending; showWarning
                        // turns it back on.
                        loginBtn.setEnabled(false);
                        final Call<Void> login = W2MOBase.getGeneralW2MOService()
                                .login(
                                        name.getText().toString(),
                                        password.getText().toString());

                        login.enqueue(new retrofit2.Callback<Void>() {

                            @Override
                            public void onResponse(Call<Void> call, Response<Void> response) {
                                if (response.isSuccessful()) {
                                    savePreference(name.getText().toString(), password.getText().toString());

                                    // Dismissing goes through onDismiss, which finishes the
                                    // activity; without a dialog the activity is finished
                                    // directly.
                                    if (getDialog() != null)
                                        getDialog().dismiss();
                                    else if (mActivity != null)
                                        mActivity.finish();
                                } else {
                                    //login failed
                                    LoginError errorResponse = null;
                                    try {
                                        // Any parse error leaves errorResponse null, and
                                        // showWarning then sets null text, which a TextView shows
                                        // as empty.
                                        errorResponse = new Gson().fromJson(response.errorBody().charStream(), LoginError.class);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    showWarning(errorResponse != null ? errorResponse.getErrorMessage() : null);
                                }
                            }

                            @Override
                            public void onFailure(Call<Void> call, Throwable t) {
                                showWarning(t.getLocalizedMessage());
                            }
                        });
                        break;
                    }
                }
            }
        });
    }

    private void savePreference(String username, String password) {
        // Records the user name on the application state, then saves or removes the host's stored
        // credentials according to the checkbox, and also stores the checkbox state.
        appState.setCurrentUserName(username);

        final String serverHost = Utils.getServerHost(getActivity().getApplicationContext());
        final UserCredentials userCredentials = new UserCredentials(serverHost, username, password);
        if (checkBox.isChecked())
            UserCredentialsRepository.saveUserCredentials(getActivity(), userCredentials);
        else
            UserCredentialsRepository.removeSavedCredentials(getActivity(), userCredentials);

        preferenceSaver.savePreference(LoginActivity.CHECKBOX, checkBox.isChecked());
    }

    private void showWarning(CharSequence exceptionMessage) {
        // Restores the button label and enabled state before fading the message in.
        loginBtn.setText(R.string.LogInButton_send);
        loginBtn.setEnabled(true);

        warningTextView.setText(exceptionMessage);
        // -- start animation for the message showing
        final Animation animation = AnimationUtils.loadAnimation(W2MOBase.getAppContext(),
                android.R.anim.fade_in);
        warningTextView.setVisibility(View.VISIBLE);
        warningTextView.startAnimation(animation);
    }
}
