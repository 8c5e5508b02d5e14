package com.pelrotia.matchmaker;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler that holds its owner weakly; getRef returns null once the owner is gone.
 */
public class WeakContextHandler<T> extends Handler {

    private final WeakReference<T> mRef;

    public WeakContextHandler(T ref) {
        super(Looper.getMainLooper());
        mRef = new WeakReference<>(ref);
    }

    public T getRef() {
        return mRef.get();
    }
}
