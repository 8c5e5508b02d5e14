/*
 * A rounded strip of two 48dp images that cycles through a list of image URLs by sliding the
 * images left. setUrls fills the list; start then loads the first URL and, after SWITCH_INTERVAL,
 * startAnimation builds a ValueAnimator2 whose updates shift both images by up to 48dp. The repeat
 * callback loads the next URL into the image that is sliding in. The cancel callback swaps the two
 * images' roles through flipped and schedules the animator to be prepared again. running keeps
 * start from scheduling a second cycle.
 */
package com.pelrotia.matchmaker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.talvetra.momo.android.view.RoundCornerLinearLayout;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.util.ViewOutlineUtils;

import app.animation2.Animator2;
import app.animation2.ValueAnimator2;

import java.util.ArrayList;
import java.util.List;

public class HomeSayHelloButtonViewForUrl extends RoundCornerLinearLayout {

    /**
     * Length of one slide, in milliseconds.
     */
    public static final long ANIMATION_DURATION = 200l;

    /**
     * Delay before the first slide and before each re-prepare after a cancel, in milliseconds.
     */
    public static final long SWITCH_INTERVAL = 2000l;

    private ImageView leftImage;
    private ImageView rightImage;
    private ValueAnimator2 animator;

    private int[] femaleIcons = new int[]{
            R.drawable.hellow_nv1,
            R.drawable.hellow_nv2,
            R.drawable.hellow_nv3,
            R.drawable.hellow_nv4,
            R.drawable.hellow_nv5,
            R.drawable.hellow_nv6,
            R.drawable.hellow_nv7,
            R.drawable.hellow_nv8,
            R.drawable.hellow_nv9,
            R.drawable.hellow_nv10
    };
    private int[] maleIcons = new int[]{
            R.drawable.hellow_nan1,
            R.drawable.hellow_nan2,
            R.drawable.hellow_nan3,
            R.drawable.hellow_nan4,
            R.drawable.hellow_nan5,
            R.drawable.hellow_nan6,
            R.drawable.hellow_nan7,
            R.drawable.hellow_nan8,
            R.drawable.hellow_nan9,
            R.drawable.hellow_nan10
    };

    private int[] defaultIcons = new int[0];

    /**
     * The view's own list of URLs; setUrls replaces its contents rather than keeping the caller's
     * list.
     */
    private ArrayList<String> urls = new ArrayList<>();

    private boolean running = false;
    /**
     * When false, leftImage slides out and rightImage slides in; when true, the reverse. Each
     * cancel callback toggles it.
     */
    private boolean flipped = false;
    /**
     * Index of the URL currently shown; the next one is taken modulo the list size, so with 3 URLs
     * and urlIndex 2 the next load uses index 0.
     */
    private int urlIndex = 0;

    public HomeSayHelloButtonViewForUrl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public HomeSayHelloButtonViewForUrl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HomeSayHelloButtonViewForUrl(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        setRadius(80);
        leftImage = new ImageView(getContext());
        rightImage = new ImageView(getContext());
        leftImage.setScaleType(ImageView.ScaleType.FIT_XY);
        rightImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // Both images get the same fixed 48dp size, which is also the distance the animator slides
        // them.
        addView(leftImage, new LinearLayout.LayoutParams(ViewOutlineUtils.dpToPx(48), ViewOutlineUtils.dpToPx(48)));
        addView(rightImage, new LinearLayout.LayoutParams(ViewOutlineUtils.dpToPx(48), ViewOutlineUtils.dpToPx(48)));
    }

    private void startAnimation() {
        // The animated value runs from 0 to 48dp in pixels; with flipped false, the final value
        // puts leftImage at -48dp and rightImage at 0.
        animator = ValueAnimator2.ofInt(0, ViewOutlineUtils.dpToPx(48));
        animator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            if (!flipped) {
                leftImage.setX(-value);
                rightImage.setX(ViewOutlineUtils.dpToPx(48) - value);
            } else {
                rightImage.setX(-value);
                leftImage.setX(ViewOutlineUtils.dpToPx(48) - value);
            }
        });
        animator.addListener(new Animator2.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator2 animation) {

            }

            @Override
            public void onAnimationEnd(Animator2 animation) {

            }

            @Override
            public void onAnimationCancel(Animator2 animation) {
                flipped = !flipped;
                // Swaps which image leads, then posts animator.prepare() on leftImage to run after
                // SWITCH_INTERVAL.
                leftImage.postDelayed(animator::prepare, SWITCH_INTERVAL);
            }

            @Override
            public void onAnimationRepeat(Animator2 animation) {
                if (flipped) {
                    // The next URL goes into the image that is sliding in: rightImage when flipped
                    // is false, leftImage when it is true; urlIndex then advances.
                    ImageLoader.loadStringInto(getContext(), urls.get((urlIndex + 1) % urls.size()), leftImage);
                } else {
                    ImageLoader.loadStringInto(getContext(), urls.get((urlIndex + 1) % urls.size()), rightImage);
                }
                urlIndex++;
            }
        });
        animator.setDuration(ANIMATION_DURATION);
        animator.prepare();
    }

    public void start() {
        // Does nothing while already running or when no URLs are set; otherwise the first URL is
        // shown at once and the first slide is scheduled after SWITCH_INTERVAL.
        if (!running) {
            if (urls.isEmpty()) {
                return;
            }
            running = true;
            Glide.with(getContext()).load(urls.get(urlIndex)).into(leftImage);
            postDelayed(() -> startAnimation(), SWITCH_INTERVAL);
        }
    }

    public void setUrls(List<String> urls) {
        this.urls.clear();
        this.urls.addAll(urls);
    }
}
