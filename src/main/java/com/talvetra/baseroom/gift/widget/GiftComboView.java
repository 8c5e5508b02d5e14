/*
 * Shows a combo badge for repeated gift sends: an "x" count on the left or right, a looping SVGA
 * background, a circular progress that fills over 2 seconds, and a bouncing scale on the button
 * container. Each showCombo call restarts a 2 second hide timer, so the badge stays visible until
 * 2 seconds pass with no new combo. Detaching cancels both the bounce and the pending hide.
 */
package com.talvetra.baseroom.gift.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvetra.baseroom.R;
import com.talvetra.mmutil.task.ThreadUtils;
import com.talvetra.svgaplayer.view.MomoSVGAImageView;

public class GiftComboView extends FrameLayout {

    private TextView mComboLeftTextView;
    private TextView mComboRightTextView;
    private TextView mComboTextView;
    private MomoSVGAImageView mMomoSVGAImageView;
    private CircleProgressView mCircleProgressView;
    private static final String BACKGROUND_SVGA = "https://static.example/w/u/others/custom/20190527/gift/gift_combo_background.svga";
    private static final int MAX_PROGRESS = 100;
    /**
     * Milliseconds used for the hide delay and the progress fill; the bounce runs 100 ms less.
     */
    private static final int TIME = 2000;
    private View mBtnContainerView;
    private AnimatorSet mComboAnimatorSet;

    public GiftComboView(@NonNull Context context) {
        this(context, null);
    }

    public GiftComboView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftComboView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_gift_combo, this, true);
        mComboLeftTextView = findViewById(R.id.gift_combo_text_left);
        mComboRightTextView = findViewById(R.id.gift_combo_text_right);
        mMomoSVGAImageView = findViewById(R.id.gift_combo_svga_view);
        mCircleProgressView = findViewById(R.id.gift_combo_progressview);
        mBtnContainerView = findViewById(R.id.gift_combo_btn_container);
    }

    /**
     * Stops the SVGA completely on hide, so the next showCombo starts the background again instead
     * of skipping it.
     */
    private void hide() {
        setVisibility(GONE);
        mMomoSVGAImageView.stopAnimCompletely();
    }

    /**
     * For example, a combo of 5 becomes "x5".
     */
    private String getComboText(int combo) {
        return "x" + combo;
    }

    /**
     * The tag is the class's simple name, so it is the same string for every GiftComboView, and
     * cancelling by it removes the pending hide task of all instances.
     */
    private String getTaskTag() {
        return GiftComboView.class.getSimpleName();
    }

    /**
     * The earlier hide task is cancelled first, so the 2 second countdown always restarts from the
     * latest combo.
     */
    private void starHideTask() {
        ThreadUtils.cancelByTag(getTaskTag());
        ThreadUtils.postDelayed(getTaskTag(), new Runnable() {
            @Override
            public void run() {
                hide();
            }
        }, TIME);
    }

    /**
     * Only one side's text is shown. mComboTextView points at the visible one, and the other side
     * is set to GONE.
     */
    private void loadText(int combo, boolean isRight) {
        if (isRight) {
            mComboTextView = mComboRightTextView;
            mComboLeftTextView.setVisibility(GONE);
        } else {
            mComboTextView = mComboLeftTextView;
            mComboRightTextView.setVisibility(GONE);
        }
        mComboTextView.setVisibility(VISIBLE);
        mComboTextView.setText(getComboText(combo));
    }

    /**
     * Keyframes overshoot to 1.08 and settle back to 1 on both axes over 1900 ms, so the bounce
     * ends before the 2000 ms hide fires.
     */
    private AnimatorSet makeAnimatorSet(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.08f, 0.95f, 1.02f, 0.95f, 1.02f, 0.98f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.08f, 0.95f, 1.02f, 0.95f, 1.02f, 0.98f, 1f));
        animatorSet.setDuration(TIME - 100);
        return animatorSet;
    }

    private void playSvga() {
        // Skips the start while the SVGA is still playing, so rapid combos keep one continuous
        // background instead of restarting it.
        if (!mMomoSVGAImageView.isAnimating()) {
            mMomoSVGAImageView.startSVGAAnim(BACKGROUND_SVGA, -1);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mComboAnimatorSet != null) {
            mComboAnimatorSet.cancel();
        }
        ThreadUtils.cancelByTag(getTaskTag());
        super.onDetachedFromWindow();
    }

    public void showCombo(int combo, boolean isRight) {
        starHideTask();
        setVisibility(VISIBLE);
        loadText(combo, isRight);
        playSvga();
        mCircleProgressView.setProgressWithAnim(MAX_PROGRESS, TIME);

        // The bounce set is built once and restarted on each combo.
        if (mComboAnimatorSet == null) {
            mComboAnimatorSet = makeAnimatorSet(mBtnContainerView);
        }
        mComboAnimatorSet.start();
    }
}
