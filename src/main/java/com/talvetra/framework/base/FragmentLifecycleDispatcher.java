/*
 * Static fan-out that forwards each fragment lifecycle event to every registered
 * FragmentLifecycleListener. Listeners live in one shared static list. Each dispatch method copies
 * that list under its lock, then calls the listeners outside the lock in registration order.
 * Because of the copy, a callback that adds or removes a listener affects only later dispatches. A
 * listener receives only events dispatched after its addListener call.
 */
package com.talvetra.framework.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class FragmentLifecycleDispatcher {

    /**
     * Shared by all callers and guarded by synchronizing on the list itself. Duplicates are
     * allowed, so a listener added twice is called twice per event.
     */
    private static final ArrayList<FragmentLifecycleListener> listeners = new ArrayList<>();

    // 拷贝一份列表再回调，避免回调过程中列表被修改
    private static Object[] snapshotListeners() {
        synchronized (listeners) {
            // Returns null rather than an empty array when no listener is registered, which lets
            // each dispatch method return early.
            return (listeners.size() > 0) ? listeners.toArray() : null;
        }
    }

    /**
     * Every dispatch method has this shape: take the snapshot, return if it is null, then call the
     * matching listener method on each entry with the same arguments.
     */
    public static void dispatchFragmentCreated(Fragment f, Bundle savedInstanceState) {
        Object[] snapshot = snapshotListeners();
        if (snapshot == null)
            return;

        // If a listener throws, the loop stops and the listeners after it miss this event.
        for (int i = 0; i < snapshot.length; i++) {
            ((FragmentLifecycleListener) snapshot[i]).onFragmentCreated(f, savedInstanceState);
        }
    }

    /**
     * The Activity is passed through unchanged as the listener's context argument.
     */
    public static void dispatchFragmentAttached(Fragment f, Activity context) {
        Object[] snapshot = snapshotListeners();
        if (snapshot == null)
            return;

        for (int i = 0; i < snapshot.length; i++) {
            ((FragmentLifecycleListener) snapshot[i]).onFragmentAttached(f, context);
        }
    }

    public static void dispatchFragmentActivityCreated(Fragment f, Bundle savedInstanceState) {
        Object[] snapshot = snapshotListeners();
        if (snapshot == null)
            return;

        for (int i = 0; i < snapshot.length; i++) {
            ((FragmentLifecycleListener) snapshot[i]).onFragmentActivityCreated(f, savedInstanceState);
        }
    }

    /**
     * All four arguments are passed through to each listener as given.
     */
    public static void dispatchFragmentCreateView(Fragment f,
                                                   LayoutInflater inflater,
                                                   ViewGroup container,
                                                   Bundle savedInstanceState) {
        Object[] snapshot = snapshotListeners();
        if (snapshot == null)
            return;

        for (int i = 0; i < snapshot.length; i++) {
            ((FragmentLifecycleListener) snapshot[i]).onFragmentCreateView(f, inflater, container, savedInstanceState);
        }
    }

    public static void dispatchFragmentViewDestroyed(Fragment f) {
        Object[] snapshot = snapshotListeners();
        if (snapshot == null)
            return;

        for (int i = 0; i < snapshot.length; i++) {
            ((FragmentLifecycleListener) snapshot[i]).onFragmentViewDestroyed(f);
        }
    }

    public static void dispatchFragmentStarted(Fragment f) {
        Object[] snapshot = snapshotListeners();
        if (snapshot == null)
            return;

        for (int i = 0; i < snapshot.length; i++) {
            ((FragmentLifecycleListener) snapshot[i]).onFragmentStarted(f);
        }
    }

    public static void dispatchFragmentDetached(Fragment f) {
        Object[] snapshot = snapshotListeners();
        if (snapshot == null)
            return;

        for (int i = 0; i < snapshot.length; i++) {
            ((FragmentLifecycleListener) snapshot[i]).onFragmentDetached(f);
        }
    }

    /**
     * This event is separate from dispatchFragmentDestroyed; StepMonitor does its fragment
     * bookkeeping here.
     */
    public static void dispatchFragmentPreDestroy(Fragment f) {
        Object[] snapshot = snapshotListeners();
        if (snapshot == null)
            return;

        for (int i = 0; i < snapshot.length; i++) {
            ((FragmentLifecycleListener) snapshot[i]).onFragmentPreDestroy(f);
        }
    }

    public static void dispatchFragmentResumed(Fragment f) {
        Object[] snapshot = snapshotListeners();
        if (snapshot == null)
            return;

        for (int i = 0; i < snapshot.length; i++) {
            ((FragmentLifecycleListener) snapshot[i]).onFragmentResumed(f);
        }
    }

    public static void dispatchFragmentPaused(Fragment f) {
        Object[] snapshot = snapshotListeners();
        if (snapshot == null)
            return;

        for (int i = 0; i < snapshot.length; i++) {
            ((FragmentLifecycleListener) snapshot[i]).onFragmentPaused(f);
        }
    }

    public static void dispatchFragmentSaveInstanceState(Fragment f, Bundle outState) {
        Object[] snapshot = snapshotListeners();
        if (snapshot == null)
            return;

        for (int i = 0; i < snapshot.length; i++) {
            ((FragmentLifecycleListener) snapshot[i]).onFragmentSaveInstanceState(f, outState);
        }
    }

    public static void dispatchFragmentDestroyed(Fragment f) {
        Object[] snapshot = snapshotListeners();
        if (snapshot == null)
            return;

        for (int i = 0; i < snapshot.length; i++) {
            ((FragmentLifecycleListener) snapshot[i]).onFragmentDestroyed(f);
        }
    }

    public static void dispatchFragmentViewCreated(Fragment f) {
        Object[] snapshot = snapshotListeners();
        if (snapshot == null)
            return;

        for (int i = 0; i < snapshot.length; i++) {
            ((FragmentLifecycleListener) snapshot[i]).onFragmentViewCreated(f);
        }
    }

    public static void dispatchFragmentStopped(Fragment f) {
        Object[] snapshot = snapshotListeners();
        if (snapshot == null)
            return;

        for (int i = 0; i < snapshot.length; i++) {
            ((FragmentLifecycleListener) snapshot[i]).onFragmentStopped(f);
        }
    }

    /**
     * StepMonitor records fragments on this event, before they attach.
     */
    public static void dispatchFragmentPreAttached(Fragment f) {
        Object[] snapshot = snapshotListeners();
        if (snapshot == null)
            return;

        for (int i = 0; i < snapshot.length; i++) {
            ((FragmentLifecycleListener) snapshot[i]).onFragmentPreAttached(f);
        }
    }

    /**
     * Adds at the end of the list, so registration order is call order.
     */
    public static void addListener(FragmentLifecycleListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    /**
     * Removes only the first entry equal to the listener, so if it was added twice, one copy
     * stays.
     */
    public static void removeListener(FragmentLifecycleListener listener) {
        listeners.remove(listener);
    }
}
