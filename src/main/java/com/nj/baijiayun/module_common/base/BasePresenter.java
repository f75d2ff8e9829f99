/*
 * Base presenter: submitRequest records each subscription in a CompositeDisposable, so detachView
 * can cancel all of them at once.
 */
package com.nj.baijiayun.module_common.base;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds its view between attachView and detachView; requests still running at detach are
 * disposed.
 */
public abstract class BasePresenter<V extends BaseView> {
    /**
     * Null before attachView and again after detachView.
     */
    protected V mView;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        // Unlike dispose, clear leaves the container usable, so the presenter can be attached
        // again and submit new requests.
        disposables.clear();
        mView = null;
    }

    /**
     * Runs the request on the io scheduler and delivers its results on the main thread, until
     * detachView disposes it.
     */
    protected <T> void submitRequest(Observable<T> observable, BaseObserver<T> observer) {
        // doOnSubscribe passes the subscription's Disposable to addSubscribe as soon as the
        // observer subscribes, so even a request that has not yet answered is tracked.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::addSubscribe)
                .subscribe(observer);
    }

    public void addSubscribe(Disposable disposable) {
        disposables.add(disposable);
    }
}
