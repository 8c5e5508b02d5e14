/*
 * Shows a relay tunnel that slides in from the left when a relay message matches the gift the user
 * last clicked. It slides the tunnel out after a delay, or when the clicked gift or the target
 * user changes. onGiftClick records the selected gift. setData accepts only messages for that
 * gift, adds one GiftRelayTunnelView if the container is empty, forwards the message to it and
 * re-arms a delayed hide. The hide animation's end callback calls hideTunnel, which clears the
 * child, gift, id and delay, so the next matching message starts from an empty container.
 */
package com.talvetra.baseroom.gift.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvetra.baseroom.gift.bean.BaseGift;
import com.talvetra.baseroom.gift.bean.IMGiftRelay;
import com.talvetra.framework.utils.DisplayUtils;
import com.talvetra.mmutil.StringUtils;
import com.talvetra.mmutil.task.ThreadUtils;

public class GiftRelayTunnelAnimContainerView extends FrameLayout {

    private AnimatorSet mShowAnimatorSet;
    private AnimatorSet mHideAnimatorSet;
    private int mTop = DisplayUtils.dpToPx(80);

    @Nullable
    private GiftRelayTunnelView mGiftRelayTunnelView;

    private String mGiftId;
    private int mTime;

    public GiftRelayTunnelAnimContainerView(@NonNull Context context) {
        this(context, null);
    }

    public GiftRelayTunnelAnimContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftRelayTunnelAnimContainerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Only called when the container has no children, so at most one tunnel exists at a time.
     */
    private void addTunnelView() {
        mGiftRelayTunnelView = new GiftRelayTunnelView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = mTop;
        addView(mGiftRelayTunnelView, layoutParams);
        showAnim();
    }


    private void showAnim() {
        mShowAnimatorSet = new AnimatorSet();
        // Moves the tunnel from 220dp off to the left back to its laid-out position over 500ms;
        // hideAnim runs the reverse range.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mGiftRelayTunnelView, "translationX", -DisplayUtils.dpToPx(220), 0);
        mShowAnimatorSet.playTogether(animator);
        mShowAnimatorSet.setDuration(500);
        mShowAnimatorSet.start();
    }


    private void hideAnim() {
        mHideAnimatorSet = new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator.ofFloat(mGiftRelayTunnelView, "translationX", 0, -DisplayUtils.dpToPx(220));
        mHideAnimatorSet.playTogether(animator);
        mHideAnimatorSet.setDuration(500);
        mHideAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The tunnel is removed only after it has slid out, so it stays visible until it
                // has left the screen.
                hideTunnel();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mHideAnimatorSet.start();
    }

    private void hideTunnel() {
        removeAllViews();
        mGiftRelayTunnelView = null;
        mLastGift = null;
        mGiftId = "";
        mTime = 0;
    }


    /**
     * 刚开始点击礼物
     */

    private BaseGift mLastGift;

    public void onGiftClick(BaseGift baseGift) {
        // The new gift is stored before the check, so later setData calls are compared against it.
        // A tunnel showing a different non-empty gift id slides out, while clicking the same gift
        // keeps it.
        mLastGift = baseGift;
        if (mGiftRelayTunnelView != null && mLastGift != null
                && !StringUtils.isEmpty(mGiftId)
                && !mGiftId.equals(mLastGift.getId())
        ) {
            hideAnim();
        }
    }

    /**
     * 关系有变必须消息
     */
    public void giftTargetUserUpdate() {
        if (mGiftRelayTunnelView != null) {
            hideAnim();
        }
    }

    public void resetAll() {
        if (mShowAnimatorSet != null) {
            mShowAnimatorSet.cancel();
        }
        if (mHideAnimatorSet != null) {
            mHideAnimatorSet.cancel();
        }

        hideTunnel();

    }

    public void setData(IMGiftRelay imGiftRelay) {

        if (imGiftRelay == null || mLastGift == null) {
            return;
        }
        //id不相等
        if (!StringUtils.isEmpty(imGiftRelay.giftId) && !imGiftRelay.giftId.equals(mLastGift.getId())) {
            return;
        }

        mGiftId = imGiftRelay.giftId;
        // The delay is only refreshed when the clicked gift has relay info. Otherwise the previous
        // value is kept, which is 0 after hideTunnel, so the hide is posted with no delay.
        if (mGiftId.equals(mLastGift.getId())) {
            if (mLastGift.getRelayInfo() != null) {
                mTime = mLastGift.getRelayInfo().disappearTime;
            }
        }

        if (getChildCount() == 0) {
            addTunnelView();
        }

        if (mGiftRelayTunnelView != null) {
            mGiftRelayTunnelView.setData(imGiftRelay);
        }


        // Cancelling first means each accepted message restarts the countdown; for example,
        // disappearTime 5 hides 5000ms after the latest message.
        ThreadUtils.cancel(getTaskTag());
        ThreadUtils.postDelayed(getTaskTag(), new Runnable() {
            @Override
            public void run() {
                hideAnim();
            }
        }, mTime * 1000);

    }

    private String getTaskTag() {
        return GiftRelayTunnelAnimContainerView.class.getSimpleName();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The pending hide is cancelled before teardown so it cannot start an animation on a
        // detached, emptied container.
        ThreadUtils.cancel(getTaskTag());
        if (mShowAnimatorSet != null) {
            mShowAnimatorSet.cancel();
        }
        if (mHideAnimatorSet != null) {
            mHideAnimatorSet.cancel();
        }
        hideTunnel();
        super.onDetachedFromWindow();
    }
}
