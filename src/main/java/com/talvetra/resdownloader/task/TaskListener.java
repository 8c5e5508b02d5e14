package com.talvetra.resdownloader.task;

/**
 * Outcome of a download task: success with a code, or an error (state and message / exception).
 */
public interface TaskListener {

    void onSuccess(int code);

    void onError(int errorNo, String errorMessage);

    void onException(int errorNo, Exception e);
}
