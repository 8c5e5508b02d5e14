package com.pelrotia.matchmaker.hongniang.listener;

/**
 * Outcome of a follow request: success or error, then finish.
 */
public interface FollowListener {
    void onSuccess();

    void onError(Throwable throwable);

    void onFinish();
}
