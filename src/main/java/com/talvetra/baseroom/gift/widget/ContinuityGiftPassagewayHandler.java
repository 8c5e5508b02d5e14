package com.talvetra.baseroom.gift.widget;

import androidx.annotation.Nullable;

import com.talvetra.baseroom.gift.bean.ContinuityGiftPlayBean;

/**
 * One lane of continuous gift animations at a fixed height of the {@link GiftPlayWholeView}.
 * It plays one gift at a time; a gift that continues the playing combo restarts its animation.
 */
public class ContinuityGiftPassagewayHandler {

    public interface OnGiftPlayListener {
        void onGiftPlay(ContinuityGiftPlayBean bean);
    }

    public interface ContinuityGiftAnimEndListener {
        void onAnimEnd(AdvanceContinuityGiftView view);
    }

    /** Told when the lane becomes free. */
    interface LaneListener {
        void onLaneFree(ContinuityGiftPassagewayHandler handler);
    }

    private final GiftPlayWholeView wholeView;
    private final int verticalGap;
    private AdvanceContinuityGiftView giftView;
    private ContinuityGiftPlayBean playing;
    private OnGiftPlayListener onGiftPlayListener;
    private LaneListener laneListener;

    private final ContinuityGiftAnimEndListener animEndListener = new ContinuityGiftAnimEndListener() {
        @Override
        public void onAnimEnd(AdvanceContinuityGiftView view) {
            playing = null;
            wholeView.removeChildView(view);
            wholeView.checkPassageway();
            if (laneListener != null) {
                laneListener.onLaneFree(ContinuityGiftPassagewayHandler.this);
            }
        }
    };

    public ContinuityGiftPassagewayHandler(GiftPlayWholeView wholeView, int verticalGap) {
        this.wholeView = wholeView;
        this.verticalGap = verticalGap;
    }

    void setLaneListener(LaneListener laneListener) {
        this.laneListener = laneListener;
    }

    public void setOnGiftPlayListener(@Nullable OnGiftPlayListener listener) {
        this.onGiftPlayListener = listener;
    }

    public boolean isIdle() {
        return playing == null;
    }

    /** Whether the bean continues the combo playing in this lane. */
    public boolean isPlayingCombo(ContinuityGiftPlayBean bean) {
        return ContinuityGiftPlayBean.matchContinuousPlay(playing, bean);
    }

    public void play(ContinuityGiftPlayBean bean) {
        if (giftView == null) {
            giftView = new AdvanceContinuityGiftView(wholeView.getContext());
        }
        playing = bean;
        wholeView.playGiftAnimInPassageway(giftView, verticalGap, bean, animEndListener);
        if (onGiftPlayListener != null) {
            onGiftPlayListener.onGiftPlay(bean);
        }
    }

    public void stopAnim() {
        if (giftView != null) {
            giftView.stopAnim();
        }
    }

    public void hideAnim() {
        if (giftView != null) {
            giftView.stopAnim();
            wholeView.removeChildView(giftView);
            wholeView.checkPassageway();
        }
        playing = null;
    }

    public void destroy() {
        hideAnim();
        giftView = null;
        laneListener = null;
    }
}
