/*
 * Full-screen layer that stacks continuity gift animation views by priority and plays them. Each
 * view's priority is its Integer tag, with 1 as the default. playGiftAnimInPassageway inserts a
 * new view ahead of the first child of higher priority, shows the layer, then configures and
 * starts the animation. The last played view is kept for stopAnim. Callers remove finished views
 * with removeChildView, then call checkPassageway to hide the layer once it is empty.
 */
package com.talvetra.baseroom.gift.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.talvetra.baseroom.gift.bean.ContinuityGiftPlayBean;

/**
 * 礼物全屏播放View
 */
public class GiftPlayWholeView extends RelativeLayout {

    private AdvanceContinuityGiftView mAdvanceContinuityGiftView;



    public GiftPlayWholeView(@NonNull Context context) {
        super(context);
    }

    public GiftPlayWholeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftPlayWholeView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GiftPlayWholeView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Children stay in ascending priority, so views with higher priority are drawn last, on top.
     * Example: tags [1, 3] and a new tag 2 give index 1 and the order [1, 2, 3]. A view with equal
     * priority goes after the existing ones, and -1 appends it at the end. A tag that is not an
     * Integer makes the cast throw.
     */
    private int getAddIndex(AdvanceContinuityGiftView advanceContinuityGiftView) {
        int index = -1;
        int priority = advanceContinuityGiftView.getTag() == null ? 1 : (Integer) advanceContinuityGiftView.getTag();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            int childPriority = view.getTag() == null ? 1 : (Integer) view.getTag();
            if (priority < childPriority) {/*有比它高优先级的展示*/
                index = i;
                break;
            }
        }
        return index;
    }

    public void playGiftAnimInPassageway(AdvanceContinuityGiftView advanceContinuityGiftView, int positionType
            , ContinuityGiftPlayBean continuityGiftPlayBean, ContinuityGiftPassagewayHandler.ContinuityGiftAnimEndListener animEndListener) {

        // A view that is already attached is reused in place and keeps its stacking position.
        if (indexOfChild(advanceContinuityGiftView) == -1) {
            addView(advanceContinuityGiftView, getAddIndex(advanceContinuityGiftView), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        mAdvanceContinuityGiftView = advanceContinuityGiftView;
        advanceContinuityGiftView.setGiftBean(continuityGiftPlayBean);
        advanceContinuityGiftView.configNormalGiftView(positionType, continuityGiftPlayBean);
        advanceContinuityGiftView.setAnimEndListener(animEndListener);
        advanceContinuityGiftView.startPlayAnim();
    }

    public void checkPassageway() {
        if (getChildCount() == 0) {
            setVisibility(GONE);
        }
    }

    public void removeChildView(AdvanceContinuityGiftView advanceContinuityGiftView) {
        int index = indexOfChild(advanceContinuityGiftView);
        if (index != -1) {
            removeView(advanceContinuityGiftView);
        }
    }

    /**
     * Only the most recently played view is stopped, not every child.
     */
    public void stopAnim() {
        if (mAdvanceContinuityGiftView != null) {
            mAdvanceContinuityGiftView.stopAnim();
        }
    }
}
