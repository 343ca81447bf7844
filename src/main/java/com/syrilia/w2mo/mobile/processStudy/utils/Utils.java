/*
 * Resolves the video server's base URL from preferences and keeps it cached there.
 * getCachedServerUrl prefers the custom_video_server preference, then the stored host. Otherwise
 * it derives a URL from the general server location and saves it, and the result always ends with
 * a slash. getAndSaveVideoSeverUrl asks the backend for the endpoint on an IO thread and
 * overwrites the stored host.
 */
package com.syrilia.w2mo.mobile.processStudy.utils;

import android.content.Context;

import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.preferences.PreferenceSaver;
import com.syrilia.w2mo.mobile.library.utils.rx.RxUtils;

import rx.schedulers.Schedulers;

public class Utils {
    public static final String VIDEO_SERVER_HOST = "video_server_host";

    public static String getCachedServerUrl(Context context) {
        PreferenceSaver mPreferenceSaver = PreferenceSaver.createPreferenceSaver(context);
        String url = mPreferenceSaver.getPreference("custom_video_server", null);
        if (url == null || url.isEmpty()) {
            url = mPreferenceSaver.getPreference(VIDEO_SERVER_HOST, null);
            if (url == null || url.isEmpty() || url.contains("localhost")) {
                // A stored host that is empty or contains localhost is replaced too, by the server
                // location with "whapp" changed to "whvideoapp".
                url = com.syrilia.w2mo.mobile.library.ui.utils.Utils.getServerLocation(context).replace("whapp", "whvideoapp");
                mPreferenceSaver.savePreference(VIDEO_SERVER_HOST, url);
            }
        }
        return getNormalizedURL(url);
    }

    private static String getNormalizedURL(String value) {
        // Appends a slash only when it is missing; for example, a value ending in "v" gets "/"
        // added, while one already ending in "/" is returned as is.
        if (value != null && !value.isEmpty() && value.substring(value.length() - 1).equals("/")) {
            return value;
        } else {
            return value + "/";
        }
    }

    public static void getAndSaveVideoSeverUrl() {
        PreferenceSaver preferenceSaver = PreferenceSaver.createPreferenceSaver(W2MOBase.getAppContext());
        // After errors, resubscribes up to three more times, then the error handler prints the
        // failure and the stored host stays unchanged.
        RxUtils.addReloginLogic(W2MOBase.getGeneralW2MOService().getVideoServerEndPoint().subscribeOn(Schedulers.io()))
                .retry(3)
                .subscribe(s -> preferenceSaver.savePreference(VIDEO_SERVER_HOST, s),
                        throwable -> throwable.printStackTrace());
    }
}
