/*
 * Runs a time-based animation on a Looper thread, driven by frame callbacks from an
 * AnimationHandler that startAnimation creates. Each doAnimationFrame turns elapsed time into an
 * overall fraction whose integer part counts iterations, then adjusts the next frame delay and
 * clamps the fraction. It folds the result into the current iteration, with reverse play applied,
 * and passes it to applyFraction, which interpolates it, updates the keyframes and calls the
 * update listeners. A finished run, cancel or reset goes through endAnimation, which releases the
 * handler and clears the run flags.
 */
package app.animation2;

import android.animation.TimeInterpolator;
import android.animation.TypeEvaluator;
import android.os.Looper;
import android.util.AndroidRuntimeException;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.IntDef;
import androidx.annotation.IntRange;

import com.galravan.mdlog.MDLog;
import com.talvetra.mmutil.app.AppContextHolder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class ValueAnimator2 extends Animator2 implements AnimationHandler.FrameCallback {
    /**
     * 开始时间
     */
    private long startTime;
    /**
     * 持续时间
     */
    private long duration;
    /**
     * 开始延迟
     */
    private long startDelay;
    /**
     * 重复次数
     */
    private int repeatCount;
    /**
     * 重复模式
     */
    private int repeatMode = RESTART;
    /**
     * 处于运行中
     */
    private boolean running = false;
    /**
     * 已开始
     */
    private boolean started2 = false;
    /**
     * 开始后暂停
     */
    private boolean paused = false;
    /**
     * 结束了
     */
    private boolean ended = false;
    /**
     * 帧延迟
     */
    private long frameDelay;
    /**
     * 暂停的时间
     */
    private long pauseTime;
    /**
     * Handler uptime captured by start when the started flag turns on; stopRunning uses pauseTime
     * minus this value as its delay.
     */
    private long pausedTime;
    /**
     * 回到最开帧
     */
    public static final int RESTART = 1;
    /**
     * 往返播放
     */
    public static final int REVERSE = 2;
    /**
     * 动画重复次数-1表示无限重复
     */
    public static final int INFINITE = -1;
    /**
     * 播放百分比（不是当前迭代的种植占比，会随着次数增加而增加）
     */
    private float seekFraction = 0;
    /**
     * 相对于当前迭代的动画总线的百分比，完成一次迭代变为0
     */
    private float animatedFraction;
    /**
     * 播放中反向
     */
    private boolean playingBackwards;
    /**
     * 关键帧集合
     */
    protected KeyframeSet keyframes;
    /**
     * 插值动画
     */
    private TimeInterpolator interpolator = DEFAULT_INTERPOLATOR;
    /**
     * 动画处理
     */
    private AnimationHandler handler;
    /**
     * 更新监听器
     */
    private ArrayList<AnimatorUpdateListener> updateListeners;
    /**
     * 上一帧的时间
     */
    private long lastFrameTime;
    private static final TimeInterpolator DEFAULT_INTERPOLATOR = new AccelerateDecelerateInterpolator();

    /**
     * 基于时间动画
     */
    private boolean animateBasedOnTime(long currentTime) {
        boolean finished = false;
        AnimationHandler handler = this.handler;
        // Without a handler the run is reported finished, so doAnimationFrame ends it.
        if (handler == null) {
            if (AppContextHolder.debug) {
                MDLog.e("ValueAnimator", "animateBasedOnTime handler is null, " + ended + " " + started2 + " " + (Looper.getMainLooper() == Looper.myLooper()));
            }
            return true;
        }
        if (running) {
            final long duration = this.duration;
            final long elapsed = currentTime - startTime;
            // Example: duration 1000 and elapsed 2300 give 2.3, the third iteration at 30 %. A
            // zero duration yields 1 and finishes on the first frame.
            float fraction = duration > 0 ? (float) elapsed / duration : 1f;
            boolean startNextCycle = (int) fraction > (int) seekFraction;
            final boolean repeatCompleted = fraction >= (repeatCount + 1) && repeatCount != INFINITE;
            if (duration == 0) {
                finished = true;
            } else {
                if (startNextCycle && !repeatCompleted) {
                    // Snaps to the boundary so the finished iteration shows its end value: a
                    // previous 0.98 and a current 1.01 become 1.0, which getIterationFraction maps
                    // to 1 in iteration 0.
                    fraction = Math.round(fraction);
                    notifyIterationEnd();
                    updateFrameDelay();// 更新每帧延迟
                } else if (!repeatCompleted) {
                    // 剩余时间不足一帧时，按剩余时间延迟
                    long lastFrameTime = duration - (elapsed % duration);
                    // Example: duration 1000, elapsed 2990 and frameDelay 16 leave 10, so the next
                    // frame lands on the iteration boundary.
                    if (lastFrameTime < frameDelay) {
                        handler.setFrameDelay(lastFrameTime);
                    } else {
                        handler.setFrameDelay(frameDelay);
                    }
                } else {
                    finished = true;
                }
            }
            fraction = clampFraction(fraction);
            seekFraction = fraction;
            fraction = getIterationFraction(fraction);
            applyFraction(fraction);
        }
        return finished;
    }

    /**
     * A negative fraction becomes 0. With finite repeats the cap is repeatCount + 1, for example 3
     * for two repeats, and INFINITE leaves the top open.
     */
    private float clampFraction(float fraction) {
        if (fraction < 0) {
            fraction = 0;
        } else if (repeatCount != INFINITE) {
            fraction = Math.min(fraction, repeatCount + 1);
        }
        return fraction;
    }

    /**
     * The ended flag makes every call after the first do nothing. The handler is released first,
     * so no more frames arrive. If the animation is not running, initAnimation sends its repeat
     * notification before notifyCancel, and running is cleared only after notifyCancel.
     */
    private void endAnimation() {
        if (ended) {
            return;
        }
        ended = true;
        if (handler != null) {
            handler.release();
            handler = null;
        }
        super.started = false;
        if (!running) {
            initAnimation();
        }
        notifyCancel();
        running = false;
        started2 = false;
        repeatNotified = false;
        playingBackwards = false;
        lastFrameTime = 0;
    }

    public static ValueAnimator2 ofFloat(float... values) {
        ValueAnimator2 animator = new ValueAnimator2();
        animator.setFloatValues(values);
        return animator;
    }

    public static ValueAnimator2 ofInt(int... values) {
        ValueAnimator2 animator = new ValueAnimator2();
        animator.setIntValues(values);
        return animator;
    }

    public static ValueAnimator2 ofObject(TypeEvaluator evaluator, Object... values) {
        ValueAnimator2 animator = new ValueAnimator2();
        animator.setObjectValues(evaluator, values);
        return animator;
    }

    /**
     * Caps the delay at the duration: a 10 ms animation at 60 fps uses 10 instead of 16. It needs
     * the handler that startAnimation creates.
     */
    private void updateFrameDelay() {
        if (frameDelay > duration) {
            handler.setFrameDelay(duration);
        } else {
            handler.setFrameDelay(frameDelay);
        }
    }

    /**
     * Applies only in REVERSE mode to iterations after the first that are still within the repeat
     * count, or to any iteration with INFINITE. Odd iterations run backwards, or even ones when
     * playingBackwards is set; every other case returns playingBackwards.
     */
    private boolean isInReverse(int iteration) {
        if (iteration > 0 && repeatMode == REVERSE && (iteration < (repeatCount + 1) || repeatCount == INFINITE)) {
            return playingBackwards ? iteration % 2 == 0 : iteration % 2 != 0;
        }
        return playingBackwards;
    }

    private void startAnimation(boolean playBackwards) {
        if (Looper.myLooper() == null) {
            throw new AndroidRuntimeException("Animators may only be run on Looper threads");
        }
        playingBackwards = playBackwards;
        started2 = true;
        started = false;
        running = false;
        ended = false;
        // In debug builds, a handler left from a start that was never ended or cancelled throws;
        // otherwise that handler is released and replaced.
        if (handler != null) {
            if (AppContextHolder.debug) {
                throw new IllegalStateException("this animation is started once but not ended or canceled. " +
                        "please call cancel or end before start.\n中文：如果animator实例是同一个，在调用start前要确保这个animator已经被cancel或end了。");
            }
            handler.release();
        }
        handler = new AnimationHandler();
        handler.setCallback(this);
        // Whole milliseconds per frame using integer division: a frameRate of 60 gives 16, and 1
        // gives 1000.
        frameDelay = 1000 / frameRate;
        updateFrameDelay();
        handler.startDelayed(startDelay);
        // Sets running before the first frame arrives; doAnimationFrame calls initAnimation again
        // when there is a start delay.
        initAnimation();
    }

    private void initAnimation() {
        ended = false;
        running = true;
        seekFraction = 0;
        notifyRepeat();
    }

    @Override
    public void stopRunning() {
        if (Looper.myLooper() == null) {
            throw new AndroidRuntimeException("Animators may only be resumed from the same thread that "
                    + "the animator was started on");
        }
        // Acts only while started is set and paused is not. A pauseTime above zero means
        // doAnimationFrame held a frame, so the callback is reattached and frames resume after
        // pauseTime minus pausedTime.
        if (started && !paused) {
            paused = true;
            if (pauseTime > 0 && handler != null) {
                handler.setCallback(this);
                // 按暂停时记录的时间重新延迟
                handler.startDelayed(pauseTime - pausedTime);
            }
        }
        super.stopRunning();
    }

    @Override
    public void setFrameRate(@IntRange(from = 1, to = 60) int frameRate) {
        super.setFrameRate(frameRate);
        frameDelay = 1000 / this.frameRate;
        if (handler != null) {
            handler.setFrameDelay(frameDelay);
        }
    }

    @Override
    public void setInterpolator(TimeInterpolator interpolator) {
        // A null argument becomes a LinearInterpolator, so applyFraction always has an
        // interpolator to call.
        if (interpolator != null) {
            this.interpolator = interpolator;
        } else {
            this.interpolator = new LinearInterpolator();
        }
    }

    @Override
    public void setStartDelay(long startDelay) {
        this.startDelay = startDelay;
    }

    @Override
    public void prepare() {
        startAnimation(false);
    }

    public void addUpdateListener(AnimatorUpdateListener listener) {
        if (updateListeners == null) {
            updateListeners = new ArrayList<>();
        }
        updateListeners.add(listener);
    }

    void applyFraction(float fraction) {
        // The keyframes receive the raw iteration fraction through setFraction, but their value is
        // computed from the interpolated one.
        animatedFraction = interpolator.getInterpolation(fraction);
        if (keyframes != null) {
            keyframes.setFraction(fraction);
            keyframes.setCurrentFraction(animatedFraction);
        }
        if (updateListeners != null) {
            // Listeners are called from a copy, so a listener that adds or removes listeners
            // during the callback does not change the current round.
            ArrayList<AnimatorUpdateListener> tmpListeners =
                    (ArrayList<AnimatorUpdateListener>) updateListeners.clone();
            int numListeners = tmpListeners.size();
            for (int i = 0; i < numListeners; ++i) {
                tmpListeners.get(i).onAnimationUpdate(this);
            }
        }
    }

    @Override
    public ValueAnimator2 clone() {
        // The listener list is copied so the two animators have separate lists. Run state and
        // fractions are reset so the clone starts idle, and the cloned keyframes share the same
        // values array.
        ValueAnimator2 animator = (ValueAnimator2) super.clone();
        if (updateListeners != null) {
            animator.updateListeners = new ArrayList<>(updateListeners);
        }
        animator.playingBackwards = false;
        animator.started2 = false;
        animator.running = false;
        animator.started = false;
        animator.paused = false;
        animator.repeatNotified = false;
        animator.startTime = 0;
        animator.ended = false;
        animator.pauseTime = 0;
        animator.lastFrameTime = 0;
        animator.seekFraction = 0;
        animator.animatedFraction = 0;
        if (keyframes != null) {
            animator.keyframes = keyframes.clone();
        }
        return animator;
    }

    /**
     * 当前动画值
     */
    public Object getAnimatedValue() {
        if (keyframes != null) {
            return keyframes.getAnimatedValue();
        }
        return null;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    @RepeatMode
    public int getRepeatMode() {
        return repeatMode;
    }

    public void removeAllUpdateListeners() {
        if (updateListeners == null) {
            return;
        }
        updateListeners.clear();
        updateListeners = null;
    }

    public void removeUpdateListener(AnimatorUpdateListener listener) {
        if (updateListeners == null) {
            return;
        }
        updateListeners.remove(listener);
        if (updateListeners.size() == 0) {
            updateListeners = null;
        }
    }

    @Override
    public ValueAnimator2 setDuration(long duration) {
        // Zero is accepted; animateBasedOnTime then finishes on the first frame at fraction 1.
        if (duration < 0) {
            throw new IllegalArgumentException("Animators cannot have negative duration: " + duration);
        }
        this.duration = duration;
        return this;
    }

    public void setEvaluator(TypeEvaluator evaluator) {
        if (keyframes == null) {
            keyframes = new KeyframeSet();
        }
        keyframes.setEvaluator(evaluator);
    }

    public void setFloatValues(float... values) {
        // Null or empty input leaves the existing keyframes unchanged, as in setIntValues and
        // setObjectValues.
        if (values == null || values.length == 0) {
            return;
        }
        if (keyframes == null) {
            keyframes = new KeyframeSet();
        }
        keyframes.setFloatValues(values);
    }

    public void setIntValues(int... values) {
        if (values == null || values.length == 0) {
            return;
        }
        if (keyframes == null) {
            keyframes = new KeyframeSet();
        }
        keyframes.setIntValues(values);
    }

    @Override
    public void cancel() {
        if (Looper.myLooper() == null) {
            throw new AndroidRuntimeException("Animators may only be run on Looper threads");
        }
        // A new animator has ended false, so cancelling it before any start still runs
        // initAnimation, notifyStart and endAnimation once.
        if (ended) {
            return;
        }
        if (!running) {
            initAnimation();
        }
        notifyStart();
        endAnimation();
    }

    public void setObjectValues(TypeEvaluator evaluator, Object... values) {
        if (values == null || values.length == 0) {
            return;
        }
        if (keyframes == null) {
            keyframes = new KeyframeSet();
        }
        keyframes.setValues(values);
        keyframes.setEvaluator(evaluator);
    }

    /**
     * 处理每一帧回调
     *
     * @param frameTime 当前帧时间
     */
    @Override
    public void doAnimationFrame(long frameTime) {
        AnimationHandler handler = this.handler;
        // lastFrameTime is zero until a run's first frame, and endAnimation and clone set it back
        // to zero. That makes startTime the time of the first delivered frame, so the start delay
        // is not counted in elapsed time; with a delay, initAnimation runs again here to reset
        // seekFraction.
        if (lastFrameTime == 0) {
            if (startDelay > 0) {
                initAnimation();
            }
            startTime = frameTime;
        }
        lastFrameTime = frameTime;
        // While the started flag is set, a frame only records its time and detaches the callback,
        // so the animation does not advance.
        if (started) {
            pauseTime = frameTime;
            handler.setCallback(null);
            return;
        }
        if (paused) {
            paused = false;
            if (pauseTime > 0) {
                // Moves the start later by the held span: a frame held at 1000 and resumed at 1500
                // shifts startTime by 500, so elapsed time leaves that span out.
                startTime += (frameTime - pauseTime);
            }
            handler.setCallback(this);
        }
        if (animateBasedOnTime(Math.max(frameTime, startTime))) {
            endAnimation();
        }
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setRepeatMode(@RepeatMode int repeatMode) {
        this.repeatMode = repeatMode;
    }

    @Override
    public void reset() {
        if (Looper.myLooper() == null) {
            throw new AndroidRuntimeException("Animators may only be run on Looper threads");
        }
        if (!running) {
            initAnimation();
            started2 = true;
        }
        // Jumps to the end of the last iteration: with repeatCount 1 in REVERSE mode, iteration 1
        // runs backwards, so the final fraction is 0.
        applyFraction(isInReverse(repeatCount) ? 0f : 1f);
        endAnimation();
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public TimeInterpolator getInterpolator() {
        return interpolator;
    }

    @Override
    public long getStartDelay() {
        return startDelay;
    }

    @Override
    public long getTotalDuration() {
        // Example: delay 100, duration 500 and repeatCount 2 give 1600; INFINITE gives -1.
        return repeatCount == INFINITE ? -1 : startDelay + (duration * (repeatCount + 1));
    }

    @Override
    public boolean isStartable() {
        return running;
    }

    @Override
    public void start() {
        // Only a change of started from false to true resets pauseTime to -1, clears paused and
        // records the handler uptime for stopRunning.
        boolean prevStarted = started;
        super.start();
        if (!prevStarted && started) {
            pauseTime = -1;
            paused = false;
            if (handler != null) {
                pausedTime = handler.getUptime();
            }
        }
    }

    @IntDef({RESTART, REVERSE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RepeatMode {
    }


    public interface AnimatorUpdateListener {
        void onAnimationUpdate(ValueAnimator2 animation);
    }

    /**
     * A whole number above zero counts as the end of the previous iteration: 2.0 gives 1, 2.4
     * gives 2 and 0 gives 0.
     */
    private int getIteration(float fraction) {
        fraction = clampFraction(fraction);
        double iteration = Math.floor(fraction);
        if (iteration == fraction && fraction > 0) {
            iteration--;
        }
        return (int) iteration;
    }

    /**
     * Example in REVERSE mode with infinite repeats: 1.4 falls in iteration 1, which runs
     * backwards, so the result is 0.6; 2.4 gives 0.4.
     */
    private float getIterationFraction(float fraction) {
        fraction = clampFraction(fraction);
        int iteration = getIteration(fraction);
        float iterationFraction = fraction - iteration;
        iterationFraction = isInReverse(iteration) ? 1 - iterationFraction : iterationFraction;
        return iterationFraction;
    }

    /**
     * animateBasedOnTime calls this when a new iteration begins; the body here is empty.
     */
    public void notifyIterationEnd() {
    }
}
