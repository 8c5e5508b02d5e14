package com.pelrotia.matchmaker.util;

import com.pelrotia.matchmaker.net.Exception.ApiException;
import com.pelrotia.matchmaker.net.Exception.CustomException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer that hands each item to onHnNext; failures that are not already ApiExceptions are
 * mapped by CustomException (which tells the user about network problems).
 */
public abstract class HnObserver<T> implements Observer<T> {
    protected Disposable disposable;

    public abstract void onHnNext(T t);

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
    }

    @Override
    public void onNext(T t) {
        onHnNext(t);
    }

    @Override
    public void onError(Throwable e) {
        if (!(e instanceof ApiException)) {
            CustomException.handleException(e);
        }
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
    }

    public void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
