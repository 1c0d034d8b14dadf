package com.talsavex.library.base;

import android.content.Context;

import rx.subscriptions.CompositeSubscription;

/**
 * view and mvpView hold the same object; subclasses use either name.
 */
public abstract class BasePresenter<V> {

    public Context context;
    public V view;
    public V mvpView;
    public CompositeSubscription subscriptions = new CompositeSubscription();

    public void attachView(V view) {
        this.view = view;
        this.mvpView = view;
    }

    public void start() {
        init();
    }

    /**
     * Called by start() after the view is attached. Subclasses that need set-up override it.
     */
    public void init() {
    }

    public void detachView() {
        subscriptions.unsubscribe();
        view = null;
        mvpView = null;
    }
}
