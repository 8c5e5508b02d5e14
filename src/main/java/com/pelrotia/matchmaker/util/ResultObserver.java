/*
 * Base RxJava observer that keeps the subscription's Disposable and passes each value with it to
 * onValue, so a subclass can cancel from inside its handler.
 */
package com.pelrotia.matchmaker.util;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class ResultObserver<T> implements Observer<T> {
    public ResultObserver() {
    }

    @Override
    public void onNext(T t) {
        //把结果交给实现类处理，出错时转到onError
        try {
            onValue(t, disposable);
        } catch (Exception e) {
            // onError does nothing here, so exceptions from onValue are swallowed unless a
            // subclass overrides it.
            onError(e);
        }
    }


    @Override
    public void onSubscribe(Disposable disposable) {
        this.disposable = disposable;
    }

    private Disposable disposable;
    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
    }

    public abstract void onValue(T t, Disposable d);    //将结果抛出
}
