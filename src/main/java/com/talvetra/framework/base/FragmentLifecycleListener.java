package com.talvetra.framework.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Callbacks for each fragment lifecycle step, fanned out by FragmentLifecycleDispatcher to every
 * registered listener.
 */
public interface FragmentLifecycleListener {
    /**
     * Called before the Fragment is attached
     *
     * @param f           The Fragment being attached
     */
    public void onFragmentPreAttached(Fragment f);

    /**
     * Called when the Fragment instance is first created
     *
     * @param f           The Fragment being created
     * @param savedInstanceState The saved instance state of the fragment
     */
    public void onFragmentCreated(Fragment f, Bundle savedInstanceState);

    /**
     * Called when the Fragment instance is attached to its activity
     *
     * @param f           The Fragment which is being attached
     * @param context The context of the activity to which the fragment is being attached
     */
    public void onFragmentAttached(Fragment f, Activity context);

    /**
     * Called when the fragment's activity has been created and this fragment's view hierarchy instantiated.
     *
     * @param f               The fragment being activated.
     * @param savedInstanceState The saved instance state of the fragment
     */
    public void onFragmentActivityCreated(Fragment f, Bundle savedInstanceState);

    /**
     * Called when the fragment's view hierarchy has been instantiated
     *
     * @param f               The fragment being activated.
     * @param inflater           The inflater used to inflate the view hierarchy
     * @param container          The container to which this fragment should be attached to.
     * @param savedInstanceState The saved instance state of the fragment
     */
    public void onFragmentCreateView(Fragment f, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Called when the fragment's view hierarchy has been destroyed
     *
     * @param f               The fragment whose view hierarchy has been destroyed.
     */
    public void onFragmentViewDestroyed(Fragment f);

    /**
     * Called when the Fragment instance is being started
     *
     * @param f The Fragment being started
     */
    public void onFragmentStarted(Fragment f);

    /**
     * Called when the Fragment instance is being resumed
     *
     * @param f The Fragment being resumed
     */
    public void onFragmentResumed(Fragment f);

    /**
     * Called when the Fragment instance is being paused
     *
     * @param f The Fragment being paused
     */
    public void onFragmentPaused(Fragment f);

    /**
     * Called when the view hierarchy associated with the fragment is being created
     *
     * @param f The Fragment whose view hierarchy is being created
     */
    public void onFragmentViewCreated(Fragment f);

    /**
     * Called when the Fragment instance is stopped
     *
     * @param f The Fragment being stopped.
     */
    public void onFragmentStopped(Fragment f);

    /**
     * Called when instance state of the Fragment is being saved
     *
     * @param f           The Fragment being saved
     * @param outState The bundle used to save the instance state of the Fragment
     */
    public void onFragmentSaveInstanceState(Fragment f, Bundle outState);

    /**
     * Called when the fragment is detached from its associated activity (and context).
     *
     * @param f The Fragment being detached
     */
    public void onFragmentDetached(Fragment f);

    /**
     * Called when the Fragment instance is being destroyed
     *
     * @param f The Fragment being destroyed
     */
    public void onFragmentDestroyed(Fragment f);

    /**
     * Called before the Fragment is being destroyed
     *
     * @param f The Fragment about to be destroyed
     */
    public void onFragmentPreDestroy(Fragment f);
}
