/*
 * On each connectivity-change broadcast, checks whether the device now has a connected active
 * network. If it does, starts UploadService once for every video the repository reports as queued
 * but not uploaded, passing the video title as the "name" extra. When there is no connected
 * network, it only logs. A SQLException from the query is printed and the broadcast ends without
 * starting any service.
 */
package com.syrilia.w2mo.mobile.processStudy.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.syrilia.w2mo.mobile.library.entities.processStudy.ProcessStudyVideo;
import com.syrilia.w2mo.mobile.processStudy.ui.video.UploadService;

import java.sql.SQLException;
import java.util.List;

public class NetworkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("TSUpload", "network connectivity changed");

        // Broadcasts with any other action are ignored after the log line above.
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when no network is active, hence the null check
            // below.
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

            if (activeNetwork != null && activeNetwork.isConnected()) {
                // connected to the internet

                try {
                    List<ProcessStudyVideo> notUploadedVideos = ProcessStudyVideoRepository.getNotUploadedVideos(context);

                    for (ProcessStudyVideo nonUploadedFile : notUploadedVideos) {
                        Intent ulIntent = new Intent(context, UploadService.class);
                        ulIntent.putExtra("name", nonUploadedFile.getTitle());
                        // Each video gets its own startService call, so two queued videos mean two
                        // separate intents sent to UploadService.
                        context.startService(ulIntent);
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            } else {
                Log.d("TSUpload", "_NOT_ connected anymore, not doing anything.");
            }

        }
    }

}
