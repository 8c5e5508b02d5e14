/*
 * Base class for one step in a chain of fragments that a StepHost moves through, each step linked
 * to its neighbours by previousFragment and nextFragment. The host calls dispatchStepIn and
 * dispatchStepOut as it shows and hides steps. These become onStepIn2 and onStepOut only once the
 * fragment has loaded; a step-in that arrives earlier is held in pendingStepIn and delivered from
 * doLazyLoad. Back presses are handed to the host so it can return to the previous step.
 */
package com.talvetra.framework.base;

import com.talvetra.mmutil.log.Log4Android;
import com.talvetra.mmutil.task.ThreadUtils;

/**
 * 单步Fragment，分步操作时使用此Fragment
 */
public abstract class BaseStepFragment extends BaseFragment
{
    /**
     * Neighbouring steps, kept up to date by the host activity; a null previousFragment means back
     * presses are not handled here.
     */
    protected BaseStepFragment previousFragment;
    protected BaseStepFragment nextFragment;

    /**
     * Set by the host right after it instantiates the step; back handling calls it, so it must be
     * set before the step is shown.
     */
    private StepHost stepController;
    /**
     * Set when a step-in arrives before loading and cleared after doLazyLoad delivers it, so
     * onStepIn2 runs once for that step-in.
     */
    private boolean pendingStepIn = false;

    private boolean backToPreviousFrame()
    {
        if (previousFragment != null)
        {
            Log4Android.getInstance().debug("BaseStepFragment[" + BaseStepFragment.class.getSimpleName() + "] ==* backToPreviousFrame");
            // The host's isStepEnabled performs the move back itself and returns true only when
            // there was a step to return to.
            return stepController.isStepEnabled();
        }
        return false;
    }

    protected void dispatchStepIn()
    {
        if (isLoaded())
        {	// 已经onLoad()过了
            Log4Android.getInstance().debug("BaseStepFragment[" + BaseStepFragment.class.getSimpleName() + "] ==* dispatchStepIn");
            onStepIn2();
        }
        else
        {
            Log4Android.getInstance().debug("BaseStepFragment[" + BaseStepFragment.class.getSimpleName() + "] ==* dispatchStepIn : mark needDispatchStepIn after onLoad()");
            pendingStepIn = true;
        }
    }

    protected void dispatchStepOut()
    {
        Log4Android.getInstance().debug("BaseStepFragment[" + BaseStepFragment.class.getSimpleName() + "] ==* dispatchStepOut");
        // An unloaded fragment gets no onStepOut, and unlike dispatchStepIn nothing is queued for
        // later.
        if (isLoaded())
        {	// 已onLoad()
            onStepOut();
        }
    }

    /**
     * 当前fragment进入前台时的回调
     */
    public void onStepIn2()
    {
        Log4Android.getInstance().debug("BaseStepFragment[" + BaseStepFragment.class.getSimpleName() + "] ==* onStepIn");
    }

    /**
     * 当前fragment滑出前台时的回调
     */
    public void onStepOut()
    {
        Log4Android.getInstance().debug("BaseStepFragment[" + BaseStepFragment.class.getSimpleName() + "] ==* onStepOut");
    }

    protected void setStepController(StepHost controller)
    {
        stepController = controller;
    }

    /**
     * 是否保持引用
     */
    public boolean isKeepAlive()
    {
        return true;
    }

    @Override
    void doLazyLoad()
    {
        super.doLazyLoad();
        Log4Android.getInstance().debug("BaseStepFragment[" + BaseStepFragment.class.getSimpleName() + "] ==* doLazyLoad");

        // Deferred and tagged with hashCode(), the same tag onDestroyView cancels, so a pending
        // step-in is dropped if the view goes first.
        ThreadUtils.post(hashCode(), new Runnable(){
            @Override
            public void run()
            {
                if (pendingStepIn)
                {
                    Log4Android.getInstance().debug("BaseStepFragment[" + getClass().getSimpleName() + "] ==* doLazyLoad : invoke onStepIn()");
                    onStepIn2();
                    pendingStepIn = false;
                }
                else
                {
                    Log4Android.getInstance().debug("BaseStepFragment[" + getClass().getSimpleName() + "] ==* doLazyLoad : need not invoke onStepIn()");
                }
            }
        });
    }

    @Override
    public void onDestroyView()
    {
        ThreadUtils.cancelAll(hashCode());
        super.onDestroyView();
    }

    @Override
    public boolean handleBackPressed()
    {
        return backToPreviousFrame();
    }
}
