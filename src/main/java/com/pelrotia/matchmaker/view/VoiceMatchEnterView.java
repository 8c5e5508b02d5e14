/*
 * Runs a looping avatar banner over four circular image views: start picks a list of avatar URLs,
 * loads four of them and schedules the first step on a Handler. Each step in advanceAvatars
 * reloads the four views one URL further along the list, then plays slide, shrink and expand
 * animations, and when the left view's animation ends it posts the next step 1.5 seconds later, so
 * the steps keep chaining. pageIndex is the shared cursor that the loads read and each step
 * advances by one. Images load through Glide with the application context, and only while the
 * owning Activity, if there is one, is neither destroyed nor finishing.
 */
package com.pelrotia.matchmaker.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talvetra.framework.utils.DisplayUtils;
import com.pelrotia.matchmaker.GameApplication;
import com.pelrotia.matchmaker.android.view.CircleImageView;
import com.pelrotia.matchmaker.hongniang.utils.PresetAvatarUrls;
import com.pelrotia.matchmaker.util.ViewOutlineUtils;
import com.pelrotia.xintian.R;

/**
 * 语音匹配入口页头像滚动Banner
 * 4张圆形头像循环滚动，滚动触发时有动画效果
 */
public class VoiceMatchEnterView extends FrameLayout {

    /**
     * Count passed to pickRandomUrls in start and the number of entries preloadAvatars reads, each
     * inside its own try.
     */
    private static final int PRELOAD_COUNT = 5;
    /**
     * Cursor into avatarUrls; 0 until the first step, and each advanceAvatars call adds one.
     */
    private int pageIndex = 0;
    private String[] avatarUrls;
    private Handler handler;

    /**
     * 28dp in pixels; loads and preloads both request this size so they share the same Glide cache
     * entries.
     */
    private final int avatarSize = ViewOutlineUtils.dpToPx(28);

    private CircleImageView avatarLeft;
    private CircleImageView avatarCenter;
    private CircleImageView avatarRight;
    private CircleImageView avatarRightBottom;

    /**
     * The context-only constructor does not inflate the layout; the avatar fields are bound only
     * by the other two constructors.
     */
    public VoiceMatchEnterView(@NonNull Context context) {
        super(context);
    }

    public VoiceMatchEnterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // With a non-null root the layout is attached to this view and inflate returns this view,
        // so bindAvatarViews searches the inflated children.
        View view = inflater.inflate(com.pelrotia.matchmaker.R.layout.view_voice_match_enter, this);
        bindAvatarViews(view);
    }

    public VoiceMatchEnterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(com.pelrotia.matchmaker.R.layout.view_voice_match_enter, this);
        bindAvatarViews(view);
    }

    private void bindAvatarViews(View root) {
        avatarLeft = root.findViewById(R.id.iv_avatar_left);
        avatarCenter = root.findViewById(com.pelrotia.matchmaker.R.id.iv_avatar_center);
        avatarRight = root.findViewById(R.id.iv_avatar_right);
        avatarRightBottom = root.findViewById(com.pelrotia.matchmaker.R.id.iv_avatar_right_bottom);
    }

    /**
     * 迭代一遍，已经到最后回到第一张
     */
    private static int nextIndex(int i, int size) {
        // Wraps to 0 at size: nextIndex(3, 5) is 4 and nextIndex(4, 5) is 0.
        i = i + 1;
        if (i >= size) {
            i = 0;
        }
        return i;
    }

    /**
     * 播放中心图片缩小的动画
     */
    private void playShrinkAnimation(View view) {
        // 缩放效果
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1, 0.57f,
                1, 0.57f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        // Scale, fade and slide each run once over 1000 ms; the scale pivots on the view's centre,
        // so the view shrinks in place while the translation moves it 23dp to the left.
        scaleAnimation.setDuration(1000);
        scaleAnimation.setRepeatCount(0);

        // 透明效果
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.6f);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setRepeatCount(0);

        // 位置平移
        TranslateAnimation translateAnimation = new TranslateAnimation(0, -ViewOutlineUtils.dpToPx(23), 0, 0);
        translateAnimation.setDuration(1000);
        translateAnimation.setRepeatCount(0);

        // 组装动画
        AnimationSet set = new AnimationSet(false);
        // fillAfter keeps the shrunken, faded, shifted end state instead of snapping back; false
        // in the constructor lets each child keep its own interpolator.
        set.setFillAfter(true);
        set.addAnimation(scaleAnimation);
        set.addAnimation(alphaAnimation);
        set.addAnimation(translateAnimation);
        view.startAnimation(set);
    }

    /**
     * 播放右边图片放大的动画
     */
    private void playExpandAnimation(View view) {
        // 缩放效果
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1, 1.75f,
                1, 1.75f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        // Grows to 1.75 times about its centre while fading from 0.6 to full opacity, and moves
        // left by the same 23dp as the shrink.
        scaleAnimation.setDuration(1000);
        scaleAnimation.setRepeatCount(0);

        // 透明效果
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.6f, 1.0f);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setRepeatCount(0);

        // 位置平移
        TranslateAnimation translateAnimation = new TranslateAnimation(0, -ViewOutlineUtils.dpToPx(23), 0, 0);
        translateAnimation.setDuration(1000);
        translateAnimation.setRepeatCount(0);

        AnimationSet set = new AnimationSet(false);
        // Same end-state retention as in playShrinkAnimation.
        set.setFillAfter(true);
        set.addAnimation(scaleAnimation);
        set.addAnimation(alphaAnimation);
        set.addAnimation(translateAnimation);
        view.startAnimation(set);
    }

    /**
     * 加载头像
     */
    private void loadAvatar(String url, ImageView view) {
        // Glide is given the application context, so these checks are what stop loads into a view
        // whose Activity is going away.
        if (getContext() == null) {
            return;
        }
        if (getContext() instanceof Activity && (((Activity) getContext()).isDestroyed() || ((Activity) getContext()).isFinishing())) {
            return;
        }
        // RESOURCE caches the image after resizing, and override fixes that size to avatarSize so
        // it matches the preloadAvatars requests.
        Glide.with(GameApplication.getContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(avatarSize, avatarSize)
                .into(view);
    }

    /**
     * 切换到下一组头像并播放动画
     */
    private void advanceAvatars() {
        Animation leftAnimation = AnimationUtils.loadAnimation(getContext(), com.pelrotia.matchmaker.R.anim.voice_match_enter_left_to_left_one);
        Animation rightBottomAnimation = AnimationUtils.loadAnimation(getContext(), com.pelrotia.matchmaker.R.anim.voice_match_enter_left_to_left_four);
        // Both XML animations keep their end state after finishing.
        leftAnimation.setFillAfter(true);
        rightBottomAnimation.setFillAfter(true);

        // On the first step start has already loaded the views for pageIndex 0, so reloading is
        // skipped. Later steps shift one URL: with 5 URLs and pageIndex 1, left, center, right and
        // right-bottom get URLs 2, 3, 4 and 0.
        if (pageIndex > 0) {
            int size = avatarUrls.length;
            loadAvatar(avatarUrls[nextIndex(pageIndex % size, size)], avatarLeft);
            loadAvatar(avatarUrls[nextIndex((pageIndex + 1) % size, size)], avatarCenter);
            loadAvatar(avatarUrls[nextIndex((pageIndex + 2) % size, size)], avatarRight);
            loadAvatar(avatarUrls[nextIndex((pageIndex + 3) % size, size)], avatarRightBottom);
        }

        // Incremented after the loads, so the next step reads one URL further along.
        pageIndex += 1;

        leftAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }
            @SuppressLint("CheckResult")
            @Override
            public void onAnimationEnd(Animation animation) {
                // Restores the right view's alpha, then queues the next step; handleMessage calls
                // advanceAvatars again after 1.5 s, which keeps the loop going.
                avatarRight.setAlpha(1f);
                handler.sendEmptyMessageDelayed(0, 1500);
            }
            @Override
            public void onAnimationRepeat(Animation animation) { }
        });

        // The four animations start together; only the left one has a listener, so its end drives
        // the next step.
        avatarLeft.startAnimation(leftAnimation);
        playShrinkAnimation(avatarCenter);
        playExpandAnimation(avatarRight);
        avatarRightBottom.startAnimation(rightBottomAnimation);
    }

    // 预加载
    private void preloadAvatars() {
        if (getContext() == null) {
            return;
        }
        if (getContext() instanceof Activity && (((Activity) getContext()).isDestroyed() || ((Activity) getContext()).isFinishing())) {
            return;
        }
        // Each entry is preloaded at avatarSize with the same cache strategy as loadAvatar; a
        // failure on one entry is printed and the loop moves on.
        for (int i = 0; i < PRELOAD_COUNT; i++) {
            try {
                Glide.with(GameApplication.getContext())
                        .load(avatarUrls[i])
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .preload(avatarSize, avatarSize);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("HandlerLeak")
    public void start() {
        // pickRandomUrls is called with PRELOAD_COUNT and 1; every later load indexes its result
        // modulo the result's length.
        avatarUrls = PresetAvatarUrls.INSTANCE.pickRandomUrls(PRELOAD_COUNT, 1);
        // A Handler built without a Looper binds to the calling thread's Looper, so start must run
        // on a thread that has one, such as the main thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Sets a 1dp border on all four avatars before each step.
                avatarLeft.setBorderWidth(DisplayUtils.dpToPx(1));
                avatarCenter.setBorderWidth(DisplayUtils.dpToPx(1));
                avatarRight.setBorderWidth(DisplayUtils.dpToPx(1));
                avatarRightBottom.setBorderWidth(DisplayUtils.dpToPx(1));
                advanceAvatars();
            }
        };
        // The first step runs 1.5 s after start; the handler must exist before then because
        // advanceAvatars' animation listener posts to it.
        handler.sendEmptyMessageDelayed(0, 1500);
        preloadAvatars();

        // With pageIndex 0 and 5 URLs the views show URLs 1, 2, 3 and 4; URL 0 first appears once
        // the list wraps on the second step.
        int size = avatarUrls.length;
        loadAvatar(avatarUrls[nextIndex(pageIndex % size, size)], avatarLeft);
        loadAvatar(avatarUrls[nextIndex((pageIndex + 1) % size, size)], avatarCenter);
        loadAvatar(avatarUrls[nextIndex((pageIndex + 2) % size, size)], avatarRight);
        loadAvatar(avatarUrls[nextIndex((pageIndex + 3) % size, size)], avatarRightBottom);
    }

}
