/*
 * Draws an animated PNG whose frames come from an ApngFrameLoader, either shared through
 * LoaderCache for a resource id or read from a file path. Once the loader reports it is prepared,
 * start calls run, which schedules itself through the attached Drawable.Callback after each
 * frame's delay and invalidates; the host then calls draw, which picks a frame by frameIndex and
 * elapsed time and advances the index. Without a callback, run posts a check to a main-looper
 * handler, which retries until a callback is attached. recycle, release or a null callback end the
 * cycle by marking the drawable recycled and detaching it from the loader.
 */
package com.pelrotia.matchmaker.cache.image.apng;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import com.galravan.mdlog.MDLog;
import com.talvetra.mmutil.log.Log4Android;
import com.talvetra.mmutil.MmutilBuildConfig;
import com.pelrotia.matchmaker.apng.cache.AnimationListener;
import com.pelrotia.matchmaker.apng.cache.ApngFrameLoader;
import com.pelrotia.matchmaker.apng.cache.FileApngLoader;
import com.pelrotia.matchmaker.apng.cache.LoaderCache;

import java.lang.ref.WeakReference;

public class ApngDrawable extends Drawable implements Animatable, Runnable, ApngFrameLoader.OnPreparedListener {
    /**
     * Message code for the callback check; the handler and the other methods use the literal 1,
     * which matches it.
     */
    private static final int MSG_CHECK_CALLBACK = 1;
    private static final String TAG = "---ApngDrawable---";
    /**
     * Defaults to true, so the resource-id constructor without a flag always animates.
     */
    private boolean animate = true;
    private boolean autoPlay;
    private ApngHandler handler;
    /**
     * Set by recycle, release and a null callback; while it is true the handler drops its
     * messages.
     */
    private boolean recycled = false;
    /**
     * Delay in ms of the frame about to be drawn; advanceFrameTime uses it to decide whether the
     * next frame is due.
     */
    private int frameDuration = 0;
    /**
     * Index of the next frame to draw: -1 before starting, and 0 or below draws the loader's base
     * frame.
     */
    private int frameIndex;
    /**
     * uptimeMillis of the last frame change; 0 means no frame has been timed yet.
     */
    private long lastFrameTime = 0;
    private AnimationListener listener;
    private ApngFrameLoader loader;
    private int loopCount;
    private Paint paint;
    private int playCount;
    /**
     * Counts callback checks handled while no callback was attached; the handler stops re-sending
     * at 10, and this class never resets the count.
     */
    private int retryCount = 0;
    /**
     * Set by start and cleared only by stop.
     */
    private boolean running = false;

    /**
     * Always animates and always creates the handler; it starts at once if the shared loader is
     * already prepared, otherwise onPrepared starts it later.
     */
    public ApngDrawable(Context context, int resId) {
        if (MmutilBuildConfig.DEBUG) {
            MDLog.d(TAG, appendStackTrace("new apng res " + this));
        }
        this.handler = new ApngHandler(this);
        this.frameIndex = -1;
        this.playCount = 0;
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        initLoader(context, resId);
        if (this.loader.isPrepared()) {
            start();
        }
    }

    /**
     * With animate false, no handler is created and the loader is not listened to, so draw shows
     * only the base frame.
     */
    public ApngDrawable(Context context, int resId, boolean animate) {
        if (MmutilBuildConfig.DEBUG) {
            MDLog.d(TAG, appendStackTrace("new apng res anim: " + animate + " " + this));
        }
        this.frameIndex = -1;
        this.playCount = 0;
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.animate = animate;
        initLoader(context, resId);
        if (animate) {
            this.handler = new ApngHandler(this);
            if (this.loader.isPrepared()) {
                start();
            }
        }
    }

    /**
     * Reads from a file through its own FileApngLoader instead of LoaderCache; otherwise the same
     * animate rules apply as in the flag-taking resource constructor.
     */
    public ApngDrawable(String path, boolean animate) {
        if (MmutilBuildConfig.DEBUG) {
            MDLog.d(TAG, appendStackTrace("new apng path " + this));
        }
        this.frameIndex = -1;
        this.playCount = 0;
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.animate = animate;
        this.loader = new FileApngLoader(path, animate);
        if (animate) {
            this.loader.addListener(this);
            this.handler = new ApngHandler(this);
            if (this.loader.isPrepared()) {
                start();
            }
        }
    }

    /**
     * Keeps frames from advancing faster than their delay, allowing 10 ms of slack. Take
     * frameDuration 100 and lastFrameTime 1000: at 1050, 1090 > 1050, so frameIndex 3 drops to 2,
     * draw repeats frame 2 and increments back to 3. At 1095, the time is recorded and frame 3 is
     * drawn.
     */
    private void advanceFrameTime() {
        if (this.lastFrameTime == 0L) {
            this.lastFrameTime = SystemClock.uptimeMillis();
        } else {
            long now = SystemClock.uptimeMillis();
            // Too early for the next frame: step back so the current one is drawn again
            if (this.lastFrameTime + this.frameDuration - 10L > now) {
                this.frameIndex -= 1;
            } else {
                this.lastFrameTime = now;
            }
        }
    }

    /**
     * If the bounds are still zero at right and bottom, the intrinsic size is written into the
     * Rect returned by getBounds before the bitmap is stretched over it.
     */
    private void drawBaseBitmap(Bitmap bitmap, Canvas canvas) {
        Rect bounds = getBounds();
        if ((bounds.right == 0) && (bounds.bottom == 0)) {
            bounds.right = getIntrinsicWidth();
            bounds.bottom = getIntrinsicHeight();
        }
        canvas.drawBitmap(bitmap, null, bounds, this.paint);
    }

    /**
     * Marks three states with points in separate colors: animating, an attached callback and a
     * frame that was not drawn. It also prints frameIndex - 1, which after draw's increment is the
     * frame just shown.
     */
    private void drawDebugInfo(Canvas canvas, boolean drawn) {
        Rect bounds = getBounds();
        if (this.animate) {
            this.paint.setStrokeWidth(3.0F);
            this.paint.setColor(-65536);
            canvas.drawPoint(3.0F, 0.0F, this.paint);
        }
        if (getCallback() != null) {
            this.paint.setColor(-16776961);
            canvas.drawPoint(bounds.right - 3, 0.0F, this.paint);
        }
        if (!drawn) {
            this.paint.setColor(-16711936);
            canvas.drawPoint(3.0F, bounds.bottom - 3, this.paint);
        }
        this.paint.setColor(-16777216);
        this.paint.setTextSize(10.0F);
        canvas.drawText(this.frameIndex - 1 + "", bounds.right - 3, bounds.bottom - 3, this.paint);
    }

    // Draws the previous frame instead when the requested one is not available
    private boolean drawFrame(Canvas canvas, int index) {
        Bitmap frame = this.loader.getFrame(index);
        if (!isBitmapValid(frame)) {
            frame = this.loader.getFrame(index - 1);
            if (isBitmapValid(frame)) {
                canvas.drawBitmap(frame, null, getBounds(), this.paint);
            }
            // Returning false keeps draw from advancing, so the same index is tried again on the
            // next draw while the earlier frame stays on screen.
            return false;
        }
        canvas.drawBitmap(frame, null, getBounds(), this.paint);
        return true;
    }

    /**
     * Appends every element of the current thread's stack, one per line, so the debug logs in the
     * constructors show where each drawable was created.
     */
    private static String appendStackTrace(String message) {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        StringBuilder builder = new StringBuilder(message);
        int length = stackTrace.length;
        int i = 0;
        while (i < length) {
            StackTraceElement element = stackTrace[i];
            builder.append("\n\tat " + element);
            i += 1;
        }
        return builder.toString();
    }

    /**
     * Returns the ApngDrawable set on an ImageView; returns null for a null view, any other kind
     * of view, or any other drawable.
     */
    public static ApngDrawable fromView(View view) {
        if ((view != null) && ((view instanceof ImageView))) {
            Drawable drawable = ((ImageView) view).getDrawable();
            if ((drawable != null) && ((drawable instanceof ApngDrawable))) {
                return (ApngDrawable) drawable;
            }
        }
        return null;
    }

    /**
     * Takes a loader from the shared LoaderCache, keyed by resource id; the drawable registers as
     * a listener only when animating, so onPrepared never reaches a drawable that does not
     * animate.
     */
    private void initLoader(Context context, int resId) {
        this.loader = LoaderCache.getInstance().getLoader(context, resId, this.animate);
        if (this.animate) {
            this.loader.addListener(this);
        }
    }

    private boolean isBitmapValid(Bitmap bitmap) {
        return (bitmap != null) && (!bitmap.isRecycled());
    }

    /**
     * Logs the ms elapsed since startTime and returns the current time, so consecutive calls can
     * time successive steps.
     */
    private static long logElapsed(String message, long startTime) {
        long now = System.currentTimeMillis();
        Log4Android.j().d(TAG, message + (now - startTime));
        return now;
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn while the base frame is null or recycled; only a log line is written.
        Bitmap baseFrame = this.loader.getBaseFrame();
        boolean drawn;
        if (isBitmapValid(baseFrame)) {
            if (this.animate) {
                // Wraps back to the start once the index passes the last frame.
                if (this.frameIndex >= this.loader.getFrameCount()) {
                    this.frameIndex = 0;
                }
                advanceFrameTime();
                // Index 0, and -1 after advanceFrameTime steps back from 0, both show the base
                // frame, which the loader supplies apart from getFrame.
                if (this.frameIndex <= 0) {
                    drawBaseBitmap(baseFrame, canvas);
                    drawn = true;
                } else {
                    drawn = drawFrame(canvas, this.frameIndex);
                }
                if (drawn) {
                    this.frameIndex += 1;
                }
                // A play counts as complete when the index reaches the loader's loop count:
                // playCount rises and onStop fires, while running and the scheduled run stay as
                // they are.
                if (this.frameIndex == this.loader.getLoopCount()) {
                    this.playCount += 1;
                    if (this.listener != null) {
                        this.listener.onStop(this);
                    }
                }
                // Stores the delay of the frame to be drawn next, for advanceFrameTime's check on
                // the next draw.
                this.frameDuration = this.loader.getFrameDelay(this.frameIndex);
                return;
            }
            drawBaseBitmap(baseFrame, canvas);
            return;
        }
        Log4Android.j().c("---xfy--- draw base bitmap invalid.");
    }

    @Override
    public int getIntrinsicHeight() {
        if (this.loader != null) {
            return this.loader.getHeight();
        }
        return 0;
    }

    @Override
    public int getIntrinsicWidth() {
        if (this.loader != null) {
            return this.loader.getWidth();
        }
        return 0;
    }

    /**
     * Returns the loader's loop count, which is the index at which draw counts a finished play.
     */
    public int getLastFrameIndex() {
        if (this.loader != null) {
            return this.loader.getLoopCount();
        }
        return 0;
    }

    public AnimationListener getListener() {
        return this.listener;
    }

    /**
     * Returns the stored field; draw compares against the loader's loop count, not this value.
     */
    public int getLoopCount() {
        return this.loopCount;
    }

    @Override
    public int getOpacity() {
        return -3;
    }

    public boolean isAnimate() {
        return this.animate;
    }

    public boolean isAutoPlay() {
        return this.autoPlay;
    }

    @Override
    public boolean isRunning() {
        return this.running;
    }

    /**
     * Called by the loader once its frames are ready; start then runs the first frame.
     */
    @Override
    public void onPrepared() {
        start();
    }

    /**
     * Same teardown as release, except that the loader goes to LoaderCache.recycleLoader instead
     * of being released directly; clearing the handler's reference makes any queued checks find
     * nothing.
     */
    public void recycle() {
        MDLog.d(TAG, "recycle " + this);
        this.recycled = true;
        if (this.handler != null) {
            this.handler.removeMessages(1);
            this.handler.clearDrawable();
        }
        this.loader.removeListener(this);
        LoaderCache.getInstance().recycleLoader(this.loader);
    }

    @Override
    public void run() {
        // Proceeds only when not animating or when a callback can take the schedule. The index is
        // first reset to 0 if it lies outside the frames; for example, both -1 and frameCount
        // become 0.
        if ((!this.animate) || (getCallback() != null)) {
            unscheduleSelf(this);
            if (this.frameIndex < 0) {
                this.frameIndex = 0;
            } else if (this.frameIndex > this.loader.getFrameCount() - 1) {
                this.frameIndex = 0;
            }
            if (this.handler != null) {
                // Drops any pending callback check, since the schedule is about to be set up
                // through the callback.
                this.handler.removeMessages(1);
            }
            this.frameDuration = this.loader.getFrameDelay(this.frameIndex);
            // scheduleSelf goes through the callback, which calls run again after this frame's
            // delay, so each run sets up the next.
            scheduleSelf(this, SystemClock.uptimeMillis() + this.frameDuration);
            if (Looper.getMainLooper() == Looper.myLooper()) {
                invalidateSelf();
            } else if (this.handler != null) {
                // Invalidation has to happen on the main thread
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ApngDrawable.this.invalidateSelf();
                    }
                });
            }
        } else {
            if (MmutilBuildConfig.DEBUG) {
                MDLog.d(TAG, "run callback is null, check. " + this);
            }
            // No callback attached yet: check again shortly
            if (this.handler != null) {
                // Further retries are handled in handleMessage and limited by retryCount.
                this.handler.sendEmptyMessageDelayed(1, 20L);
                return;
            }
            return;
        }
    }

    /**
     * Same teardown as recycle, but calls release on the loader instead of handing it back to
     * LoaderCache.
     */
    public void release() {
        MDLog.d(TAG, "release " + this);
        this.recycled = true;
        if (this.handler != null) {
            this.handler.removeMessages(1);
            this.handler.clearDrawable();
        }
        this.loader.removeListener(this);
        this.loader.release();
    }

    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    /**
     * Turns the loader's animation on or off and adds or removes the listener to match; turning it
     * off also resets frameIndex to -1.
     */
    public void setAnimate(boolean animate) {
        this.animate = animate;
        if (this.loader != null) {
            this.loader.setEnabled(animate);
            if (animate) {
                this.loader.addListener(this);
                return;
            }
            this.loader.removeListener(this);
            this.frameIndex = -1;
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Zero right and bottom are replaced by the intrinsic size; for example, setBounds(0, 0, 0, 0)
     * on a 120x80 image gives bounds (0, 0, 120, 80).
     */
    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        if ((right == 0) && (bottom == 0)) {
            right = getIntrinsicWidth();
            bottom = getIntrinsicHeight();
        }
        super.setBounds(left, top, right, bottom);
    }

    /**
     * A null callback detaches: recycled is set so that queued checks are ignored, pending checks
     * are removed and the loader stops notifying. A different non-null callback clears recycled
     * and, when animating, registers with the loader again; it then starts if not running, or
     * calls run to reschedule through the new callback if already running and prepared. Passing
     * the same callback again only clears recycled.
     */
    public void setCallbackSafely(Drawable.Callback callback) {
        Drawable.Callback currentCallback = getCallback();
        if (callback == null) {
            this.recycled = true;
            setCallback(null);
            if (this.handler != null) {
                this.handler.removeMessages(1);
            }
            this.loader.removeListener(this);
            return;
        }
        this.recycled = false;
        if ((currentCallback == null) || (currentCallback != callback)) {
            setCallback(callback);
            if ((callback != null) && (this.animate)) {
                this.loader.addListener(this);
                if (!isRunning()) {
                    start();
                    return;
                }
                if (this.loader.isPrepared()) {
                    run();
                    return;
                }
            }
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    public void setListener(AnimationListener listener) {
        this.listener = listener;
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    /**
     * Sets running and resets to frame 0. If the loader is not prepared, stop runs at once,
     * clearing running and firing onStop, so that onPrepared's later call to start can begin
     * again.
     */
    @Override
    public void start() {
        if (!isRunning()) {
            this.running = true;
            this.frameIndex = 0;
            if (this.loader.isPrepared()) {
                run();
                if (this.listener != null) {
                    // The listener's onStart fires here, at start.
                    this.listener.onStart(this);
                }
            } else {
                stop();
            }
        }
    }

    @Override
    public void stop() {
        // Acts only while running: resets playCount, cancels the scheduled run and clears running.
        if (isRunning()) {
            this.playCount = 0;
            unscheduleSelf(this);
            this.running = false;
            if (this.listener != null) {
                // The listener's onStop fires here, at stop.
                this.listener.onStop(this);
            }
        }
    }

    /**
     * Delivers callback checks on the main looper; holding the drawable through a WeakReference
     * keeps queued messages from keeping it reachable.
     */
    private static class ApngHandler
            extends Handler {
        WeakReference<ApngDrawable> drawableRef;

        ApngHandler(ApngDrawable drawable) {
            super(Looper.getMainLooper());
            this.drawableRef = new WeakReference<>(drawable);
        }

        private ApngDrawable getDrawable() {
            if (this.drawableRef != null) {
                return this.drawableRef.get();
            }
            return null;
        }

        /**
         * After this, getDrawable returns null, so later messages return without doing anything.
         */
        void clearDrawable() {
            if (this.drawableRef != null) {
                this.drawableRef.clear();
            }
            this.drawableRef = null;
        }

        @Override
        public void handleMessage(Message message) {
            ApngDrawable drawable = getDrawable();
            if ((drawable == null) || (drawable.recycled)) {
                return;
            }
            if (MmutilBuildConfig.DEBUG) {
                MDLog.d(ApngDrawable.TAG, "handle message: " + drawable);
            }
            // With no callback, the check is re-sent after 20 ms only while retryCount stays below
            // 10; after ten checks have found no callback, later ones are dropped without
            // re-sending.
            if (message.what == 1) {
                if (drawable.getCallback() == null) {
                    drawable.retryCount += 1;
                    if (drawable.retryCount < 10L) {
                        sendEmptyMessageDelayed(1, 20L);
                    }
                    return;
                }
                // Once a callback exists, run schedules the frames through it.
                drawable.run();
            }
        }
    }
}
