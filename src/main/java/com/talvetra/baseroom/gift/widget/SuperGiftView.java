/*
 * Custom LinearLayout that plays one of three looping gift effects (cake, crown or ship), chosen
 * by the animation type's value and the chat flag. Callers set the type, and optionally the chat
 * flag and drawable, before the view attaches, because onAttachedToWindow reads the type to show
 * one layout, start a Lottie loop and schedule scale, alpha or drift animators after a short
 * delay. The animators are cached in fields while attached. onDetachedFromWindow cancels the
 * delayed starts posted under mTaskTag, and destory ends and clears the animators so the next
 * attach builds fresh ones.
 */
package com.talvetra.baseroom.gift.widget;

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

/**
 * 超级礼物view
 */
public class SuperGiftView extends LinearLayout {
    private ImageView imageView, cakeImg, crownImageView, chatCrownImg;

    private FrameLayout shipLayout, crownLayout, cakeLayout;
    private LottieAnimationView cakeAnima;
    private LottieAnimationView crownAnima;
    private LottieAnimationView shipAnima;

    /**
     * Asset paths passed to LottieUtils.loadLooping; only the crown animation also gets an image
     * folder, registered in crownFolder during init.
     */
    private final String animaShipFileName = "super_gift/json/ship.json";
    private final String animaCrownFileName = "super_gift/json/crown.json";
    private final String animaCakeFileName = "super_gift/json/cake.json";

    private final Map<String, String> crownFolder = new HashMap<>();

    private ObjectAnimator translationX;
    private ObjectAnimator translationY;
    private ObjectAnimator alphaAnim;
    /**
     * Must be set through setAnimType before attach or setImageDrawable, since both call getValue
     * on it without a null check.
     */
    private NormalGiftView.ANIM_TYPE type;
    /**
     * Tag for every delayed start posted through ThreadUtils, so onDetachedFromWindow can cancel
     * them all together.
     */
    private Object mTaskTag = new Object();
    /**
     * Handle from the most recent Lottie load; destory cancels it.
     */
    private Cancellable cancellable;
    /**
     * Only matters for type value 3, where true shows the crown effect instead of the ship.
     */
    private boolean isChatGift = false;

    private ObjectAnimator cakeScaleX;
    private ObjectAnimator cakeScaleY;
    private ObjectAnimator crownScaleX;
    private ObjectAnimator crownScaleY;

    /**
     * Shared by all four scale animators and built once in init.
     */
    private Interpolator designShoot;

    public SuperGiftView(Context context) {
        super(context);
        init(context);
    }

    public SuperGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SuperGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // A null context skips inflation and leaves every view field null.
        if (context == null) {
            return;
        }
        View v = LayoutInflater.from(getContext()).inflate(R.layout.super_gift, this);
        imageView = v.findViewById(R.id.imgview);
        shipAnima = v.findViewById(R.id.iv_frame);
        shipLayout = v.findViewById(R.id.chat_gift_ship_layout);
        crownLayout = v.findViewById(R.id.chat_gift_crown_layout);
        crownAnima = v.findViewById(R.id.chat_crown_frame);
        cakeLayout = v.findViewById(R.id.chat_gift_cake_layout);
        cakeAnima = v.findViewById(R.id.chat_cake_frame);
        cakeImg = v.findViewById(R.id.chat_cake_imgview);
        crownImageView = v.findViewById(R.id.chat_crown_imgview);
        chatCrownImg = v.findViewById(R.id.chat_crown_img);
        // The crown is the only animation with an image assets folder; initAdvanceGift reads it
        // back before loading.
        crownFolder.put(animaCrownFileName, "super_gift/imgs");
        designShoot = new ShootInterpolator(40f, 30f, 90f);
    }

    /**
     * Crown effect, used for type 2 and for type 3 in chat: a scaling crown image, a pulsing
     * overlay image and the looping crown Lottie.
     */
    private void initAdvanceGift() {
        crownLayout.setVisibility(VISIBLE);
        shipLayout.setVisibility(GONE);
        cakeLayout.setVisibility(GONE);
        imageView.setVisibility(GONE);
        chatCrownImg.setVisibility(VISIBLE);
        crownImageView.setVisibility(VISIBLE);
        playCrownAnim();
        crownAnima.setImageAssetsFolder(crownFolder.get(animaCrownFileName));
        cancellable = LottieUtils.loadLooping(animaCrownFileName, crownAnima);
    }

    /**
     * Cake effect for type 1: only the cake layout and its image stay visible.
     */
    private void initNormalGift() {
        cakeLayout.setVisibility(VISIBLE);
        shipLayout.setVisibility(GONE);
        chatCrownImg.setVisibility(GONE);
        crownImageView.setVisibility(GONE);
        imageView.setVisibility(GONE);
        crownLayout.setVisibility(GONE);
        cakeImg.setVisibility(VISIBLE);
        playCakeAnim();
        cancellable = LottieUtils.loadLooping(animaCakeFileName, cakeAnima);
    }

    /**
     * Ship effect for type 3 outside chat; the plain imageView carries the drawable and drifts.
     */
    private void initSuperAdvanceGift() {
        crownLayout.setVisibility(GONE);
        shipLayout.setVisibility(VISIBLE);
        chatCrownImg.setVisibility(GONE);
        cakeLayout.setVisibility(GONE);
        imageView.setVisibility(VISIBLE);
        playShipAnim();
        cancellable = LottieUtils.loadLooping(animaShipFileName, shipAnima);
    }

    /**
     * Scales the cake image from 90% to full size once, starting 200 ms after the call and running
     * 500 ms, since the set's duration applies to both children. The scale animators are cached,
     * so a later call before destory reuses them in a new set.
     */
    private void playCakeAnim() {
        clearAnimation();
        final AnimatorSet finalMAnimatorSet = new AnimatorSet();
        if (cakeScaleX == null) {
            cakeScaleX = ObjectAnimator.ofFloat(cakeImg, "scaleX", 0.9f, 1f);
            cakeScaleX.setInterpolator(designShoot);
        }
        if (cakeScaleY == null) {
            cakeScaleY = ObjectAnimator.ofFloat(cakeImg, "scaleY", 0.9f, 1f);
            cakeScaleY.setInterpolator(designShoot);
        }
        finalMAnimatorSet.setDuration(500);
        finalMAnimatorSet.play(cakeScaleX).with(cakeScaleY);
        ThreadUtils.postDelayed(mTaskTag, new Runnable() {
            @Override
            public void run() {
                finalMAnimatorSet.start();
            }
        }, 200);
    }

    private void playCrownAnim() {
        clearAnimation();
        final AnimatorSet finalMAnimatorSet = new AnimatorSet();
        if (crownScaleX == null) {
            crownScaleX = ObjectAnimator.ofFloat(crownImageView, "scaleX", 0.9f, 1f);
            crownScaleX.setInterpolator(designShoot);

        }
        if (crownScaleY == null) {
            crownScaleY = ObjectAnimator.ofFloat(crownImageView, "scaleY", 0.9f, 1f);
            crownScaleY.setInterpolator(designShoot);
        }
        // alphaAnim is shared with playShipAnim. Whichever method creates it first fixes its
        // target view until destory clears it.
        if (alphaAnim == null) {
            alphaAnim = new ObjectAnimator();
            alphaAnim = ObjectAnimator.ofFloat(chatCrownImg, "Alpha", 0.5f, 1f);
            alphaAnim.setDuration(500);
            // Repeats forever in reverse, so the overlay's alpha goes 0.5 → 1 → 0.5 with 500 ms
            // per leg.
            alphaAnim.setRepeatCount(-1);
            alphaAnim.setRepeatMode(ValueAnimator.REVERSE);
        }
        finalMAnimatorSet.setDuration(500);
        // All three start together after 200 ms; the scale pair runs once while the alpha keeps
        // pulsing.
        finalMAnimatorSet.play(crownScaleX).with(crownScaleY).with(alphaAnim);
        ThreadUtils.postDelayed(mTaskTag, new Runnable() {
            @Override
            public void run() {
                finalMAnimatorSet.start();
            }
        }, 200);
    }



    /**
     * Ends, rather than cancels, each animator and then nulls the field so the play methods
     * rebuild it on the next attach. It also cancels the pending Lottie load and stops all three
     * Lottie views.
     */
    public void destory() {
        clearAnimation();
        if (cancellable != null)
            cancellable.cancel();
        if (translationX != null) {
            translationX.end();
            translationX = null;
        }
        if (translationY != null) {
            translationY.end();
            translationY = null;
        }
        if (alphaAnim != null) {
            alphaAnim.end();
            alphaAnim = null;
        }
        if (shipAnima != null) {
            LottieUtils.stopAnimation(shipAnima);
        }
        if (crownAnima != null) {
            LottieUtils.stopAnimation(crownAnima);
        }
        if (cakeScaleX != null) {
            cakeScaleX.end();
            cakeScaleX = null;
        }
        if (cakeScaleY != null) {
            cakeScaleY.end();
            cakeScaleY = null;
        }
        if (crownScaleX != null) {
            crownScaleX.end();
            crownScaleX = null;
        }
        if (crownScaleY != null) {
            crownScaleY.end();
            crownScaleY = null;
        }
        if (cakeAnima != null) {
            LottieUtils.stopAnimation(cakeAnima);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Dispatch on the numeric type: 1 is cake, 2 is crown, and 3 is crown in chat or ship
        // otherwise. Other values start no effect. This runs on every attach, so a re-attached
        // view restarts its effect.
        switch (type.getValue()) {
            case 1:
                initNormalGift();
                break;
            case 2:
                initAdvanceGift();
                break;
            case 3:
                if (isChatGift) {
                    initAdvanceGift();
                } else {
                    initSuperAdvanceGift();
                }
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending delayed starts are cancelled first, so a queued runnable cannot start animators
        // that destory is about to end.
        ThreadUtils.cancelAll(mTaskTag);
        destory();
    }

    /**
     * Ship drift: imageView bobs from 0 to 8 dp down and slides sideways, 600 ms per leg,
     * reversing forever with ease-in-out. This set has no duration of its own, so its children
     * keep their 600 ms.
     */
    public void  playShipAnim() {
        clearAnimation();
        final AnimatorSet finalMAnimatorSet = new AnimatorSet();
        if (alphaAnim == null) {
            alphaAnim = new ObjectAnimator();
            alphaAnim = ObjectAnimator.ofFloat(imageView, "Alpha", 0f, 1f);
            alphaAnim.setDuration(500);
        }
        if (translationY == null) {
            translationY = ObjectAnimator.ofFloat(imageView, "translationY", 0f, DisplayUtils.dpToPx(8f));
            translationY.setDuration(600);
            translationY.setRepeatCount(-1);
            translationY.setRepeatMode(ValueAnimator.REVERSE);
            translationY.setInterpolator(new AccelerateDecelerateInterpolator());
        }
        if (translationX == null) {
            // The start value 4 is raw pixels while the end is converted from dp, so on a 3x
            // screen the slide runs from 4 px to -30 px.
            translationX = ObjectAnimator.ofFloat(imageView, "translationX", 4f, DisplayUtils.dpToPx(-10f));
            translationX.setDuration(600);
            translationX.setRepeatCount(-1);
            translationX.setRepeatMode(ValueAnimator.REVERSE);
            translationX.setInterpolator(new AccelerateDecelerateInterpolator());
        }
        finalMAnimatorSet.play(translationY).with(translationX);
        // After 100 ms the drift set and the one-shot fade-in (alpha 0 → 1 over 500 ms, when built
        // here) start together.
        ThreadUtils.postDelayed(mTaskTag, new Runnable() {
            @Override
            public void run() {
                if (finalMAnimatorSet != null) {
                    finalMAnimatorSet.start();
                }
                if (alphaAnim != null) {
                    alphaAnim.start();
                }
            }
        }, 100);
    }

    public void setAnimType(NormalGiftView.ANIM_TYPE type) {
        this.type = type;
    }

    /**
     * Routes the drawable, as a background, to the same view that the attach switch shows for this
     * type; setAnimType must come first.
     */
    public void setImageDrawable(Drawable drawable) {
        switch (type.getValue()) {
            case 1:
                cakeImg.setBackgroundDrawable(drawable);
                break;
            case 2:
                crownImageView.setBackgroundDrawable(drawable);
                break;
            case 3:
                if (isChatGift) {
                    crownImageView.setBackgroundDrawable(drawable);
                } else {
                    imageView.setBackgroundDrawable(drawable);
                }
                break;
        }
    }

    /**
     * Read both at attach and in setImageDrawable, so set it before either of them.
     */
    public void setIsChatGift(boolean isChatGift) {
        this.isChatGift = isChatGift;
    }
}
