/*
 * Plays a looping gift effect in one view: a Lottie animation in giftAnim layered over a property
 * animation on imageView. Callers set the kind with setAnimType, then call refreshGiftAnim, which
 * picks one init method. Each init method shows both views, starts a scale, alpha or drift
 * AnimatorSet after a short delay posted under mTaskTag, and loads a looping Lottie file, in some
 * cases with an image folder taken from crownFolder. mAnimatorSet holds the single current set,
 * and every play method ends the previous set first.
 */
package com.talvetra.baseroom.gift.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.airbnb.lottie.Cancellable;
import com.airbnb.lottie.LottieAnimationView;
import com.talvetra.baseroom.R;
import com.talvetra.framework.utils.DisplayUtils;
import com.talvetra.mmutil.task.ThreadUtils;
import com.talvetra.momo.android.view.anim.ShootInterpolator;
import com.talvetra.momo.android.view.util.LottieUtils;

import java.util.HashMap;
import java.util.Map;

public class ContinuityGiftView extends LinearLayout {
    private FrameLayout animLayout;
    private LottieAnimationView giftAnim;
    /**
     * Tag for the delayed set starts posted through ThreadUtils, so onDetachedFromWindow can
     * remove every queued start at once.
     */
    private Object mTaskTag = new Object();
    private int type; //0 星星动画; 1 蛋糕动画; 2 皇冠动画; 3 飞船动画; 4 光环动画
    /**
     * Handle returned by the latest loadLooping call, kept so destroy can cancel that load.
     */
    private Cancellable cancellable;
    private ObjectAnimator translationX;
    private ObjectAnimator translationY;
    private ObjectAnimator alphaAnim;
    private ImageView imageView;
    private Interpolator designShoot;
    /**
     * The one current set shared by all play methods; cancelAnimator ends and clears it before a
     * new set is built.
     */
    AnimatorSet mAnimatorSet;
    private ObjectAnimator cakeScaleX;
    private ObjectAnimator cakeScaleY;
    private ObjectAnimator crownScaleX;
    private ObjectAnimator crownScaleY;
    private final String animShipFileName = "super_gift/json/ship.json";
    private final String animCrownFileName = "super_gift/json/crown.json";
    private final String animCakeFileName = "super_gift/json/cake.json";
    private final String animStarFileName = "super_gift/json/star.json";
    private final String animAuraFileName = "super_gift/json/aura.json";
    /**
     * Maps a Lottie file path to the asset folder its images are read from. Only the crown and
     * aura paths are put in init, so get returns null for the other files.
     */
    private final Map<String, String> crownFolder = new HashMap<>();


    public ContinuityGiftView(Context context) {
        super(context);
        init(context);
    }

    public ContinuityGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ContinuityGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * end() jumps the set to its final values and fires its end listeners, such as the ship set's
     * offset reset. Nulling the field makes the next play method build a fresh set.
     */
    private void cancelAnimator() {
        if (mAnimatorSet != null) {
            mAnimatorSet.end();
            mAnimatorSet = null;
        }
    }

    /**
     * Returns early on a null context, leaving every view field null, so the other methods need a
     * non-null context at construction.
     */
    private void init(Context context) {
        if (context == null) {
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.continuity_gift, this);
        imageView = view.findViewById(R.id.imgview);
        giftAnim = view.findViewById(R.id.iv_frame);
        animLayout = view.findViewById(R.id.chat_gift_ship_layout);
        // This single interpolator instance is shared by every scale animator in the view.
        designShoot = new ShootInterpolator(40, 30, 90);
        crownFolder.put(animCrownFileName, "super_gift/imgs");
        crownFolder.put(animAuraFileName, "super_gift/aura_imgs");
    }

    //展示皇冠动画
    private void initAdvanceGift() {
        imageView.setVisibility(View.VISIBLE);
        animLayout.setVisibility(View.VISIBLE);
        playCrownAnim();
        // The folder is set before loading so the crown's referenced images resolve from its own
        // image directory.
        giftAnim.setImageAssetsFolder(crownFolder.get(animCrownFileName));
        cancellable = LottieUtils.loadLooping(animCrownFileName, giftAnim);
    }

    //展示光环动画
    private void initAuraAdvanceGift() {
        imageView.setVisibility(View.VISIBLE);
        animLayout.setVisibility(View.VISIBLE);
        // The aura effect reuses the cake's scale pulse on imageView rather than the crown's alpha
        // pulse.
        playCakeAnim();
        giftAnim.setImageAssetsFolder(crownFolder.get(animAuraFileName));
        cancellable = LottieUtils.loadLooping(animAuraFileName, giftAnim);
    }

    //展示蛋糕动画
    private void initNormalGift() {
        imageView.setVisibility(View.VISIBLE);
        animLayout.setVisibility(View.VISIBLE);
        playCakeAnim();
        cancellable = LottieUtils.loadLooping(animCakeFileName, giftAnim);
    }

    //展示星星动画
    private void initStarGift() {
        imageView.setVisibility(View.VISIBLE);
        animLayout.setVisibility(View.VISIBLE);
        playCakeAnim();
        giftAnim.setImageAssetsFolder(crownFolder.get(animAuraFileName));   //复用aura的图片
        cancellable = LottieUtils.loadLooping(animStarFileName, giftAnim);
    }

    //展示飞船动画
    private void initSuperAdvanceGift() {
        imageView.setVisibility(View.VISIBLE);
        animLayout.setVisibility(View.VISIBLE);
        playShipAnim();
        cancellable = LottieUtils.loadLooping(animShipFileName, giftAnim);
    }

    /**
     * Builds a 500 ms pulse that grows imageView from 0.9 to full size on both axes. The scale
     * animators are cached and reused across calls until destroy nulls them. The set is copied
     * into a final local, so the runnable starts exactly this set even if mAnimatorSet is replaced
     * during the 200 ms delay.
     */
    private void playCakeAnim() {
        cancelAnimator();
        mAnimatorSet = new AnimatorSet();
        if (cakeScaleX == null) {
            cakeScaleX = ObjectAnimator.ofFloat(imageView, "scaleX", 0.9f, 1);
            cakeScaleX.setInterpolator(designShoot);
        }
        if (cakeScaleY == null) {
            cakeScaleY = ObjectAnimator.ofFloat(imageView, "scaleY", 0.9f, 1);
            cakeScaleY.setInterpolator(designShoot);
        }
        mAnimatorSet.setDuration(500);
        mAnimatorSet.play(cakeScaleX).with(cakeScaleY);
        final AnimatorSet finalMAnimatorSet = mAnimatorSet;
        ThreadUtils.postDelayed(mTaskTag, new Runnable() {
            @Override
            public void run() {
                finalMAnimatorSet.start();
            }
        }, 200);
    }

    /**
     * Same 0.9-to-1 scale pulse as the cake, plus an alpha that swings between 0.5 and 1 every 500
     * ms without end in reverse mode, so the image keeps breathing after the scale finishes.
     * alphaAnim is rebuilt on each call, while the scale animators are cached.
     */
    private void playCrownAnim() {
        cancelAnimator();
        mAnimatorSet = new AnimatorSet();
        if (crownScaleX == null) {
            crownScaleX = ObjectAnimator.ofFloat(imageView, "scaleX", 0.9f, 1);
            crownScaleX.setInterpolator(designShoot);
        }
        if (crownScaleY == null) {
            crownScaleY = ObjectAnimator.ofFloat(imageView, "scaleY", 0.9f, 1);
            crownScaleY.setInterpolator(designShoot);
        }

        alphaAnim = ObjectAnimator.ofFloat(imageView, "Alpha", 0.5f, 1f);
        alphaAnim.setDuration(500);
        alphaAnim.setRepeatCount(ValueAnimator.INFINITE);
        alphaAnim.setRepeatMode(ValueAnimator.REVERSE);

        mAnimatorSet.setDuration(500);
        mAnimatorSet.play(crownScaleX).with(crownScaleY).with(alphaAnim);

        ThreadUtils.postDelayed(mTaskTag, new Runnable() {
            @Override
            public void run() {
                mAnimatorSet.start();
            }
        }, 200);
    }

    /**
     * Ends each animator instead of cancelling it, so the image is left at final values, then
     * nulls the cached ones so the next play method creates new animators. onDetachedFromWindow
     * removes the delayed starts before calling this.
     */
    public void destroy() {
        this.clearAnimation();
        cancelAnimator();
        if (cancellable != null) {
            cancellable.cancel();
        }
        if (translationX != null) {
            if (translationX.isRunning()) {
                translationX.end();
            }
            translationX = null;
        }
        if (translationY != null) {
            if (translationY.isRunning()) {
                translationY.end();
            }
            translationY = null;
        }
        if (alphaAnim != null) {
            if (alphaAnim.isRunning()) {
                alphaAnim.end();
            }
            alphaAnim = null;
        }

        if (giftAnim != null) {
            LottieUtils.stopAnimation(giftAnim);
            giftAnim.cancelAnimation();
        }
        if (cakeScaleX != null) {
            if (cakeScaleX.isRunning()) {
                cakeScaleX.end();
            }
            cakeScaleX = null;
        }
        if (cakeScaleY != null) {
            if (cakeScaleY.isRunning()) {
                cakeScaleY.end();
            }
            cakeScaleY = null;
        }
        if (crownScaleX != null) {
            if (crownScaleX.isRunning()) {
                crownScaleX.end();
            }
            crownScaleX = null;
        }
        if (crownScaleY != null) {
            if (crownScaleY.isRunning()) {
                crownScaleY.end();
            }
            crownScaleY = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Queued starts are removed before destroy so that none of them can start a set after
        // teardown.
        ThreadUtils.cancelByTag(mTaskTag);
        destroy();
        super.onDetachedFromWindow();
    }

    //执行礼物缩放动画
    public void playGiftScaleAnim(int comboCount) {
        // The scale range depends on the combo count: 2 grows 1.0 to 1.2, 3 grows 1.2 to 1.4, and
        // any other count pulses 0.9 to 1.0. With comboCount 3 the image ends at 1.4 times its
        // size and stays there. This set starts at once, without the delay or mAnimatorSet, so it
        // can overlap a running pulse on the same properties.
        float from = 0.9f;
        float to = 1;
        if (2 == comboCount) {
            to = 1.2f;
            from = 1f;
        }
        if (3 == comboCount) {
            to = 1.4f;
            from = 1.2f;
        }
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(imageView, LinearLayout.SCALE_X, from, to);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(imageView, LinearLayout.SCALE_Y, from, to);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(designShoot);
        animatorSet.play(animatorX).with(animatorY);
        animatorSet.start();
    }

    //执行飞船礼物动画
    public void playShipAnim() {
        // Fades imageView in from alpha 0 over 500 ms while it drifts 8 dp down and 10 dp left and
        // back every 600 ms, repeating without end with ease-in-out. The dp values are converted
        // to pixels once, when the cached translation animators are created. The start is delayed
        // 100 ms, shorter than the 200 ms used by the scale effects.
        cancelAnimator();
        mAnimatorSet = new AnimatorSet();
        alphaAnim = ObjectAnimator.ofFloat(imageView, "Alpha", 0.0f, 1f);
        alphaAnim.setDuration(500);

        if (translationY == null) {
            translationY = ObjectAnimator.ofFloat(imageView, "translationY", 0f, DisplayUtils.dpToPx(8));
            translationY.setDuration(600);
            translationY.setRepeatCount(ValueAnimator.INFINITE);
            translationY.setRepeatMode(ValueAnimator.REVERSE);
            translationY.setInterpolator(new AccelerateDecelerateInterpolator());
        }
        if (translationX == null) {
            translationX = ObjectAnimator.ofFloat(imageView, "translationX", 0f, DisplayUtils.dpToPx(-10));
            translationX.setDuration(600);
            translationX.setRepeatCount(ValueAnimator.INFINITE);
            translationX.setRepeatMode(ValueAnimator.REVERSE);
            translationX.setInterpolator(new AccelerateDecelerateInterpolator());
        }

        mAnimatorSet.play(translationY).with(translationX).with(alphaAnim);

        // Ending the set runs this listener, which puts the image back at zero offset so a later
        // effect does not start from a drifted position.
        mAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                imageView.setTranslationX(0);
                imageView.setTranslationY(0);
            }
        });

        ThreadUtils.postDelayed(mTaskTag, new Runnable() {
            @Override
            public void run() {
                mAnimatorSet.start();
            }
        }, 100);

    }

    public void refreshGiftAnim() {
        // type defaults to 0, so without setAnimType this plays the star effect. Values outside 0
        // to 4 match no case and change nothing.
        switch (type) {
            case 0:
                initStarGift();
                break;
            case 1:
                initNormalGift();
                break;
            case 2:
                initAdvanceGift();
                break;
            case 3:
                initSuperAdvanceGift();
                break;
            case 4:
                initAuraAdvanceGift();
                break;
        }
    }

    public void setAnimType(int type) {
        this.type = type;
    }

    public void setImageDrawable(Drawable drawable) {
        // The drawable becomes the background of imageView, not its image source, and the scale,
        // alpha and drift animations act on it there.
        imageView.setBackgroundDrawable(drawable);
    }
}
