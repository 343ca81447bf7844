/*
 * Keeps pinging the server in the background while the service is started. Each start command
 * creates a new composite subscription and schedules the ping. Destroying the service clears that
 * subscription, which stops the timer.
 */
package com.syrilia.w2mo.mobile.library.ui.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.syrilia.w2mo.mobile.library.W2MOBase;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PingService extends Service {
    /**
     * Holds the ping timer's subscription so onDestroy can cancel it.
     */
    private CompositeSubscription subscription;

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, not bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        subscription.clear();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        subscription = new CompositeSubscription();
        pingServer();

        return super.onStartCommand(intent, flags, startId);
    }

    private void pingServer() {
        final Observable<Void> observable = W2MOBase.getGeneralW2MOService().pingAsObservable();

        // The ping observable is built once, and flatMap subscribes to it again on each tick, so
        // the first ping comes only after the first 100-second wait. retry(10) resubscribes the
        // whole chain, restarting the interval, so the eleventh error reaches the subscriber's
        // error handler and ends pinging.
        subscription.add(Observable.interval(100, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).flatMap(aLong -> observable).doOnError(throwable -> Log.e(PingService.class.getCanonicalName(), "PING ERROR " + throwable.getMessage())).retry(10).subscribe(aVoid -> {
        }, throwable -> Log.e(PingService.class.getCanonicalName(), "PING ERROR " + throwable.getMessage())));
    }
}
