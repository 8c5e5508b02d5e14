/*
 * Loads frames for a source string synchronously. The constructor hands the work to a
 * FrameLoadTask on a new cached thread pool, waits for it to finish, and records how long that
 * took; callers then read the results through getFrames and getLoadTime.
 */
package com.talvetra.justice.frames;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public final class FrameExtractor {

    private ArrayList<Bitmap> frames;
    /**
     * Wall-clock milliseconds spent in the constructor's extraction, stored as a float.
     */
    private float loadTime = 0;

    public FrameExtractor(String source, Context context) {
        long startTime = System.currentTimeMillis();
        this.frames = extractFrames(source, context);
        long endTime = System.currentTimeMillis();
        loadTime = endTime - startTime;
    }

    private static ArrayList<Bitmap> extractFrames(String source, Context context) {
        // A null or empty source gives null rather than an empty list.
        if (TextUtils.isEmpty(source)) {
            return null;
        }
        ArrayList<Bitmap> frames = new ArrayList<>();
        try {
            ExecutorService threadPool = Executors.newCachedThreadPool();
            // The 5 caps how many frames are sampled from an animation.
            FrameLoadTask task = new FrameLoadTask(context, source, 5);
            FutureTask futureTask = new FutureTask(task);
            threadPool.submit(futureTask);
            threadPool.shutdown();
            // Blocks until the task completes. If get() throws, the empty list created above is
            // returned instead.
            frames = new ArrayList<>((Collection<Bitmap>) futureTask.get());
        } catch (InterruptedException | ExecutionException exception) {
            exception.getLocalizedMessage();
        }
        return frames;
    }

    public ArrayList<Bitmap> getFrames() {
        return this.frames;
    }

    public float getLoadTime() {
        return this.loadTime;
    }
}
