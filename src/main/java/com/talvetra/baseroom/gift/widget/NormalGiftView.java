/*
 * Shows a sliding gift banner that enters, stays on screen for a delay set by its gift tier, then
 * slides back out. setAnimType picks the tier, the text style and whether the small gift image or
 * the super gift view is shown. setVisibility(VISIBLE, true) measures the width if needed and runs
 * playInAnim. When the entry set ends, it calls setVisibility(GONE, true), which goes to
 * playOutAnim. That method posts delayAnim through ThreadUtils under mTaskTag, and delayAnim
 * finally starts the slide-out. cancelAllAnim stops every stage, and it also runs when the view
 * leaves the window.
 */
package com.talvetra.baseroom.gift.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvetra.baseroom.R;
import com.talvetra.framework.utils.DisplayUtils;
import com.talvetra.mmutil.task.ThreadUtils;
import com.talvetra.momo.android.view.interpolator.ElasticInterpolator;

public class NormalGiftView extends FrameLayout {

    /**
     * Tiers are compared by their int values, so the order matters: values below ADVANCED get the
     * star background and the small gift image, and higher values get the super gift view.
     */
    public enum ANIM_TYPE {
        NORMAL(0), ADVANCED(1), SUPER_ADVANCED(2), SUPER_RICH(3);//普通礼物，高级礼物
        
        private final int value;
        ANIM_TYPE(int value) {
            this.value = value;
        }
        
        public int getValue() {
            return value;
        }
    }

    private AdvancedGiftBackground advancedBackground;
    private ImageView avatar;
    private TextView title;
    private TextView desc;
    private StarView starView;
    private ImageView gift;
    private SuperGiftView superGift;
    private Interpolator overshoot;
    private Interpolator designShoot;
    
    /**
     * This must be set through setAnimType before any animation plays, because getDelay switches
     * on it and the scale listener reads it.
     */
    private ANIM_TYPE type;
    /**
     * Both animators are built lazily once and then reused, so the width captured when they are
     * first built stays fixed for later plays.
     */
    private Animator inAnimation;
    private Animator outAnimation;
    private Object mTaskTag = new Object();
    /**
     * The measured width of the banner, used as the slide distance; zero means it has not been
     * measured yet.
     */
    private int width = 0;
    /**
     * When true, playInAnim and playOutAnim return at once without touching the animators.
     */
    private boolean cancelAnim = false;
    private boolean isChatGift = false;

    /**
     * Time in ms the banner stays on screen after its entry ends and before it slides out: 2000
     * for NORMAL, 3000 for ADVANCED and 4000 for both super tiers.
     */
    private static final int NORMAL_DELAY = 2000;
    private static final int ADVANCED_DELAY = 3000;
    private static final int SUPER_DELAY = 4000;

    public NormalGiftView(Context context) {
        this(context, null);
    }

    public NormalGiftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 初始化View
        init();
    }

    @TargetApi(21)
    public NormalGiftView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // 初始化View
        init();
    }
    
    /**
     * Maps the current tier to its stay time; for example, SUPER_RICH shares SUPER_DELAY with
     * SUPER_ADVANCED and gives 4000 ms.
     */
    private int getDelay() {
        int delay = 0;
        switch (type) {
            case NORMAL:
                delay = NORMAL_DELAY;
                break;
            case ADVANCED:
                delay = ADVANCED_DELAY;
                break;
            case SUPER_ADVANCED:
                delay = SUPER_DELAY;
                break;
            case SUPER_RICH:
                delay = SUPER_DELAY;
                break;
        }
        return delay;
    }

    /**
     * playOutAnim posts this through ThreadUtils under mTaskTag, so cancelAllAnim removes it both
     * by that tag and through removeCallbacks.
     */
    private final Runnable delayAnim = new Runnable() {
        @Override
        public void run() {
            if (outAnimation != null) {
                outAnimation.start();
            }
        }
    };

    /**
     * The layout is inflated straight into this frame, and the view starts INVISIBLE. The gift
     * scale starts at 0 so that the first entry pops the gift up from nothing.
     */
    private void init() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.include_gift_view, this);
        advancedBackground = v.findViewById(R.id.advanced_background);
        avatar = v.findViewById(R.id.avatar);
        title = v.findViewById(R.id.title);
        desc = v.findViewById(R.id.desc);
        starView = v.findViewById(R.id.gift_background);
        gift = v.findViewById(R.id.gift);
        superGift = v.findViewById(R.id.super_gift);
        setVisibility(View.INVISIBLE);

        overshoot = new ElasticInterpolator(5f, 30f, 100f);
        designShoot = new ElasticInterpolator(6f, 30f, 90f);
        setGiftScale(0);
    }

    /**
     * Builds the entry set. The whole banner slides in from -width to 0 over 1000 ms, the title
     * and description slide in slightly staggered, the description then pulses its alpha, and the
     * gift image scales up from 0.
     */
    private void initInAnim() {
        if (inAnimation == null) {
            ObjectAnimator giftAnim = ObjectAnimator.ofFloat(this, View.TRANSLATION_X, -width, 0);
            giftAnim.setInterpolator(overshoot);
            giftAnim.setDuration(1000);

            // The title moves from 48dp left of its place to 5dp right of it, and the elastic
            // interpolator settles it there.
            ObjectAnimator txAnim = ObjectAnimator.ofFloat(title, View.TRANSLATION_X, DisplayUtils.dpToPx(-48), DisplayUtils.dpToPx(5));
            txAnim.setInterpolator(designShoot);
            txAnim.setDuration(1000);
            txAnim.setStartDelay(20);

            ObjectAnimator dxAnim = ObjectAnimator.ofFloat(desc, View.TRANSLATION_X, DisplayUtils.dpToPx(-48), DisplayUtils.dpToPx(5));
            dxAnim.setInterpolator(designShoot);
            dxAnim.setDuration(1000);
            dxAnim.setStartDelay(80);

            // Repeat count 2 with REVERSE gives three 500 ms passes (1 to 0.6, back to 1, then to
            // 0.6), so the pulse lasts 1500 ms and leaves the description at 0.6 alpha.
            ObjectAnimator numAnim = new ObjectAnimator();
            numAnim = ObjectAnimator.ofFloat(desc, "Alpha", 1f, 0.6f);
            numAnim.setRepeatMode(ValueAnimator.REVERSE);
            numAnim.setRepeatCount(2);
            numAnim.setDuration(500);

            // Each frame's value from 0 to 1 is fed to setGiftScale, so the overshoot interpolator
            // briefly scales the gift past full size.
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(0, 1);
            scaleAnim.setInterpolator(overshoot);
            scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    setGiftScale(value);
                }
            });
            scaleAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Only NORMAL is below ADVANCED, so only normal gifts show the star
                    // background.
                    if (type.getValue() < ANIM_TYPE.ADVANCED.getValue()) {
                        starView.setVisibility(View.VISIBLE);
                    } else {
                        starView.setVisibility(View.GONE);
                    }
                }
            });
            scaleAnim.setDuration(800);

            AnimatorSet set = new AnimatorSet();
            set.play(giftAnim);
            set.play(txAnim);
            // The pulse waits for the description slide (80 ms delay plus 1000 ms), so it runs
            // from 1080 to 2580 ms. The scale starts at 200 ms and ends at 1000 ms, so the whole
            // set ends after about 2580 ms.
            set.play(numAnim).after(dxAnim);
            set.play(scaleAnim).after(200);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    NormalGiftView.this.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The end of the entry starts the exit path: setVisibility(GONE, true) reaches
                    // playOutAnim, which waits getDelay() before sliding out.
                    if (advancedBackground != null) {
                        advancedBackground.cancelAnim();
                    }
                    NormalGiftView.this.setVisibility(View.GONE, true);
                }
            });
            inAnimation = set;
        }
    }

    /**
     * Builds the exit: the banner slides from 0 back to -width in 300 ms and is set to GONE when
     * the slide ends.
     */
    private void initOutAnim() {
        if (outAnimation == null) {
            ObjectAnimator giftAnim = ObjectAnimator.ofFloat(this, View.TRANSLATION_X, 0, -width);
            giftAnim.setDuration(300);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(giftAnim);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    NormalGiftView.this.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    NormalGiftView.this.setVisibility(View.GONE);
                }
            });
            outAnimation = animatorSet;
        }
    }

    /**
     * Scales the gift image evenly on both axes about its pivot; a scale of 0 hides it without
     * changing its visibility.
     */
    private void setGiftScale(float scale) {
        if (gift == null) {
            return;
        }
        gift.setScaleX(scale);
        gift.setScaleY(scale);
        gift.invalidate();
    }

    /**
     * Stops every stage in order: the running entry, the pending delayed exit (both the view
     * callback and the ThreadUtils task under mTaskTag), the running exit and the advanced
     * background animation.
     */
    public void cancelAllAnim() {
        if (inAnimation != null && inAnimation.isRunning()) {
            inAnimation.cancel();
        }
        this.removeCallbacks(delayAnim);
        if (outAnimation != null && outAnimation.isRunning()) {
            outAnimation.cancel();
        }
        if (advancedBackground != null) {
            advancedBackground.cancelAnim();
        }
        ThreadUtils.cancelAllRunnables(mTaskTag);
    }

    /**
     * Adds a fixed 3100 ms to the tier's stay time; for example, NORMAL gives 2000 + 3100 = 5100
     * ms.
     */
    public int getAnimTime() {
        return getDelay() + 3100;
    }

    public View getSuperGiftView() {
        return superGift;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.removeCallbacks(delayAnim);
        this.clearAnimation();
        cancelAllAnim();
    }

    /**
     * Resets the gift scale to 0 before each entry, because the scale animation leaves it at 1
     * from the previous play.
     */
    public void playInAnim() {
        if (cancelAnim) {
            return;
        }
        setGiftScale(0);
        clearAnimation();
        initInAnim();
        if (inAnimation != null) {
            inAnimation.start();
        }
    }

    /**
     * This does not slide out at once: it removes any pending exit and schedules delayAnim after
     * getDelay() ms, so calling it again restarts the wait.
     */
    public void playOutAnim() {
        if (cancelAnim) {
            return;
        }
        this.removeCallbacks(delayAnim);
        clearAnimation();
        initOutAnim();
        if (outAnimation != null) {
            ThreadUtils.postDelayed(mTaskTag, delayAnim, getDelay());
        }
    }

    /**
     * The tier is passed on to the super gift view and the background first. Styling reads
     * isChatGift, so setChatGiftBackground should be called before this for the title colour to
     * match.
     */
    public void setAnimType(ANIM_TYPE type) {
        this.type = type;
        superGift.setAnimType(type);
        advancedBackground.setAnimType(type);
        // 设置标题和描述的样式
        setTitleAndDescStyle(type);
        if (type.getValue() >= ANIM_TYPE.ADVANCED.getValue()) {
            setSuperGiftViewVisiable();
        } else {
            setGiftVisiable();
        }
    }

    public void setAvatar(Drawable drawable) {
        avatar.setImageDrawable(drawable);
    }

    /**
     * Glide loads the URL asynchronously into the avatar, tied to this view's context.
     */
    public void setAvatarUrl(String url, int retryTimes) {
    	Glide.with(getContext()).load(url).into(avatar);
    }

    /**
     * Stores the flag for later title styling and passes it to the background and super gift views
     * when they exist.
     */
    public void setChatGiftBackground(boolean isChatGift) {
        this.isChatGift = isChatGift;
        if (advancedBackground != null) {
            advancedBackground.setIsChatGift(isChatGift);
        }
        if (superGift != null) {
            superGift.setIsChatGift(isChatGift);
        }
    }

    public void setDesc(CharSequence charSequence) {
        desc.setText(charSequence);
    }

    public void setGift(Drawable drawable) {
        gift.setImageDrawable(drawable);

    }
    
    /**
     * This only acts when the gift image is currently GONE, so calling it while the image is
     * already visible leaves the super gift view as it is.
     */
    public void setGiftVisiable() {
        if (gift != null && gift.getVisibility() == View.GONE) {
            gift.setVisibility(View.VISIBLE);
            if (superGift != null && superGift.getVisibility() == View.VISIBLE) {
                superGift.setVisibility(View.GONE);
            }
        }
    }

    public void setSuperGift(Drawable drawable) {
        superGift.setImageDrawable(drawable);
    }

    /**
     * This mirrors setGiftVisiable: it swaps only when the super gift view is currently GONE.
     */
    public void setSuperGiftViewVisiable() {
        if (superGift != null && superGift.getVisibility() == View.GONE) {
            superGift.setVisibility(View.VISIBLE);
            if (gift != null && gift.getVisibility() == View.VISIBLE) {
                gift.setVisibility(View.GONE);
            }
        }
    }

    public void setTitle(CharSequence charSequence) {
        title.setText(charSequence);
    }

    /**
     * Normal and advanced tiers use 14sp/12sp text with the default colours. The super tiers
     * shrink the description to 10sp and use the super title colour, except for chat gifts, which
     * keep the default title colour.
     */
    public void setTitleAndDescStyle(ANIM_TYPE type) {
        switch (type) {
            case NORMAL:
            case ADVANCED:
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                title.setTextColor(getResources().getColor(R.color.super_gift_title_default_color));
                desc.setTextColor(getResources().getColor(R.color.super_gift_desc_default_color));
                desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                break;
            case SUPER_ADVANCED:
            case SUPER_RICH:
                if (isChatGift) {
                    title.setTextColor(getResources().getColor(R.color.super_gift_title_default_color));
                } else {
                    title.setTextColor(getResources().getColor(R.color.super_gift_title_color));  
                }
             
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                desc.setTextColor(getResources().getColor(R.color.super_gift_desc_color));
                desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                break;
        }

    }

    /**
     * With animate set to false, this is a plain visibility change. Otherwise VISIBLE plays the
     * entry, GONE schedules the exit and any other value does nothing.
     */
    public  void setVisibility(final int visibility, final boolean animate) {
        if (!animate) {
            this.setVisibility(visibility);
        } else {
            final Runnable task = new Runnable() {
                @Override
                public void run() {
                    if (visibility == VISIBLE) {
                        NormalGiftView.this.playInAnim();
                    } else if (visibility == GONE) {
                        NormalGiftView.this.playOutAnim();
                    }
                }
            };

            // The slide distance needs a real width. Until the view is measured, the task waits
            // for the next pre-draw, reads the measured width there and runs once.
            if (width <= 0) {
                getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        getViewTreeObserver().removeOnPreDrawListener(this);
                        width = NormalGiftView.this.getMeasuredWidth();
                        task.run();
                        // Returning false cancels that one frame's draw, so the banner is not
                        // drawn at its resting position before the slide starts.
                        return false;
                    }
                });
            } else {
                task.run();
            }
        }
    }
}
