package com.syrilia.w2mo.mobile.library.utils.rx;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * An event bus on an RxJava subject: events sent are passed to the observers subscribed at the
 * time, from any thread.
 */
public class RxBus
{
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public void send(Object event)
    {
        bus.onNext(event);
    }

    public Observable<Object> toObserverable()
    {
        return bus;
    }

    public boolean hasObservers()
    {
        return bus.hasObservers();
    }
}
