/*
 * Shows one combo-gift banner that slides in from the left, pops a repeat-count label, then slides
 * back out after a hold that depends on the animation type. setVisibility(VISIBLE, true) reads the
 * measured width, before the first draw if it is still unknown, and then runs the in-animation.
 * When that ends, it either pops the count (if more than one gift) and then tells the listener, or
 * tells the listener straight away. Each playContinuityAnim call re-pops the count for a new bean
 * and cancels any pending exit. The exit is posted through ThreadUtils under mTaskTag and ends by
 * hiding the view and notifying the listener. playingGiftBean must be set before playInAnim runs.
 */
package com.talvetra.baseroom.gift.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.talvetra.baseroom.AppContext;
import com.talvetra.baseroom.R;
import com.talvetra.baseroom.gift.bean.ContinuityGiftPlayBean;
import com.talvetra.baseroom.drawable.NumberFormatUtil;
import com.talvetra.framework.utils.DisplayUtils;
import com.talvetra.mmutil.task.ThreadUtils;
import com.talvetra.momo.android.view.CircleImageView;
import com.talvetra.momo.android.view.anim.SpringInterpolator;

public class NormalContinuityGiftView extends RelativeLayout {
    /**
     * Hold in milliseconds before the exit for the ADVANCED type; NORMAL_DELAY is the hold for
     * NORMAL, and getDelay chooses between them and the shorter holds.
     */
    private static final int ADVANCED_DELAY = 3000;
    private static final int NORMAL_DELAY = 2000;
    /**
     * Type codes given to setAnimType; they are forwarded to the super-gift view and the
     * background, and getDelay picks the exit hold from them.
     */
    public static final int NORMAL = 0;
    public static final int ADVANCED = 1;
    public static final int SUPER_ADVANCED = 2;
    public static final int SUPER_RICH = 3;
    public static final int SUPER_GIFT = 4;
    public static final int SUPER_GIFT_NO_BANNER = 5;

    private int giftNumber;
    private int type;
    private ImageView numberBackgroundIV;
    private CircleImageView avatar;
    private TextView numberTextView;
    private TextView title;
    private TextView desc;
    private ContinuityGiftView superGift;
    /**
     * True when the count pop was started by the end of the in-animation, so the pop's end reports
     * onNormalInAnimEnd instead of onTextContinuityAnimEnd.
     */
    private boolean isInitialTextAnimWithInAnim;
    /**
     * True while a delayed exit is posted and not yet run; playOutAnim and playContinuityAnim
     * reset it.
     */
    private boolean isPauseStateBetweenInAndOut;
    /**
     * Tag for tasks posted via ThreadUtils, so removeCallbacks and cancelAll reach only this
     * view's tasks.
     */
    private Object mTaskTag = new Object();
    private Animator inAnimation;
    private Animator outAnimation;
    private Animator textContinuityAnim;
    /**
     * Measured width used as the slide distance; it stays 0 until setVisibility(..., true) reads
     * it, and the cached animators keep the value present when they were built.
     */
    private int width = 0;
    private Interpolator overshootInterpolator;
    private Interpolator designShootInterpolator;
    private NormalAnimStateListener stateListener;
    private ContinuityGiftPlayBean playingGiftBean;
    private AdvancedContinuityGiftBackground advancedBackground;
    /**
     * While true, playInAnim, playOutAnimWithDelay and playOutAnim return without doing anything.
     */
    private boolean cancelAnim = false;

    private final Runnable delayOutAnim = new Runnable() {
        @Override
        public void run() {
            playOutAnim();
        }
    };

    public interface NormalAnimStateListener {
        void onNormalInAnimEnd();

        void onNormalOutAnimEnd();

        void onTextContinuityAnimEnd();
    }

    public NormalContinuityGiftView(@NonNull Context context) {
        super(context);
        init();
    }

    public NormalContinuityGiftView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NormalContinuityGiftView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the layout into this view and starts hidden; onAnimationStart of the in-animation
     * makes it visible.
     */
    private void init() {
        View childView = LayoutInflater.from(getContext()).inflate(R.layout.include_continuity_gift_view, this);
        advancedBackground = childView.findViewById(R.id.advanced_background);
        avatar = childView.findViewById(R.id.avatar);
        title = childView.findViewById(R.id.title);
        desc = childView.findViewById(R.id.desc);
        superGift = childView.findViewById(R.id.super_gift);
        numberTextView = childView.findViewById(R.id.numb);
        numberBackgroundIV = childView.findViewById(R.id.text_background_anim);
        setVisibility(INVISIBLE);
        overshootInterpolator = new SpringInterpolator(5f, 30f, 100f);
        designShootInterpolator = new SpringInterpolator(6f, 30f, 90f);
    }


    /**
     * Built once and cached, so the -width start offset is fixed at first build.
     */
    private void initInAnim() {
        if (inAnimation == null) {
            ObjectAnimator alpha = ObjectAnimator.ofFloat(this, TRANSLATION_X, -width, 0);
            alpha.setInterpolator(overshootInterpolator);
            alpha.setDuration(1000);
            ObjectAnimator title = ObjectAnimator.ofFloat(this.title, TRANSLATION_X, DisplayUtils.px(-48f), DisplayUtils.px(5f));
            title.setInterpolator(designShootInterpolator);
            title.setDuration(1000);
            title.setStartDelay(20);

            ObjectAnimator desc = ObjectAnimator.ofFloat(this.desc, TRANSLATION_X, DisplayUtils.px(-48f), DisplayUtils.px(5f));
            desc.setInterpolator(designShootInterpolator);
            desc.setDuration(1000);
            desc.setStartDelay(80);

            // REVERSE with repeat count 2 gives three 500 ms passes (1→0.7→1→0.7), ending at 0.7
            // alpha, and it starts only after the 80 ms delay plus 1000 ms slide of desc.
            ObjectAnimator descA = ObjectAnimator.ofFloat(this.desc, "Alpha", new float[]{1f, 0.7f});
            descA.setRepeatMode(ObjectAnimator.REVERSE);
            descA.setRepeatCount(2);
            descA.setDuration(500);


            // Has no target; it only runs from 200 ms to 1000 ms inside the set. The set's end
            // comes from its longest chain, the desc slide plus pulse at about 80 + 1000 + 1500 =
            // 2580 ms.
            ValueAnimator countTimeAnim = ObjectAnimator.ofFloat(0, 1f);
            countTimeAnim.setInterpolator(overshootInterpolator);
            countTimeAnim.setDuration(800);

            AnimatorSet set = new AnimatorSet();
            set.play(alpha);
            set.play(title);
            set.play(descA).after(desc);
            set.play(countTimeAnim).after(200);


            // onAnimationEnd also fires after a cancel, so the flag stops a cancelled entry from
            // starting the count pop or reporting its end.
            set.addListener(new AnimatorListenerAdapter() {
                private boolean cancelled;

                @Override
                public void onAnimationStart(Animator animation) {
                    NormalContinuityGiftView.this.setVisibility(VISIBLE);
                    cancelled = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    cancelled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (cancelled) {
                        return;
                    }
                    // With several gifts, the count pop reports the in-animation end when it
                    // finishes; a single gift reports it here.
                    if (giftNumber > 1) {
                        isInitialTextAnimWithInAnim = true;
                        playTextContinuityAnim();
                    } else {
                        isInitialTextAnimWithInAnim = false;
                        onInAnimEnd();
                    }
                }
            });
            inAnimation = set;
        }
    }

    /**
     * 300 ms slide from 0 to -width, built once like the in-animation.
     */
    private void initOutAnim() {
        if (outAnimation == null) {
            ObjectAnimator alpha = ObjectAnimator.ofFloat(this, TRANSLATION_X, 0, -width);
            alpha.setDuration(300);


            AnimatorSet set = new AnimatorSet();

            set.play(alpha);

            set.addListener(new AnimatorListenerAdapter() {
                private boolean cancelled;

                @Override
                public void onAnimationStart(Animator animation) {
                    NormalContinuityGiftView.this.setVisibility(VISIBLE);
                    cancelled = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    cancelled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Hidden even when cancelled, but the listener hears only an exit that runs to
                    // the end.
                    NormalContinuityGiftView.this.setVisibility(GONE);
                    if (!cancelled) {
                        onOutAnimEnd();
                    }
                }
            });
            outAnimation = set;
        }
    }

    private void onInAnimEnd() {
        if (stateListener != null) {
            stateListener.onNormalInAnimEnd();
        }
    }

    private void onOutAnimEnd() {
        if (stateListener != null) {
            stateListener.onNormalOutAnimEnd();
        }
    }

    private void onTextContinuityAnimEnd() {
        if (stateListener != null) {
            stateListener.onTextContinuityAnimEnd();
        }
    }

    public void setStateListener(NormalAnimStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public View getSuperGiftView() {
        return superGift;
    }

    public void setSuperGift(Drawable src) {
        superGift.setImageDrawable(src);
    }

    /**
     * Refreshes the gift animation before showing, so it restarts rather than resuming an old
     * state.
     */
    public void setSuperGiftViewVisible() {
        if (superGift != null) {
            superGift.refreshGiftAnim();
            superGift.setVisibility(VISIBLE);
        }
    }


    /**
     * The type also sets the exit hold through getDelay.
     */
    public void setAnimType(int type) {
        this.type = type;
        superGift.setAnimType(type);
        advancedBackground.setAnimType(type);
    }

    public void setDesc(CharSequence text) {
        desc.setText(text);
    }

    public void setAvatar(Drawable src) {
        avatar.setImageDrawable(src);
    }

    /**
     * Glide loads into the avatar using the app-wide context; nothing loads when that context is
     * null.
     */
    public void setAvatarUrl(String url) {
        if (AppContext.getInstance().getContext() != null) {
            Glide.with(AppContext.getInstance().getContext()).load(url).into(avatar);
        }
    }

    public void setTitle(CharSequence str) {
        title.setText(str);
    }

    private String getCountString(int count) {
        return NumberFormatUtil.formatCount(count);
    }

    /**
     * True waits the type-dependent hold before sliding out; false slides out at once.
     */
    public void finishContinuityGiftPlay(boolean showScaleAnim) {
        if (showScaleAnim) {
            playOutAnimWithDelay();
        } else {
            playOutAnim();
        }
    }

    /**
     * Requires playingGiftBean to be set. Scales the count from 0.5 to 1, or from 0.8 to 1.8 at
     * combo level 2 or 3, with the spring overshoot. It is rebuilt on each playContinuityAnim so
     * the range follows the current bean, while playTextContinuityAnim reuses the cached one.
     */
    public void initTextContinuityAnim() {
        float startV = 0.5f;
        float endV = 1f;
        if (playingGiftBean.isComboLevel2Threshold() || playingGiftBean.isComboLevel3Threshold()) {
            startV = 0.8f;
            endV = 1.8f;
        }
        ObjectAnimator count = ObjectAnimator.ofFloat(this.numberTextView, SCALE_X, startV, endV);
        ObjectAnimator count2 = ObjectAnimator.ofFloat(this.numberTextView, SCALE_Y, startV, endV);

        AnimatorSet countSet = new AnimatorSet();
        //连击次数先放大再缩小
        countSet.playTogether(count, count2);
        countSet.setInterpolator(overshootInterpolator);
        countSet.setDuration(300);

        countSet.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                // Sets the margin for the digit count and starts the bean's frame animation behind
                // the number; the cast needs the resource to be an animation-list drawable.
                if (playingGiftBean != null) {
                    adjustNumTVMargin();
                    numberBackgroundIV.setVisibility(VISIBLE);
                    numberBackgroundIV.setBackgroundResource(playingGiftBean.getNumAnimDrawableResource());
                    AnimationDrawable animationDrawable = (AnimationDrawable) numberBackgroundIV.getBackground();
                    animationDrawable.start();
                }
                cancelled = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The frame background is hidden even on cancel, so it never lingers behind the
                // number.
                numberBackgroundIV.setVisibility(INVISIBLE);
                if (cancelled) {
                    return;
                }
                // The flag is cleared here so later pops for the same banner report
                // onTextContinuityAnimEnd.
                if (isInitialTextAnimWithInAnim) {
                    onInAnimEnd();
                    isInitialTextAnimWithInAnim = false;
                } else {
                    onTextContinuityAnimEnd();
                }
            }
        });
        textContinuityAnim = countSet;
    }


    /**
     * VISIBLE enters and GONE starts the delayed exit; INVISIBLE and other values do nothing.
     */
    private void playInOrOutAnim(int visibility) {
        if (visibility == VISIBLE) {
            playInAnim();
        } else if (visibility == GONE) {
            playOutAnimWithDelay();
        }
    }

    public boolean isPauseStateBetweenInAndOut() {
        return isPauseStateBetweenInAndOut;
    }

    /**
     * Needs playingGiftBean. A repeat count of 1 or less hides the number, so only multi-gift
     * banners show a label.
     */
    public void playInAnim() {
        if (cancelAnim) {
            return;
        }
        clearAnimation();
        initInAnim();
        if (playingGiftBean.getRepeatTimes() <= 1) {
            numberTextView.setVisibility(GONE);
        }
        inAnimation.start();
    }

    private void playTextContinuityAnim() {
        // Text and colour are set before the pop starts so the scale runs on the current count.
        numberTextView.setText(getCountString(giftNumber));
        numberTextView.setTextColor(playingGiftBean.getNumTextColor());
        numberTextView.setVisibility(VISIBLE);

        if (textContinuityAnim == null) {
            initTextContinuityAnim();
        }
        textContinuityAnim.start();
    }

    /**
     * A null bean leads to an animated hide through the delayed exit. Otherwise the count is
     * updated and popped again, and any pending exit is removed, so a banner that keeps receiving
     * combos stays on screen.
     */
    public void playContinuityAnim(ContinuityGiftPlayBean giftPlayBean) {
        if (giftPlayBean == null) {
            setVisibility(GONE, true);
            return;
        }
        playingGiftBean = giftPlayBean;
        /**
         * 当前礼物的个数
         */
        giftNumber = playingGiftBean.getRepeatTimes();
        if (giftNumber > 1) {
            numberTextView.setText(getCountString(giftNumber));
            numberTextView.setTextColor(playingGiftBean.getNumTextColor());
            numberTextView.setVisibility(VISIBLE);
        }
        CharSequence desc = playingGiftBean.getDesc();

        if (!TextUtils.isEmpty(desc)) {
            setDesc(desc);
        }

        initTextContinuityAnim();
        textContinuityAnim.start();

        // At combo level 2 or 3 the super-gift image plays its own scale animation for that level.
        if (playingGiftBean.isComboLevel2Threshold() || playingGiftBean.isComboLevel3Threshold()) {
            superGift.playGiftScaleAnim(giftPlayBean.getComboLevel());
        }

        ThreadUtils.removeCallbacks(mTaskTag, delayOutAnim);
        isPauseStateBetweenInAndOut = false;
    }

    /**
     * Removing before posting keeps at most one exit pending. For example, NORMAL slides out 2000
     * ms later and SUPER_GIFT 1 ms later.
     */
    private void playOutAnimWithDelay() {
        if (cancelAnim) {
            return;
        }
        clearAnimation();
        initOutAnim();
        ThreadUtils.removeCallbacks(mTaskTag, delayOutAnim);
        ThreadUtils.postDelayed(mTaskTag, delayOutAnim, getDelay());
        isPauseStateBetweenInAndOut = true;
    }


    /**
     * Only running animators are cancelled, which fires their cancel flags so no listener
     * callbacks follow; cancelAll also drops a posted delayed exit.
     */
    public void cancelAllAnim() {
        if (inAnimation != null && inAnimation.isRunning()) {
            inAnimation.cancel();
        }
        if (outAnimation != null && outAnimation.isRunning()) {
            outAnimation.cancel();
        }
        if (advancedBackground != null) {
            advancedBackground.cancelAnim();
        }

        if (textContinuityAnim != null && textContinuityAnim.isRunning()) {
            textContinuityAnim.cancel();
        }
        ThreadUtils.cancelAll(mTaskTag);
    }

    /**
     * Cancelling first stops the in-slide or count pop from fighting the exit's translation, and
     * it suppresses their end callbacks.
     */
    private void playOutAnim() {
        if (cancelAnim) {
            return;
        }
        isPauseStateBetweenInAndOut = false;
        cancelAllAnim();
        numberTextView.setVisibility(GONE);

        initOutAnim();
        outAnimation.start();
    }

    /**
     * Without needAnim this is a plain visibility change. With it, an unknown width is read in a
     * one-shot pre-draw listener, which removes itself and returns false to skip that frame, since
     * the view would otherwise draw once unpositioned.
     */
    public void setVisibility(int visibility, boolean needAnim) {
        if (!needAnim) {
            setVisibility(visibility);
            return;
        }
        if (width <= 0) {
            getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    width = getMeasuredWidth();
                    playInOrOutAnim(visibility);
                    return false;
                }
            });
        } else {
            playInOrOutAnim(visibility);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching stops posted work and animators, so no listener callback runs after the view
        // leaves the window.
        removeCallbacks(delayOutAnim);
        clearAnimation();
        cancelAllAnim();
    }

    /**
     * SUPER_ADVANCED and SUPER_RICH hold 200 ms; an unknown type gives 0.
     */
    private int getDelay() {
        switch (type) {
            case NORMAL:
                return NORMAL_DELAY;
            case ADVANCED:
                return ADVANCED_DELAY;
            case SUPER_ADVANCED:
            case SUPER_RICH:
                return 200;
            case SUPER_GIFT:
            case SUPER_GIFT_NO_BANNER:
                return 1;
        }
        return 0;
    }

    /**
     * Entry time, display time and a 100 ms margin plus the hold: NORMAL gives 5100 ms, ADVANCED
     * 6100 ms, SUPER_GIFT 3101 ms.
     */
    public int getAnimTime() {
        return 1000 + 2000 + 100 + getDelay();
    }

    /**
     * Fills in the texts, count and avatar without starting any animation. A drawable avatar is
     * set whenever the URL is non-null, and a non-empty URL is then loaded through Glide.
     */
    public void setGiftBeanAndSettingInfo(ContinuityGiftPlayBean bean) {
        this.playingGiftBean = bean;
        setTitle(bean.getTitle());
        setDesc(bean.getDesc());
        setGiftNumber(bean.getRepeatTimes());
        if (bean.getAvatarUrl() != null) {
            setAvatar(bean.getAvatar());
        }
        if (!TextUtils.isEmpty(bean.getAvatarUrl())) {
            setAvatarUrl(bean.getAvatarUrl());
        }
    }

    private void setGiftNumber(int giftNumber) {
        this.giftNumber = giftNumber;
    }

    /**
     * The left margin is chosen by digit count: 5 gifts gives px(22f), 42 gives px(17f) and 150
     * gives px(12f). Layout params are reassigned only when the margin changes, which avoids a
     * needless relayout on every pop.
     */
    private void adjustNumTVMargin() {
        int count = playingGiftBean.getRepeatTimes();
        int marginLeft = DisplayUtils.px(17f);
        if (count < 10) {
            marginLeft = DisplayUtils.px(22f);
        } else if (count >= 100) {
            marginLeft = DisplayUtils.px(12f);
        }
        MarginLayoutParams margin = (MarginLayoutParams) numberTextView.getLayoutParams();
        if (margin.leftMargin != marginLeft) {
            margin.leftMargin = marginLeft;
            numberTextView.setLayoutParams(margin);
        }
    }
}
