package com.sohu.quicknews.commonLib.event;

import rx.Observable;
import rx.subjects.a;
import rx.subjects.b;
import rx.subjects.c;

/**
 * Singleton rxbus
 */
public class RxBus {

    private static volatile RxBus instance;

    /**
     * Double-checked locking. The volatile field makes other threads see a fully built instance.
     */
    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        // Every caller shares this one bus and its subject.
        return instance;
    }

    private final c<Object, Object> subject = new b<>(a.e());

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return subject.b(eventType);
    }

    public void post(Object event) {
        subject.a(event);
    }
}
