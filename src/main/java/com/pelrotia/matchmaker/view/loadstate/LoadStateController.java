package com.pelrotia.matchmaker.view.loadstate;

import android.view.View;

/**
 * Same loading/error/content switcher as view.state.LoadStateController, under the name the
 * group screens import.
 */
public class LoadStateController extends com.pelrotia.matchmaker.view.state.LoadStateController {

    public LoadStateController(View contentView, RetryListener retryListener) {
        super(contentView, retryListener);
    }
}
