package com.syrilia.w2mo.mobile.library.utils;

import com.syrilia.w2mo.connectivity.httpExceptions.RetrofitException;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.ui.components.DialogHolder;
import com.syrilia.w2mo.shared.ErrorResponse;
import com.syrilia.w2mo.util.converters.GsonBase;

import java.io.IOException;

import retrofit2.Response;

/**
 * Shows the failure of a server call as an error dialog, as RetrofitCallBack does for calls.
 */
public final class ResponseUtils
{
    private ResponseUtils()
    {
    }

    public static void handleRetrofitResponseException(Throwable throwable)
    {
        final W2MOBase appState = (W2MOBase) W2MOBase.getAppContext();
        appState.dismissProgressDialog();
        final Throwable cause = throwable instanceof RetrofitException && throwable.getCause() != null ? throwable.getCause() : throwable;
        if (cause instanceof IOException)
        {
            appState.getDialogHolder().add(DialogHolder.ErrorDialogType.ERROR, R.string.internet_connection_was_lost);
        }
        else if (throwable instanceof RetrofitException && ((RetrofitException) throwable).getResponse() != null)
        {
            final Response<?> response = ((RetrofitException) throwable).getResponse();
            if (response.code() == 401)
            {
                appState.showReLoginDialog();
                return;
            }
            if (response.code() == 409)
            {
                appState.getDialogHolder().add(DialogHolder.ErrorDialogType.ERROR, appState.getString(R.string.error409));
                return;
            }
            ErrorResponse error = null;
            try
            {
                error = GsonBase.getGlobalGson().fromJson(response.errorBody().string(), ErrorResponse.class);
            }
            catch (Throwable t)
            {
                t.printStackTrace();
            }
            final String message = error != null && error.getErrorMessage() != null ? error.getErrorMessage()
                    : "HTTP:" + response.code() + " " + response.message();
            appState.getDialogHolder().add(DialogHolder.ErrorDialogType.ERROR, message);
        }
        else
        {
            appState.getDialogHolder().add(DialogHolder.ErrorDialogType.ERROR, String.valueOf(throwable.getLocalizedMessage()));
        }
    }
}
