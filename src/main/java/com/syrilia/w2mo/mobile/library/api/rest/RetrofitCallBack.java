/*
 * Base Retrofit callback that handles responses in one place. Every response or failure first
 * dismisses the app's progress dialog, then shows errors through the app's dialog holder: a
 * re-login dialog for 401, a fixed message for 409, and otherwise the server's or the HTTP
 * message. Successful responses get no handling here.
 */
package com.syrilia.w2mo.mobile.library.api.rest;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.ui.components.DialogHolder;
import com.syrilia.w2mo.shared.ErrorResponse;
import com.syrilia.w2mo.util.converters.GsonBase;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class RetrofitCallBack<T> implements Callback<T> {

	private static final W2MOBase appState = (W2MOBase) W2MOBase.getAppContext();

	@Override
	public void onResponse(Call<T> call, Response<T> response) {
		appState.dismissProgressDialog();
		if (!response.isSuccessful()) {
			if (response.raw().code() == 401) {
				appState.showReLoginDialog();
			} else if (response.raw().code() == 409) {
				appState.getDialogHolder().add(DialogHolder.ErrorDialogType.ERROR, appState.getString(R.string.error409));
			} else {
				// For other codes the error body is parsed as ErrorResponse. If the body is
				// missing or can't be parsed, the message falls back to a form like "HTTP:500
				// Internal Server Error".
				ErrorResponse error = null;
				if (response.errorBody() != null) {
					try {
						error = GsonBase.getGlobalGson().fromJson(response.errorBody().string(), ErrorResponse.class);
					} catch (Throwable t) {
						t.printStackTrace();
					}
				}
				String message = error != null ? error.getErrorMessage() : "HTTP:" + response.raw().code() + " " + response.message();
				appState.getDialogHolder().add(DialogHolder.ErrorDialogType.ERROR, message);
			}
		}
	}

	@Override
	public void onFailure(Call<T> call, Throwable t) {
		appState.dismissProgressDialog();
		// An IOException means a network problem such as a lost connection and gets a fixed
		// string; any other throwable shows its own localized message.
		if (t instanceof IOException) {
			appState.getDialogHolder().add(DialogHolder.ErrorDialogType.ERROR, R.string.internet_connection_was_lost);
		} else {
			appState.getDialogHolder().add(DialogHolder.ErrorDialogType.ERROR, t.getLocalizedMessage());
		}
	}
}
