/*
 * Provides one process-wide event bus. post pushes any object into a shared subject, and
 * toObservable gives subscribers a stream filtered to one event class.
 */
package com.sohu.quicknews.commonLib.event;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Singleton rxbus
 */
public class RxBus {

    private static volatile RxBus instance;

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    /**
     * The serialized wrapper lets post run from several threads at once; subscribers receive only
     * events posted after they subscribe.
     */
    private final Subject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());

    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType also passes subclasses of eventType, cast to T.
        return subject.ofType(eventType);
    }

    public void post(Object event) {
        subject.onNext(event);
    }
}
