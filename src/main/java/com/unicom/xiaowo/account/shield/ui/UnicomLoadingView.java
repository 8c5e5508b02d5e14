/*
 * ImageView that loads an animation resource by name in every constructor and gives it a linear
 * interpolator. startAnimation and stopAnimation do no animation work directly; each posts a task
 * wrapping this view to a Handler on the main looper, so the task runs later on the UI thread
 * whichever thread made the call.
 */
package com.unicom.xiaowo.account.shield.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.unicom.xiaowo.account.shield.utils.ResourceUtils;

public class UnicomLoadingView extends ImageView {
    Animation mAnimation = null;
    private LinearInterpolator mLinearInterpolator = null;
    /**
     * Bound to the main looper, so posted start and stop tasks always run on the UI thread.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    public UnicomLoadingView(Context context) {
        super(context);
        initView(context);
    }

    public UnicomLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public UnicomLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Every constructor calls this, so each instance has its animation and linear interpolator
     * ready before any start task is posted.
     */
    private void initView(Context context) {
        // 动画
        mAnimation = AnimationUtils.loadAnimation(context, ResourceUtils.getAnimId(context, "unicom_anim_loading"));
        // 向动画添加插入器
        mLinearInterpolator = new LinearInterpolator();
        mAnimation.setInterpolator(mLinearInterpolator);
    }

    /**
     * A no-argument overload, separate from View.startAnimation(Animation); it only queues a task,
     * so the animation begins on a later UI-thread pass.
     */
    public void startAnimation() {
        try {
            uiHandler.post(new StartAnimationTask(this));
        } catch (Exception e) {

        }
    }

    /**
     * Also only queues a task, so a stop posted after a start runs after it, in posting order on
     * the main thread.
     */
    public void stopAnimation() {
        try {
            uiHandler.post(new StopAnimationTask(this));
        } catch (Exception e) {

        }
    }
}
