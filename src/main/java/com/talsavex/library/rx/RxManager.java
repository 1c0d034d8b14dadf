package com.talsavex.library.rx;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;

/**
 * Event bus shared by all instances: an event posted through any RxManager reaches the actions
 * subscribed to its tag through every RxManager. Actions run on the main thread. clear() ends
 * the subscriptions made through this instance. Events wait in a buffer until the main thread
 * takes them.
 */
public class RxManager {

    private static final Subject<Event, Event> BUS = new SerializedSubject<>(PublishSubject.<Event>create());

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public void post(String tag, Object value) {
        BUS.onNext(new Event(tag, value));
    }

    public void setValue(String tag, Object value) {
        post(tag, value);
    }

    @SuppressWarnings("unchecked")
    public <T> void subscribe(final String tag, final Action1<T> action) {
        subscriptions.add(BUS.filter(new Func1<Event, Boolean>() {
            @Override
            public Boolean call(Event event) {
                return tag.equals(event.tag);
            }
        }).map(new Func1<Event, T>() {
            @Override
            public T call(Event event) {
                return (T) event.value;
            }
        }).onBackpressureBuffer().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<T>() {
            @Override
            public void call(T value) {
                // An action that throws ends neither its subscription nor the later events.
                try {
                    action.call(value);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        }));
    }

    public <T> void observe(String tag, Action1<T> action) {
        subscribe(tag, action);
    }

    public void add(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public void clear() {
        subscriptions.clear();
    }

    private static class Event {
        final String tag;
        final Object value;

        Event(String tag, Object value) {
            this.tag = tag;
            this.value = value;
        }
    }
}
