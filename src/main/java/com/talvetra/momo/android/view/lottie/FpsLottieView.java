/*
 * Throttles a Lottie view's redraws to a set frame rate and makes pause and resume pair up.
 * invalidateDrawable lets an invalidation through only once frameTime milliseconds have passed
 * since the last accepted one. setFps turns a rate into that interval, and the XML constructor
 * reads the rate from the mlav_fps attribute. pauseAnimation sets needResume only when it actually
 * paused a running animation, so resumeAnimation restarts only what this view paused, while
 * focusResume resumes regardless.
 */
package com.talvetra.momo.android.view.lottie;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.annotation.IntRange;

import com.airbnb.lottie.LottieAnimationView;
import com.talvetra.momo.android.R;

public class FpsLottieView extends LottieAnimationView{
    private static final int FPS_DEFAULT = 10;

    private long lastInvalidateTime = 0;
    private int frameTime = 100;// 10 fps
    private boolean     needResume  = false;

    public FpsLottieView(Context context) {
        this(context, null);
    }

    /**
     * 强制恢复动画
     */
    public void focusResume(){
        super.resumeAnimation();
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        //降低刷新频率
        long now = SystemClock.uptimeMillis();
        // Requests that arrive within frameTime of the last accepted one are dropped; with the 100
        // ms default, a stream of requests every 16.7 ms lets through about one in seven.
        if (now - lastInvalidateTime > frameTime){
            super.invalidateDrawable(drawable);
            lastInvalidateTime = now;
        }
    }

    @Override
    public void pauseAnimation() {
        if (isAnimating()){
            super.pauseAnimation();
            needResume = true;
        }
    }

    @Override
    public void playAnimation() {
        super.playAnimation();
        needResume = false;
    }

    @Override
    public void resumeAnimation() {
        if (needResume){
            super.resumeAnimation();
        }
        needResume = false;
    }

    /**
     * 设置刷新率 setFps(1) 1hz 每秒刷新1次，setFps(60) 60hz 每秒刷新60次
     * @param fps 刷新率[1-60]
     */
    public void setFps(@IntRange(from = 1, to = 60) int fps){
        if (fps <= 0){
            throw new IllegalStateException("fps must be more than 0");
        }
        // Rates above 60 are capped, and integer division truncates: setFps(60) gives 16 ms and
        // setFps(3) gives 333 ms.
        frameTime = 1000 / (fps > 60 ? 60 : fps);
    }

    public FpsLottieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FpsLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without attributes, the initial 100 ms interval stays in place.
        if (attrs == null){
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MomoLottieAnimationView);
        if (a != null){
            setFps(a.getInt(R.styleable.MomoLottieAnimationView_mlav_fps, FPS_DEFAULT));
            a.recycle();
        }
    }
}
