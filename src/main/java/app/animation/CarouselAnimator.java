/*
 * Scrolls a stack of equal-sized views upward one item height per cycle, then repeats after a
 * pause. The constructor measures the first view and stacks each view at index times that height;
 * a 0-to-1 ValueAnimator then drives every view's translationY on each frame. When a cycle ends,
 * the end listener advances the offset, rotates the view array once a view reaches the top slot,
 * and posts the next cycle to the main-thread Handler after interval. The running and paused flags
 * gate that reposting, so pause and stop must set them before ending the animator.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.talvetra.mmutil.log.Log4Android;

/**
 * A carousel animator implementation to achieve a vertical rolling effect
 * 
 * NOTE: All views in the carousel must have the identical size
 * 
 */
public class CarouselAnimator implements AnimationController {
    private boolean running = false;
    private boolean paused = false;
    private Animator animator;
    private Handler handler;
    private long duration;
    private View[] views;
    private int itemHeight;
    private int itemWidth;
    private long interval;// The time interval between each animation iteration
    private Interpolator interpolator;
    private View[] sourceViews;
    private int offset = 0;
    /**
     * Set during a frame when some view reaches -(length - 1) times itemHeight; read and cleared
     * by the end listener, which then rotates the array.
     */
    private boolean recycleNeeded = false;

    /**
     * 
     * @param duration 单次动画执行的时间
     * @param interval 两次动画之间的间隔时间
     * @param sourceViews 动画中使用的View
     */
    public CarouselAnimator(long duration, long interval, View... sourceViews) {
        this.duration = duration;
        this.interval = interval;
        
        interpolator = new LinearInterpolator();
        handler = new Handler(Looper.getMainLooper());

        if (sourceViews != null) {
            int length = sourceViews.length;
            if (length > 0) {
                this.sourceViews = sourceViews;
                views = new View[length];
                // If sourceViews is null or empty, views stays null, so createAnimator builds
                // nothing and the start runnable finds no animator.
                initViews();
            }
        }
        createAnimator();
    }
    
    private void logViews(String prefix) {
        StringBuilder text = new StringBuilder(prefix);
        text.append('[');
        int length = views.length;
        for (int i = 0; i < length; i++) {
            View view = views[i];
            float translateY = view.getTranslationY();
            text.append("index: ").append(i).append(" hash: " + view.hashCode()).append(" tranlateY: " + translateY).append('\n');
        }
        text.append(']');
        Log4Android.j().c(text.toString());
    }

    private void createAnimator() {
        if (views != null && animator == null) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            valueAnimator.setDuration(duration);
            valueAnimator.addUpdateListener(updateListener);
            valueAnimator.addListener(endListener);
            valueAnimator.setInterpolator(interpolator);
            animator = valueAnimator;
        }
    }
    
    private void positionView(View view, int index) {
        int translationY = index * itemHeight;
        view.setTranslationY(translationY);
    }
    
    private void initViews() {
        if (sourceViews == null) {
            return;
        }
        int max = sourceViews.length;
        for (int i = 0; i < max; i++) {
            View view = sourceViews[i];
            views[i] = view;
            if (i == 0) {
                // Use the first view as the reference to get the width and height
                if (itemWidth <= 0 || itemHeight <= 0) {
                    itemWidth = view.getWidth();
                    itemHeight = view.getHeight();
                }
            }
            positionView(view, i);
        }
    }
    
    /**
     * Runs on the main looper, so each cycle's animator is started on the main thread.
     */
    private Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            if (animator != null) {
                animator.start();
            }
        }
    };
    
    
    private void layoutViews() {
        int max = views.length;
        for (int i = 0; i < max; i++) {
            positionView(views[i], i);
        }
    }

    private void applyScroll(View view, int index, float progress) {
        // With 3 views, height 100 and offset 1, progress 1 moves views 0, 1 and 2 to -200, -100
        // and 0.
        float translationY = -progress * itemHeight + (index - offset) * itemHeight;
        view.setTranslationY(translationY);
    }

    private ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float value = (Float) animation.getAnimatedValue();
            if (views == null) {
                return;
            }
            int length = views.length;
            for (int i = 0; i < length; i++) {
                View view = views[i];
                applyScroll(view, i, value);
                if (view.getTranslationY() <= - (length - 1) * itemHeight) {
                    recycleNeeded = true;
                }
            }
        }
    };
    
    private AnimatorListenerAdapter endListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            if (views == null) {
                return;
            }
            int length = views.length;
            if (length <= 0) {
                return;
            }

            // With 3 views the offset steps 0 to 1 to 2; in the second cycle view 0 reaches -200,
            // so the recycle below runs and sets the offset back to 0.
            offset = (offset + 1) % length;
            if (recycleNeeded) {
                // The last view moves to slot 0 and the others shift down one slot; in the 3-view
                // case the view resting at 0 stays at 0 and the two above it move to 100 and 200.
                View recyclable = views[length - 1];
                length -= 1;
                for (int i = length; i >= 0; i--) {
                    if (i > 0) {
                        views[i] = views[i - 1];
                    } else {
                        views[i] = recyclable;
                    }
                    positionView(views[i], i);
                }
                offset = 0;
                recycleNeeded = false;
            }
            // This is the only place a later cycle is scheduled, so clearing running or setting
            // paused stops the loop after the current cycle ends.
            if (running && !paused) {
                handler.postDelayed(startRunnable, interval);
            }
        }
    };

    /**
     * Always reports false, even after stop or release.
     */
    @Override
    public boolean isEnded() {
        return false;
    }
    
    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public boolean isPlaying() {
        return running && !paused;
    }

    @Override
    public void pause() {
        if (!paused && running) {
            // paused is set before end(), because end() fires the end listener; that listener then
            // advances the offset but does not post another cycle.
            paused = true;
            handler.removeCallbacks(startRunnable);
            if (animator != null) {
                if (animator.isRunning()) {
                   animator.end();
                }
            }
        }
    }

    @Override
    public void release() {
        stop();
        views = null;
        sourceViews = null;
        handler = null;
        animator = null;
    }

    @Override
    public void reset() {
        initViews();
        offset = 0;
        recycleNeeded = false;
    }

    @Override
    public void resume() {
        if (paused && running) {
            paused = false;
            // Paused cycles were ended rather than frozen, so resuming waits interval and then
            // starts a whole new cycle.
            handler.postDelayed(startRunnable, interval);
        }
    }

    @Override
    public void start() {
        if (running) {
            return;
        }
        // Removing any pending post first keeps a single queued start at a time.
        handler.removeCallbacks(startRunnable);
        running = true;
        paused = false;
        handler.postDelayed(startRunnable, interval);
    }

    @Override
    public void stop() {
        // running is cleared before end() so the end listener does not queue another cycle; reset
        // then restores the original view order from sourceViews.
        running = false;
        paused = false;
        handler.removeCallbacks(startRunnable);
        if (animator != null) {
            if (animator.isRunning()) {
               animator.end();
            }
        }
        reset();
    }
}
