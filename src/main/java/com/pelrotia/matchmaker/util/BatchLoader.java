package com.pelrotia.matchmaker.util;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Collects keys asked for within a short time and hands them to the callback as one batch, so
 * a list scrolling by makes one request instead of one per row.
 */
public class BatchLoader<T> {
    private static final long BATCH_DELAY_MS = 200;

    /** Callers implement one of these; the defaults pass the batch on to the next. */
    public interface BatchCallback<T> {
        default void dispatchBatch(List<T> keys) {
            fetchPending(keys);
        }

        default void fetchPending(List<T> keys) {
            onBatchReady(keys);
        }

        default void onBatchReady(List<T> keys) {
            onKeysQueued(keys);
        }

        default void onKeysQueued(List<T> keys) {
        }
    }

    private final BatchCallback<T> callback;
    private final Set<T> pending = new LinkedHashSet<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable flush = this::flush;

    public BatchLoader(BatchCallback<T> callback) {
        this.callback = callback;
    }

    public void add(T key) {
        if (key == null) {
            return;
        }
        synchronized (pending) {
            pending.add(key);
        }
        handler.removeCallbacks(flush);
        handler.postDelayed(flush, BATCH_DELAY_MS);
    }

    public void enqueue(T key) {
        add(key);
    }

    private void flush() {
        List<T> batch;
        synchronized (pending) {
            if (pending.isEmpty()) {
                return;
            }
            batch = new ArrayList<>(pending);
            pending.clear();
        }
        if (callback != null) {
            callback.dispatchBatch(batch);
        }
    }
}
