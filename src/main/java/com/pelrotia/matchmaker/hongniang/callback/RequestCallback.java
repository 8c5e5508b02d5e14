package com.pelrotia.matchmaker.hongniang.callback;

import com.pelrotia.matchmaker.net.HttpError;

import io.reactivex.disposables.Disposable;

/**
 * Result of a follow / greeting request made for a list row.
 */
public interface RequestCallback {
    void onSubscribe(Disposable d);

    void onSuccess();

    void onError(HttpError error);
}
