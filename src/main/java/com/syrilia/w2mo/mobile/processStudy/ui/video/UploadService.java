/*
 * Uploads one locally stored process-study video per intent as a multipart request, shows its
 * progress in an ongoing notification, and then registers the server's returned metadata through a
 * second service call. onHandleIntent finds the stored record by current warehouse and the "name"
 * extra. It wraps the file in a CountingRequestBody whose callbacks reach onRequestProgress, and
 * runs the upload synchronously on the worker thread. On a successful response, insert copies the
 * server fields into the record and subscribes to the insert call. Every handled outcome after the
 * notification is posted clears the queued flag, saves the record, finalizes the notification
 * keyed by path and notificationID, and posts an event on the shared RxBus when it has observers.
 */
package com.syrilia.w2mo.mobile.processStudy.ui.video;

import android.annotation.TargetApi;
import android.app.IntentService;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.NotificationCompat;

import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.rest.ServiceGenerator;
import com.syrilia.w2mo.mobile.library.api.rest.services.VideoService;
import com.syrilia.w2mo.mobile.library.entities.processStudy.ProcessStudyVideo;
import com.syrilia.w2mo.mobile.library.utils.rx.RxBus;
import com.syrilia.w2mo.mobile.library.utils.rx.RxUtils;
import com.syrilia.w2mo.mobile.processStudy.R;
import com.syrilia.w2mo.mobile.processStudy.W2MOProcessStudy;
import com.syrilia.w2mo.mobile.processStudy.utils.CountingRequestBody;
import com.syrilia.w2mo.mobile.processStudy.utils.ProcessStudyVideoRepository;
import com.syrilia.w2mo.mobile.processStudy.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.sql.Date;
import java.sql.SQLException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class UploadService extends IntentService implements CountingRequestBody.Listener {

    /**
     * Record of the upload in progress; onRequestProgress reads its title, so it must be set
     * before the request body starts writing.
     */
    private ProcessStudyVideo video;
    private NotificationCompat.Builder mBuilder;
    private NotificationManagerCompat mNotificationManager;
    /**
     * Incremented once per handled intent and used with path as the notification tag, so uploads
     * handled by the same instance get separate notifications.
     */
    private int notificationID;
    private String path;
    /**
     * Milliseconds since the last progress notification; with startTime it throttles
     * onRequestProgress to roughly one update per two seconds.
     */
    private long elapsedTime;
    private long startTime;
    private CompositeSubscription subscription;
    private RxBus rxBus;

    public UploadService() {
        super("UploadService");
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void onHandleIntent(Intent intent) {
        subscription = new CompositeSubscription();
        rxBus = W2MOBase.getRxBusSingleton();
        W2MOProcessStudy processStudy = (W2MOProcessStudy) W2MOProcessStudy.getAppContext();
        boolean started = false;
        try {

            notificationID++; // To have more than one upload notification

            video = ProcessStudyVideoRepository.getVideoByTitleAndWh(this,
                    processStudy.getCurrentWarehouseId(),
                    intent.getExtras().getString("name"));
            // Rewraps the created timestamp as a java.sql.Date that keeps the same millisecond
            // value.
            video.setCreated(new Date(video.getCreated().getTime()));
            // The full path is both the file to send and the notification tag, so it must be
            // computed before any notify call.
            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
                    + "/ProcessStudyVideos/" + video.getTitle();

            File file = new File(path);
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            CountingRequestBody countingRequestBody = new CountingRequestBody(requestBody, this);
            // The counting wrapper reports bytes written to this service's onRequestProgress while
            // the form part "inFile" is sent.
            MultipartBody.Part infile = MultipartBody.Part.createFormData("inFile", video.getTitle(), countingRequestBody);

            final VideoService[] videoService = new VideoService[1];
            videoService[0] = ServiceGenerator.createServiceForVideoServer(VideoService.class, Utils.getCachedServerUrl(this));


            Call<ProcessStudyVideo> videoCall = videoService[0].uploadVideo(infile);
            mBuilder = new NotificationCompat.Builder(this);
            mBuilder.setContentTitle("Uploading to server");
            mBuilder.setContentText(video.getTitle());
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
            mBuilder.setOngoing(true);
            // Starts the bar at 1 of 100 so it shows as a determinate bar before the first
            // throttled update.
            mBuilder.setProgress(100, 1, false);
            mNotificationManager = NotificationManagerCompat.from(this);
            mNotificationManager.notify(path, notificationID, mBuilder.build());
            // Set only once video, mBuilder and mNotificationManager are assigned and the
            // notification is posted; the catch block touches them only when this is true.
            started = true;
            // Blocks this worker thread until the response arrives; progress callbacks fire while
            // the body is written.
            Response<ProcessStudyVideo> response = videoCall.execute();
            if(response.isSuccessful()) {
                insert(video, response.body());
            } else {

                // HTTP 415 gets its own text; any other failure shows the number, e.g. a 500
                // becomes "title: Error code - 500".
                if(response.raw().code() == 415) {
                    mBuilder.setContentText(video.getTitle() + " Error - Unsupported Media Type");
                } else {
                    mBuilder.setContentText(video.getTitle() + ": Error code - " + response.raw().code());
                }

                // Clearing the queue flag and saving lets the list stop showing this video as in
                // progress.
                video.setIsInQueue(0);
                ProcessStudyVideoRepository.addOrUpdateVideoToDb(this, video, true);

                mBuilder.setOngoing(false);
                mBuilder.setProgress(100, 100, false);
                mNotificationManager.notify(path, notificationID, mBuilder.build());
                if(rxBus.hasObservers())
                    rxBus.send(new UploadVideoActivity.UploadEventFail());

            }
        } catch (SQLException | IOException e) {
            // The video and notification builder are only touched once this upload has set them.
            e.printStackTrace();
            // An exception before the notification exists, such as a failing database lookup,
            // sends only the exception event.
            if (started) {
                video.setIsInQueue(0);
                ProcessStudyVideoRepository.addOrUpdateVideoToDb(this, video, true);

                mBuilder.setOngoing(false);
                mBuilder.setProgress(100, 100, false);
                mBuilder.setContentText("Could not connect to server");
                mNotificationManager.notify(path, notificationID, mBuilder.build());
            }

            if(rxBus.hasObservers()) {
                rxBus.send(new UploadVideoActivity.UploadEventException());
            }
        }
    }

    /**
     * dbVideo is the stored record and video is the upload response body; five server fields are
     * copied before the record is registered through the process-study service with relogin
     * handling.
     */
    private void insert(ProcessStudyVideo dbVideo, ProcessStudyVideo video) {
        // Update video in order to save it into DB
        dbVideo.setFileName(video.getFileName());
        dbVideo.setDuration(video.getDuration());
        dbVideo.setRotation(video.getRotation());
        dbVideo.setResolutionWidth(video.getResolutionWidth());
        dbVideo.setResolutionHeight(video.getResolutionHeight());

        Observable<Void> voidCall = W2MOBase.getProcessStudyService().insertProcessStudyVideo(dbVideo.getWarehouseId(), dbVideo);
        RxUtils.addReloginLogic(voidCall)
               .subscribe(
                       aVoid -> {
                           // Success marks the record uploaded and stamps the upload time in epoch
                           // milliseconds, which the list adapter formats for display.
                           dbVideo.setIsUploaded(1);
                           dbVideo.setIsInQueue(0);
                           dbVideo.setUploadedTime(System.currentTimeMillis());

                           ProcessStudyVideoRepository.addOrUpdateVideoToDb(this, dbVideo, true);

                           mBuilder.setContentText(dbVideo.getTitle() + ": uploaded");
                           mBuilder.setOngoing(false);
                           mBuilder.setProgress(100, 100, false);
                           mNotificationManager.notify(path, notificationID, mBuilder.build());

                           if(rxBus.hasObservers()) {
                               UploadVideoActivity.UploadEventSuccessorOrInProgress eventSuccessorOrInProgress = new UploadVideoActivity.UploadEventSuccessorOrInProgress();
                               eventSuccessorOrInProgress.isFinished = true;
                               rxBus.send(eventSuccessorOrInProgress);
                           }
                       },
                       throwable -> {

                           // Failure leaves isUploaded unchanged, clears only the queue flag, and
                           // shows the throwable's message in the notification.
                           dbVideo.setIsInQueue(0);

                           ProcessStudyVideoRepository.addOrUpdateVideoToDb(this, dbVideo, true);

                           mBuilder.setOngoing(false);
                           mBuilder.setProgress(100, 100, false);
                           mBuilder.setContentText(dbVideo.getTitle() + ": " + throwable.getMessage());
                           mNotificationManager.notify(path, notificationID, mBuilder.build());
                           if(rxBus.hasObservers()) {
                               rxBus.send(new UploadVideoActivity.UploadEventFail());
                           }
                       }
               );
    }

    @Override
    public void onRequestProgress(long bytesWritten, long contentLength) {
        // startTime starts at 0, so the first call sets elapsedTime to the whole epoch time and
        // the second call already posts an update; after that, calls within 2000 ms only refresh
        // elapsedTime.
        if (elapsedTime > 2000) {
            // update progress notification and restart the timer
            startTime = System.currentTimeMillis();
            elapsedTime = 0;
            // The notification is rebuilt on the main looper with the values captured from this
            // callback.
            new Handler(Looper.getMainLooper()).post(() -> {
                // Float arithmetic gives whole percent, e.g. 5,000,000 of 20,000,000 bytes gives
                // 25.
                int progress = (int) (100.0F * bytesWritten / contentLength);
                mBuilder.setProgress(100, progress, false);
                mBuilder.setContentText(video.getTitle() + ": uploading " + progress + "%");
                mNotificationManager.notify(path, notificationID, mBuilder.build());
            });
        } else {
            elapsedTime = System.currentTimeMillis() - startTime;
        }
    }
}
