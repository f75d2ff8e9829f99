/*
 * Adapts an RxJava Observer to the three callbacks that BasePresenter.submitRequest and its
 * callers use.
 */
package com.nj.baijiayun.module_common.base;

import com.nj.baijiayun.module_public.helper.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Turns a request's outcome into onSuccess or onFail. A BaseResponse whose result is not "ok"
 * goes to onFail with its msg.
 */
public abstract class BaseObserver<T> implements Observer<T> {
    public abstract void onPreRequest();

    public abstract void onSuccess(T t);

    public abstract void onFail(Exception e);

    @Override
    public void onSubscribe(Disposable d) {
        onPreRequest();
    }

    @Override
    public void onNext(T t) {
        // A null result also fails, and a null msg gives an exception with a null message; values
        // that are not a BaseResponse always go to onSuccess.
        if (t instanceof BaseResponse && !"ok".equals(((BaseResponse) t).getResult())) {
            onFail(new Exception(((BaseResponse) t).getMsg()));
        } else {
            onSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Throwables that are not Exceptions are wrapped, so onFail always receives a single type.
        onFail(e instanceof Exception ? (Exception) e : new Exception(e));
    }

    @Override
    public void onComplete() {
    }
}
