package com.talvetra.baseroom.gift.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.talvetra.baseroom.gift.bean.ContinuityGiftPlayBean;
import com.talvetra.framework.utils.DisplayUtils;

/**
 * One continuous gift shown in a lane: the sender, the gift text and the avatar in a
 * {@link NormalContinuityGiftView}, kept on screen for a while and then ended. A gift that
 * continues the combo restarts the time.
 */
public class AdvanceContinuityGiftView extends FrameLayout {

    /** How long a gift stays on screen. */
    private static final long SHOW_MILLIS = 3000L;

    private final NormalContinuityGiftView normalView;
    private ContinuityGiftPlayBean giftBean;
    private ContinuityGiftPassagewayHandler.ContinuityGiftAnimEndListener animEndListener;
    private final Runnable endRunnable = this::endAnim;

    public AdvanceContinuityGiftView(Context context) {
        super(context);
        normalView = new NormalContinuityGiftView(context);
        addView(normalView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));
    }

    public void setGiftBean(ContinuityGiftPlayBean bean) {
        this.giftBean = bean;
    }

    public void setAnimEndListener(ContinuityGiftPassagewayHandler.ContinuityGiftAnimEndListener listener) {
        this.animEndListener = listener;
    }

    /**
     * @param positionType distance of the lane from the bottom, in dp
     */
    public void configNormalGiftView(int positionType, ContinuityGiftPlayBean bean) {
        LayoutParams lp = (LayoutParams) normalView.getLayoutParams();
        lp.bottomMargin = DisplayUtils.dpToPx(positionType);
        normalView.setLayoutParams(lp);
        normalView.setAnimType(bean.getAnimType());
        normalView.setTitle(bean.getTitle());
        normalView.setDesc(bean.getDesc());
        if (bean.getAvatar() != null) {
            normalView.setAvatar(bean.getAvatar());
        } else {
            normalView.setAvatarUrl(bean.getAvatarUrl());
        }
    }

    public void startPlayAnim() {
        removeCallbacks(endRunnable);
        setVisibility(VISIBLE);
        postDelayed(endRunnable, SHOW_MILLIS);
    }

    public void stopAnim() {
        removeCallbacks(endRunnable);
        endAnim();
    }

    private void endAnim() {
        ContinuityGiftPassagewayHandler.ContinuityGiftAnimEndListener l = animEndListener;
        animEndListener = null;
        giftBean = null;
        if (l != null) {
            l.onAnimEnd(this);
        }
    }
}
