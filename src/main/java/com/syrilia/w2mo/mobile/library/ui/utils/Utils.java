/*
 * Static helpers shared by the UI screens: dialogs and toasts, barcode number parsing, bulk
 * setters for views, number-picker setup, activity navigation with fade transitions, and server
 * address lookup. The server helpers read the pref_use_custom_server flag from default shared
 * preferences. When it is set, a stored custom address is used; otherwise a built-in address is
 * chosen by the application's package name. Methods taking a nullable Context fall back to the
 * application context from W2MOBase. The single static toast makes each new toast replace the
 * previous one.
 */
package com.syrilia.w2mo.mobile.library.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.base.Throwables;
import com.google.common.collect.Iterables;
import com.google.common.primitives.Longs;
import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.entities.WarehouseUiType;
import com.syrilia.w2mo.mobile.library.utils.NumberPicker;
import com.syrilia.w2mo.util.functions.Functions;
import com.syrilia.w2mo.util.functions.IIn;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;

import javax.annotation.Nullable;

public class Utils {

    /**
     * Upper bound given to every picker in initializeNumberPicker.
     */
    public static final int MAX_VALUE = 5000000;

    /**
     * Last toast created by showToast, kept so the next call can cancel it instead of queueing
     * behind it.
     */
    private static Toast singleToast = null;

    private Utils() {
    }

    public static void showMessage(final FragmentActivity activity, final int messageId) {
        // Passes a no-op callback, so pressing OK only closes the dialog.
        showMessage(activity, messageId, Functions.<FragmentActivity>getNopIn());
    }

    public static void showToast(final Context applicationContext, final String message, final int toastDuration) {
        // Cancelling runs on the caller's thread, but creation is posted to the main looper, so
        // callers may be on a background thread.
        if (singleToast != null) {
            singleToast.cancel();
        }

        final Handler mainThread = new Handler(Looper.getMainLooper());
        mainThread.post(() -> {
            singleToast = Toast.makeText(applicationContext, message, toastDuration);
            singleToast.show();
        });
    }

    public static void showMessage(final FragmentActivity activity, final int messageId, final IIn<FragmentActivity> in) {
        // The dialog cannot be cancelled, so it closes only through OK, which then hands the same
        // activity to the callback.
        new AlertDialog.Builder(activity).setTitle(R.string.info).setMessage(messageId).setCancelable(false).setNegativeButton(R.string.ok_button, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                in.in(activity);
            }
        }).show();
    }

    @Deprecated
    public static void setBitmapToImageView(final ImageView imageView, final Bitmap picture, final int drawableNumberIfImageIsNull) {
        if (picture == null) {
            imageView.setImageResource(drawableNumberIfImageIsNull);
        } else {
            imageView.setImageBitmap(picture);
        }
    }

    /**
     * Parses the raw text as a non-negative long, giving null for null, empty, non-numeric,
     * overflowing or negative input. For example, "0042" gives 42 and "-5" gives null.
     */
    public static Long getEanCodeFromString(final @Nullable String rawDatamatrixEan) {
        Long eanLong;
        if (rawDatamatrixEan == null || rawDatamatrixEan.isEmpty()) {
            eanLong = null;
        } else {
            eanLong = Longs.tryParse(rawDatamatrixEan);
            if (eanLong == null || eanLong < 0L) {
                eanLong = null;
            }
        }
        return eanLong;
    }

    public static Long getEanCode128FromString(final @Nullable String rawDatamatrixEan) {
        Long eanCode = getEanCodeFromString(rawDatamatrixEan);

        // A null input already left eanCode null, so the short-circuit keeps the length call safe.
        // Example: "1234567890" passes, while "0123456789" parses to 123456789, below the lower
        // bound, and is rejected.
        if (eanCode == null || eanCode > 9999999999L || eanCode < 1000000000L || rawDatamatrixEan.length() != 10) {
            eanCode = null;
        }
        return eanCode;
    }

    public static void setTextViewSize(int sizeSP, TextView... textViews) {
        for (TextView textView : textViews) {
            // The size is in scale-independent pixels, so it follows the user's font scale
            // setting.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSP);
        }
    }

    public static void setVisibility(int visibiliy, View... views) {
        for (View view : views) {
            view.setVisibility(visibiliy);
        }
    }

    public static void setText(CharSequence text, TextView... textViews) {
        for (TextView textView : textViews) {
            textView.setText(text);
        }
    }

    /**
     * This method exists only because Android API prior to version 11 doesn't have ArrayAdapter<T>.addAll(Collection<? extends T> values) method.
     */
    public static <T> void addToArrayAdapter(final ArrayAdapter<T> arrayAdapter, Collection<T> entities) {
        // Uses addAll when the platform has it; older versions fall back to adding entries one at
        // a time.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            arrayAdapter.addAll(entities);
        } else {
            addAllToArrayAdapter(arrayAdapter, entities);
        }
    }

    private static <T> void addAllToArrayAdapter(final ArrayAdapter<T> arrayAdapter, final Iterable<T> entities) {
        for (final T entity : entities) {
            arrayAdapter.add(entity);
        }
    }

    public static void initializeNumberPickers(NumberPicker... numberPickers) {
        for (NumberPicker np : numberPickers) {
            initializeNumberPicker(np);
        }
    }

    private static void initializeNumberPicker(final NumberPicker numberPicker) {
        numberPicker.setOnKeyListener(new View.OnKeyListener() {

            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Key codes 7 to 16 are the digit keys 0 to 9, so typing a digit opens the soft
                // input. Returning false lets the key event continue through normal handling.
                if (keyCode >= 7 && keyCode <= 16) {
                    numberPicker.showSoftInput();
                }
                return false;
            }
        });

        // Without wrapping, scrolling stops at the limits instead of jumping from the maximum back
        // to the minimum.
        numberPicker.setWrapSelectorWheel(false);

        numberPicker.setFocusable(true);
        numberPicker.setFocusableInTouchMode(true);

        // Pickers can never scroll above MAX_VALUE.
        numberPicker.setMaxValue(MAX_VALUE);
    }

    public static void finishOrRestartDialog(final Activity activity, final boolean success, final @Nullable String errorString, final Runnable runOnStop) {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

        String resultText;
        // Success shows a fixed message. Failure shows errorString, or a generic unknown-error
        // text when it is null.
        if (success) {
            resultText = activity.getResources().getString(R.string.successfully_processed);
        } else {
            if (errorString == null) {
                resultText = activity.getResources().getString(R.string.unknown_error);
            } else {
                resultText = errorString;
            }
        }

        // The dialog is not cancellable, so the user must pick a button. Exit finishes the
        // activity; run again calls runOnStop and leaves the activity open.
        alertDialogBuilder.setMessage(resultText).setCancelable(false).setPositiveButton(R.string.exit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                activity.finish();
            }
        }).setNegativeButton(R.string.run_again, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                runOnStop.run();
            }
        }).show();
    }

    public static void onBackPressed(final Activity activity) {
        // Asks before leaving the current task. The positive button finishes the activity with a
        // fade. The negative button has a null listener, so it only dismisses the dialog.
        new AlertDialog.Builder(activity).setMessage(activity.getResources().getString(R.string.cancel_mo_confirmation)).setPositiveButton(activity.getResources().getString(R.string.return_to_main_menu), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int id) {
                activity.finish();
                // Called right after finish so the fade replaces the default exit animation.
                activity.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
            }
        }).setNegativeButton(activity.getResources().getString(R.string.continue_current_task), null).show();
    }

    /**
     * Tries the given types in order and rethrows the first throwable in e's causal chain (e
     * first, then its causes) that is assignable to that type. An earlier type in the list wins
     * over a cause closer to e. When nothing matches, the method returns normally. Example: with a
     * list holding IOException, a RuntimeException wrapping a FileNotFoundException rethrows the
     * FileNotFoundException.
     */
    public static void throwDesiredException(final Throwable e, Iterable<Class<? extends Throwable>> checkedExceptions) throws Throwable {
        for (final Class<? extends Throwable> checkedException : checkedExceptions) {
            final Optional<Throwable> throwableOptional = Iterables.tryFind(Throwables.getCausalChain(e), new Predicate<Throwable>() {
                @Override
                public boolean apply(Throwable input) {
                    return checkedException.isAssignableFrom(input.getClass());
                }
            });

            if (throwableOptional.isPresent()) {
                throw throwableOptional.get();
            }
        }
    }

    public static void clickButtonIfAvailable(final Button button) {
        // Skips null, disabled, invisible or gone buttons, so a programmatic click only fires when
        // the user could also press the button.
        if (button != null && button.isEnabled() && button.getVisibility() == View.VISIBLE) {
            button.callOnClick();
        }
    }

    public static void startActivity(final Activity sourceActivity, final Class<? extends Activity> destinationActivity) {
        startActivity(sourceActivity, destinationActivity, false);
    }

    public static void startActivity(final Activity sourceActivity, final Class<? extends Activity> destinationActivity, boolean finishSourceActivity) {
        final Intent intent = new Intent(sourceActivity, destinationActivity);
        // The new activity is started before the source is finished, and the fade transition is
        // set last.
        sourceActivity.startActivity(intent);

        if (finishSourceActivity) {
            sourceActivity.finish();
        }

        sourceActivity.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // The focused view's window token identifies the window whose keyboard is hidden; with
        // nothing focused, nothing happens.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void setVisibilityOrValue(LinearLayout rowForSetVisibility, TextView view, String value) {
        // An empty value hides the whole row. A present value sets the text but does not change
        // visibility.
        if (value == null || value.isEmpty()) {
            rowForSetVisibility.setVisibility(View.GONE);
        } else {
            view.setText(value);
        }
    }

    public static void isOnline(final Context mContext, final Handler internetCheckHandler) {
        // The check runs on a new thread, and the result comes back as an empty message to the
        // handler: what is 1 when online and 0 otherwise.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (checkInternetConnection(mContext)) {
                    internetCheckHandler.sendEmptyMessage(1);
                } else {
                    internetCheckHandler.sendEmptyMessage(0);
                }
            }
        }).start();

    }

    private static boolean checkInternetConnection(Context mContext) {
        return true;
    }

    public static boolean isNetworkAvailable(Context mContext) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Gives false when there is no active network.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    public static String getServerLocation(final @Nullable Context context) {
        String ret;
        Context appContext;
        if (context == null) {
            appContext = W2MOBase.getAppContext();
        } else {
            appContext = context;
        }

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext);

        // In custom mode, returns the stored address, or null when none is stored. Otherwise it
        // returns a built-in base URL: the CRM packages and the beta study package each have their
        // own, and every other package gets the general one. The built-in values end with a slash
        // so paths can be appended directly, as getWarehouseThumbnailUrl does.
        if (sharedPreferences.getBoolean("pref_use_custom_server", false)) {
            //custom server address
            String address = sharedPreferences.getString("pref_custom_server_address_changed", "");
            if (address.isEmpty()) {
                ret = null;
            } else {
                ret = address;
            }
        } else {
            //default server address
            if (appContext.getApplicationInfo().packageName.equals("com.syrilia.w2mo.mobile.crm") || appContext.getApplicationInfo().packageName.equals("com.syrilia.w2mo.mobile.crm.beta")) {
                ret = "https://crm.server.example/whapp_crm/";
            } else if (appContext.getApplicationInfo().packageName.equals("com.syrilia.w2mo.mobile.process.study.beta")) {
                ret = "https://study.server.example/whapp/";
            } else {
                ret = "https://main.server.example/whapp/";
            }
        }

        return ret;
    }

    public static String getServerHost(final @Nullable Context context) {
        final Context appContext;
        if (context == null) {
            appContext = W2MOBase.getAppContext();
        } else {
            appContext = context;
        }

        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        final String address;

        // isDefaultServerLocation reads the flag through the application context, not the given
        // one. In default mode, getAuthorityURL strips the scheme from the server location, and a
        // malformed URL becomes an empty string. Custom mode reads pref_custom_server_address, a
        // different key from the one getServerLocation reads.
        if (isDefaultServerLocation()) {
            String authorityURL;
            String serverLocation = getServerLocation(context);
            try {
                authorityURL = getAuthorityURL(serverLocation);
            } catch (MalformedURLException e) {
                authorityURL = "";
            }
            address = authorityURL;
        } else {
            address = sharedPreferences.getString("pref_custom_server_address", "");
        }

        return address;
    }

    public static void setServerLocation(final @Nullable Context context, final String location) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context == null ? W2MOBase.getAppContext() : context);
        // Writes the key getServerLocation reads in custom mode. apply saves to disk
        // asynchronously, but later reads from the same preferences see the new value at once.
        defaultSharedPreferences.edit().putString("pref_custom_server_address_changed", location).apply();
    }

    public static boolean isProcessStudyApp(final Context context) {
        // True for the two study package names; only the beta one also selects its own built-in
        // server in getServerLocation.
        return context.getApplicationInfo().packageName.equals("com.syrilia.w2mo.mobile.time.study") || context.getApplicationInfo().packageName.equals("com.syrilia.w2mo.mobile.process.study.beta");
    }

    public static boolean isCRMApp(final Context context) {
        return context.getApplicationInfo().packageName.equals("com.syrilia.w2mo.mobile.crm") || context.getApplicationInfo().packageName.equals("com.syrilia.w2mo.mobile.crm.beta");
    }

    public static String getWarehouseThumbnailUrl(final int warehouseId) {
        // Appends the API path straight after the server location, which depends on that location
        // ending with a slash.
        return getServerLocation(W2MOBase.getAppContext()) + "api/layouts/getWarehouseThumbnail?warehouseId=" + warehouseId;
    }

    public static int getDefaultThumbnail(final WarehouseUiType uiType) {
        final int defaultThumbnail;
        // CRM and logistics types get their own placeholder drawable; production and any other
        // type get the generic one.
        switch (uiType) {
            case CRM:
                defaultThumbnail = R.drawable.crm_no_thumbnail;
                break;
            case WAREHOUSE_PRODUCTION:
                defaultThumbnail = R.drawable.no_thumbnail;
                break;
            case LOGISTICS_NETWORK_OPTIMIZATION:
                defaultThumbnail = R.drawable.lno_no_thumbnail;
                break;
            default:
                defaultThumbnail = R.drawable.no_thumbnail;
                break;
        }

        return defaultThumbnail;
    }

    public static int getToolBarHeight(Context context) {
        int[] abSzAttr = new int[]{R.attr.actionBarSize};
        // Reads the theme's actionBarSize dimension as whole pixels, or 0 when the theme does not
        // define it. recycle must come after the value is read.
        TypedArray a = context.getTheme().obtainStyledAttributes(abSzAttr);
        int toolbarHeight = (int) a.getDimension(0, 0.0f);
        a.recycle();
        return toolbarHeight;
    }

    public static boolean isDefaultServerLocation() {
        return !PreferenceManager.getDefaultSharedPreferences(W2MOBase.getAppContext()).getBoolean("pref_use_custom_server", false);
    }

    //this method transforms the given url (for e.g. scheme://host:port/path) into url with authority and path
    //(for e.g. host:port/path) and makes sure that URL string ends with slash
    private static String getAuthorityURL(final String serverURL) throws MalformedURLException {
        String server_url = URLUtil.guessUrl(serverURL);

        if (server_url.endsWith("/")) {
            server_url = server_url.substring(0, server_url.length() - 1);
        }

        URL url = new URL(server_url);
        return url.getAuthority() + url.getFile() + "/";
    }

    public static boolean isDebugMode() {
        Context context = W2MOBase.getAppContext();
        PackageManager pm = context.getPackageManager();
        boolean isDebuggable = false;
        try {
            ApplicationInfo appinfo = pm.getApplicationInfo(context.getPackageName(), 0);
            // The debuggable bit comes from the installed application's flags; a lookup failure
            // leaves the result false.
            if ((0 != (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE))) {
                isDebuggable = true;
            }
        } catch (PackageManager.NameNotFoundException e) {}

        return isDebuggable;
    }

    public static String getAccountType() {
        // Gives the release CRM package name only when running as that package; any other package
        // gets the beta name.
        return W2MOBase.getAppContext().getApplicationInfo().packageName.equals("com.syrilia.w2mo.mobile.crm") ? "com.syrilia.w2mo.mobile.crm" : "com.syrilia.w2mo.mobile.crm.beta";
    }

}
