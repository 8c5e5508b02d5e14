package com.pelrotia.matchmaker.view.statelayout;

/**
 * The loading / content / empty / retry switcher of view.state, under the name pages import.
 */
public class StateLayoutManager extends com.pelrotia.matchmaker.view.state.StateLayoutManager {

    public interface OnRetryListener extends com.pelrotia.matchmaker.view.state.StateLayoutManager.OnRetryListener {
    }

    public StateLayoutManager(Object object) {
        super(object, null);
    }

    public StateLayoutManager(Object object, OnRetryListener retryListener) {
        super(object, retryListener);
    }

    public void showEmpty(String msg) {
        showEmptyMessage(msg);
    }
}
