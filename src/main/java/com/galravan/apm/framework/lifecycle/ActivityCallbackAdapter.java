/*
 * Provides an ActivityMonitor.ActivityCallback whose twelve methods all do nothing, so a subclass
 * overrides only the lifecycle steps it cares about; FragmentMonitor extends it anonymously to use
 * just beforeActivityCreate.
 */
package com.galravan.apm.framework.lifecycle;

import android.app.Activity;
import android.os.Bundle;

@SuppressWarnings("unused")
public class ActivityCallbackAdapter implements ActivityMonitor.ActivityCallback {
    /**
     * Called by the Instrumentation proxy ahead of the activity's own onCreate; savedInstanceState
     * is null on a first launch and holds the saved state when the activity is recreated.
     */
    @Override
    public void beforeActivityCreate(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void afterActivityCreate(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void beforeActivityStart(Activity activity) {

    }

    @Override
    public void afterActivityStart(Activity activity) {

    }

    @Override
    public void beforeActivityResume(Activity activity) {

    }

    @Override
    public void afterActivityResume(Activity activity) {

    }

    @Override
    public void beforeActivityPause(Activity activity) {

    }

    @Override
    public void afterActivityPause(Activity activity) {

    }

    @Override
    public void beforeActivityStop(Activity activity) {

    }

    @Override
    public void afterActivityStop(Activity activity) {

    }

    @Override
    public void beforeActivityDestroy(Activity activity) {

    }

    @Override
    public void afterActivityDestroy(Activity activity) {

    }
}
