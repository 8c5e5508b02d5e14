/*
 * Turns platform android.app FragmentManager lifecycle events into calls on a FragmentCallback,
 * handing on the manager and fragment as plain objects. Each override calls the base method first
 * and then passes the same arguments on, so the callback sees events in the platform's own order.
 * The platform registration method exists only from API 26, which is why the class targets O and
 * FragmentMonitor registers it only when SDK_INT is at least O.
 */
package com.galravan.apm.framework.lifecycle;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

@TargetApi(Build.VERSION_CODES.O)
@SuppressWarnings("unused")
public class PlatformFragmentForwarder extends FragmentManager.FragmentLifecycleCallbacks {
    /**
     * Called by every override without a null check, so the constructor must receive a non-null
     * callback.
     */
    private FragmentCallback callback;

    public PlatformFragmentForwarder(FragmentCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFragmentActivityCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        super.onFragmentActivityCreated(fm, f, savedInstanceState);
        // fm and f arrive as android.app.FragmentManager and android.app.Fragment, not androidx
        // types, so a receiver checks the type before casting.
        callback.onFragmentActivityCreated(fm,f,savedInstanceState);
    }

    @Override
    public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
        super.onFragmentAttached(fm, f, context);
        callback.onFragmentAttached(fm,f,context);
    }

    @Override
    public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        super.onFragmentCreated(fm, f, savedInstanceState);
        callback.onFragmentCreated(fm,f,savedInstanceState);
    }

    @Override
    public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
        super.onFragmentDestroyed(fm, f);
        callback.onFragmentDestroyed(fm,f);
    }

    @Override
    public void onFragmentDetached(FragmentManager fm, Fragment f) {
        super.onFragmentDetached(fm, f);
        callback.onFragmentDetached(fm,f);
    }

    @Override
    public void onFragmentPaused(FragmentManager fm, Fragment f) {
        super.onFragmentPaused(fm, f);
        callback.onFragmentPaused(fm,f);
    }

    @Override
    public void onFragmentPreAttached(FragmentManager fm, Fragment f, Context context) {
        super.onFragmentPreAttached(fm, f, context);
        // The pre events fire before the fragment's own onAttach and onCreate, and the matching
        // plain events after them.
        callback.onFragmentPreAttached(fm,f,context);
    }

    @Override
    public void onFragmentPreCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        super.onFragmentPreCreated(fm, f, savedInstanceState);
        callback.onFragmentPreCreated(fm,f,savedInstanceState);
    }

    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment f) {
        super.onFragmentResumed(fm, f);
        callback.onFragmentResumed(fm,f);
    }

    @Override
    public void onFragmentSaveInstanceState(FragmentManager fm, Fragment f, Bundle outState) {
        super.onFragmentSaveInstanceState(fm, f, outState);
        // The callback may write into outState, and what it adds is saved with the fragment's
        // state.
        callback.onFragmentSaveInstanceState(fm,f,outState);
    }

    @Override
    public void onFragmentStarted(FragmentManager fm, Fragment f) {
        super.onFragmentStarted(fm, f);
        callback.onFragmentStarted(fm,f);
    }

    @Override
    public void onFragmentStopped(FragmentManager fm, Fragment f) {
        super.onFragmentStopped(fm, f);
        callback.onFragmentStopped(fm,f);
    }

    @Override
    public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
        super.onFragmentViewCreated(fm, f, v, savedInstanceState);
        // v is the view returned by the fragment's onCreateView.
        callback.onFragmentViewCreated(fm,f,v,savedInstanceState);
    }

    @Override
    public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
        super.onFragmentViewDestroyed(fm, f);
        // Fired when the fragment's view is removed, ahead of onFragmentDestroyed for the fragment
        // itself.
        callback.onFragmentViewDestroyed(fm,f);
    }
}
