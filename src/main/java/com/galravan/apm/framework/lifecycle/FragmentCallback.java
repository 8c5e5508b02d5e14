/*
 * Receives fragment lifecycle events from both platform and androidx fragment managers, which is
 * why fm and f are typed as Object and receivers must check and cast them. Every method is an
 * empty default, so a subclass overrides only the events it needs.
 */
package com.galravan.apm.framework.lifecycle;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * FragmentMonitor's dispatcher subclasses this to fan each event out, and each forwarder calls it
 * directly with the arguments it was given.
 */
public abstract class FragmentCallback {

    public void onFragmentPreAttached(Object fm, Object f, Context context) {

    }

    public void onFragmentAttached(Object fm, Object f, Context context) {

    }

    public void onFragmentPreCreated(Object fm, Object f, Bundle savedInstanceState) {

    }

    public void onFragmentCreated(Object fm, Object f, Bundle savedInstanceState) {

    }

    public void onFragmentActivityCreated(Object fm, Object f, Bundle savedInstanceState) {

    }

    public void onFragmentViewCreated(Object fm, Object f, View view, Bundle savedInstanceState) {

    }

    public void onFragmentStarted(Object fm, Object f) {

    }

    public void onFragmentResumed(Object fm, Object f) {

    }

    public void onFragmentPaused(Object fm, Object f) {

    }

    public void onFragmentStopped(Object fm, Object f) {

    }

    public void onFragmentSaveInstanceState(Object fm, Object f, Bundle outState) {

    }

    public void onFragmentViewDestroyed(Object fm, Object f) {

    }

    public void onFragmentDestroyed(Object fm, Object f) {

    }

    public void onFragmentDetached(Object fm, Object f) {

    }
}
