/*
 * Abstract base for a named download step: subclasses implement download(ResourceTask) and report
 * outcomes through two listeners. Errors and exceptions go through reportError and reportException
 * to the TaskListener set by setListener, while progress reaches an optional ProgressListener
 * along with the task itself. The mode field holds one of the STATE_ constants, starting at
 * STATE_IDLE, and subclasses may change it.
 */
package com.talvetra.resdownloader.task;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import com.talvetra.resdownloader.ResourceTask;

public abstract class DownloadTask2 {

    /**
     * Starts idle; setMode is the only way it changes.
     */
    private int mode = DownloadTask2.STATE_IDLE;

    private final String name;

    private ProgressListener progressListener;

    private TaskListener listener;

    public static final int STATE_IDLE = 1;

    public static final int STATE_RUNNING = 2;

    public static final int STATE_PAUSED = 3;

    public static final int STATE_FAILED = 4;

    public static final int STATE_SUCCESS = 5;

    protected ProgressListener getProgressListener() {
        return progressListener;
    }

    public TaskListener getListener() {
        return listener;
    }

    /**
     * Source retention only, so setMode still accepts any int at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StateFlag {

    }

    public int getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }

    public abstract boolean download(ResourceTask task);

    public DownloadTask2(String name) {
        this.name = name;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }


    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    /**
     * Requires setListener to have been called first; with no listener this throws
     * NullPointerException.
     */
    public void reportError(int errorNo, String errorMessage) {
        listener.onError(errorNo, errorMessage);
    }

    public void reportException(int errorNo, Exception e) {
        listener.onException(errorNo, e);
    }

    public void setMode(@StateFlag int mode) {
        this.mode = mode;
    }

    /**
     * Receives the task so one listener can serve several tasks.
     */
    public interface ProgressListener {
        void onProgress(float percent, double speed, DownloadTask2 task);
    }
}
