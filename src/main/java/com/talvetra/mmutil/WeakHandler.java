package com.talvetra.mmutil;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler that holds its target weakly, so pending messages do not keep it alive;
 * the reference is null once the target has been collected.
 */
public class WeakHandler<T> extends Handler {

    private final WeakReference<T> reference;

    public WeakHandler(T referenceObj) {
        super(Looper.getMainLooper());
        reference = new WeakReference<>(referenceObj);
    }

    public T getReference() {
        return reference.get();
    }

    public T getRef() {
        return reference.get();
    }
}
