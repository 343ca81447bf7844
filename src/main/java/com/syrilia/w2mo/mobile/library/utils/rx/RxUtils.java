/*
 * Adds RxJava 1 handling to API observables: logging in again after an unauthorized response, and
 * running work on the io scheduler with results delivered on the Android main thread. Both relogin
 * methods build the login observable once, at the moment they are called, from credentials found
 * by getLoginObservableOrNull, so credentials changed later are not seen by an observable that is
 * already wrapped. Only a RetrofitException of kind UNAUTHORIZED starts a relogin. Every other
 * error is passed on unchanged, and so is any error when no credentials exist.
 */
package com.syrilia.w2mo.mobile.library.utils.rx;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.syrilia.w2mo.connectivity.httpExceptions.RetrofitException;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.db.UserCredentialsRepository;
import com.syrilia.w2mo.mobile.library.entities.domain.UserCredentials;
import com.syrilia.w2mo.mobile.library.ui.utils.Utils;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxUtils
{
    private RxUtils()
    {
    }

    /**
     * On an unauthorized error, the login observable is resubscribed up to three more times if it
     * fails, for four attempts in all. Each value it emits then subscribes again to the original,
     * unwrapped observable, so a second unauthorized error reaches the subscriber instead of
     * looping. The relogin chain runs on io and delivers on the main thread.
     */
    public static <T> Observable<T> addReloginLogic(Observable<T> observable)
    {
        Observable<Void> reloginObservable = getLoginObservableOrNull();
        return observable.onErrorResumeNext(throwable ->
                                                    (throwable instanceof RetrofitException && ((RetrofitException) throwable).getKind().equals(RetrofitException.Kind.UNAUTHORIZED)) && reloginObservable != null ?
                                                            reloginObservable
                                                                    .retry(3L)
                                                                    .flatMap(aVoid -> observable)
                                                                    .subscribeOn(Schedulers.io())
                                                                    .observeOn(AndroidSchedulers.mainThread())
                                                            : Observable.error(throwable));
    }

    /**
     * Same relogin path as addReloginLogic, but the retried chain gets no schedulers, so the
     * caller's own subscribeOn and observeOn decide the threads.
     */
    public static <T> Observable<T> addReloginLogicWithoutSchedulers(Observable<T> observable)
    {
        Observable<Void> reloginObservable = getLoginObservableOrNull();
        return observable.onErrorResumeNext(throwable ->
                                                    (throwable instanceof RetrofitException && ((RetrofitException) throwable).getKind().equals(RetrofitException.Kind.UNAUTHORIZED)) && reloginObservable != null ?
                                                            reloginObservable
                                                                    .retry(3L)
                                                                    .flatMap(aVoid -> observable)
                                                            : Observable.error(throwable));
    }

    public static <T> Observable<T> wrapAsync(Observable<T> observable)
    {
        return wrapAsync(observable, Schedulers.io());
    }

    private static <T> Observable<T> wrapAsync(Observable<T> observable,
                                               Scheduler scheduler)
    {
        return observable
                .subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns null when no credentials can be found, and both relogin methods then treat relogin
     * as impossible.
     */
    private static Observable<Void> getLoginObservableOrNull()
    {
        UserCredentials userCredentials;
        // CRM builds take the user name and password from the first Android account of the app's
        // account type; other builds read the credentials saved for the current server host.
        if (Utils.isCRMApp(W2MOBase.getAppContext()))
        {
            AccountManager accountManager = AccountManager.get(W2MOBase.getAppContext());
            if (accountManager.getAccountsByType(Utils.getAccountType()).length == 0)
            {
                return null;
            }
            Account account = accountManager.getAccountsByType(Utils.getAccountType())[0];
            userCredentials = new UserCredentials(
                    Utils.getServerHost(W2MOBase.getAppContext()),
                    account.name,
                    accountManager.getPassword(account),
                    Utils.getServerLocation(W2MOBase.getAppContext())
            );
        }
        else
        {
            userCredentials = UserCredentialsRepository
                    .getUserCredentials(W2MOBase.getAppContext(), Utils.getServerHost(W2MOBase.getAppContext()));
        }
        return userCredentials != null ?
                W2MOBase.getGeneralW2MOService().loginObservable(userCredentials.getUserName(), userCredentials.getPassword()) :
                null;
    }

}
