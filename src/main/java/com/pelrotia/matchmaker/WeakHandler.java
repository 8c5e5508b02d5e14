/*
 * Handler holding its target only weakly, so getReference returns null once the target is garbage
 * collected.
 */
package com.pelrotia.matchmaker;

import android.os.Handler;

import java.lang.ref.WeakReference;

public class WeakHandler<T> extends Handler {

    private WeakReference<T> mReference;

    public WeakHandler(T referenceObj) {
        mReference = new WeakReference<>(referenceObj);
    }

    public T getReference() {
        return mReference != null ? mReference.get() : null;
    }
}
