/*
 * Plays an APNG as a Drawable, with an ApngFrameLoader supplying the first bitmap, per-frame
 * bitmaps, frame durations, counts and its prepared state. run() drives the timing: it reschedules
 * itself through scheduleSelf after each frame's duration and invalidates. The draw() that follows
 * paints the current frame, advances currentFrame and counts finished loops. If the loader is not
 * prepared yet, onPrepared later posts start() on FrameHandler, the main-looper handler that also
 * retries run() while no Callback is attached. start, stop, bindCallback, recycle and release all
 * read and change the shared running, started, recycled and currentFrame state.
 */
package com.talvetra.momo.apng;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.galravan.mdlog.MDLog;
import com.talvetra.mmutil.app.AppContextHolder;
import com.talvetra.momo.apng.loader.ApngFrameLoader;
import com.talvetra.momo.apng.loader.ApngListener;
import com.talvetra.momo.apng.loader.ApngLoaderManager;

import java.lang.ref.WeakReference;

public class ApngDrawable extends Drawable implements Animatable, Runnable,
        ApngFrameLoader.OnPreparedListener {
    protected static final String TAG = "---ApngDrawable---";
    /**
     * A frame counts as due up to this many milliseconds before its full duration has passed.
     */
    private static final int TOLERANCE_MS = 10;
    /**
     * Cap on FrameHandler retries while no Callback is attached; with RETRY_DELAY_MS at 20, that
     * is about 200 ms of waiting.
     */
    private static final int MAX_RETRIES = 10;
    private static final int RETRY_DELAY_MS = 20;
    private static final int MSG_ANIMATE = 1;
    private ApngListener listener;
    private ApngState constantState;
    protected ApngFrameLoader source;
    /**
     * running means run() is scheduling frames, and started means start() succeeded; stop() clears
     * both.
     */
    private boolean running = false;
    private boolean started = false;
    private Paint paint;
    private FrameHandler handler;
    private int frameDelay = 0;
    /**
     * Uptime of the last frame that was allowed to advance; 0 means no frame has been drawn yet.
     */
    private long lastFrameTime = 0;
    private int retryCount = 0;

    /**
     * Called by draw before painting. If the next frame is not yet due, it steps currentFrame back
     * one, so draw repaints the previous frame and its increment returns to the same index.
     * Example: with lastFrameTime 1000, frameDelay 100 and now 1050, the target 1090 is still
     * ahead, so frame 5 is drawn as 4 and the index stays 5.
     */
    private void throttle() {
        final long currentTime = lastFrameTime;
        if (currentTime == 0) {
            lastFrameTime = SystemClock.uptimeMillis();
        } else {
            final long targetTime = lastFrameTime + frameDelay - TOLERANCE_MS;
            final long time = SystemClock.uptimeMillis();
            if (targetTime > time) {
                currentFrame--;
            } else {
                lastFrameTime = time;
            }
        }
    }

    /**
     * Debug markers: red at top-left while animating, blue at top-right when a Callback is
     * attached, green at bottom-left when hasCallback is false, and the last drawn frame index at
     * bottom-right.
     */
    private void drawDebugInfo(Canvas canvas, boolean hasCallback) {
        Rect bounds = getBounds();
        if (doAnim) {
            paint.setStrokeWidth(3);
            paint.setColor(Color.RED);
            canvas.drawPoint(3, 0, paint);
        }
        if (getCallback() != null) {
            paint.setColor(Color.BLUE); //有有效画布的调用
            canvas.drawPoint(bounds.right - 3, 0, paint);
        }
        if (!hasCallback) {
            paint.setColor(Color.GREEN); //提前render的调用
            canvas.drawPoint(3, bounds.bottom - 3, paint);
        }
        paint.setColor(Color.BLACK);
        paint.setTextSize(10);
        String s = (currentFrame - 1) + "";
        canvas.drawText(s, bounds.right - 3, bounds.bottom - 3, paint);
    }

    /**
     * If the requested frame's bitmap is missing or recycled, the previous frame is shown instead
     * and false is returned, so draw does not advance the index.
     */
    private boolean drawFrame(Canvas canvas, int frame) {
        Bitmap bitmap = source.getFrame(frame);
        if (!isValidBitmap(bitmap)) {
            bitmap = source.getFrame(frame - 1);
            if (isValidBitmap(bitmap)) {
                canvas.drawBitmap(bitmap, null, getBounds(), paint);
            }
            return false;
        } else {
            canvas.drawBitmap(bitmap, null, getBounds(), paint);
            return true;
        }
    }

    private void drawFullFrame(Bitmap bmp, Canvas canvas) {
        Rect newBounds = getBounds();
        // Zero right and bottom mean the bounds were never set, so the intrinsic size is used
        // instead.
        if (newBounds.right == 0 && newBounds.bottom == 0) {
            newBounds.right = getIntrinsicWidth();
            newBounds.bottom = getIntrinsicHeight();
        }
        canvas.drawBitmap(bmp, null, newBounds, paint);
    }

    /**
     * Returns the ApngDrawable shown by an ImageView, or null for any other view or drawable.
     */
    public static ApngDrawable fromView(View view) {
        if (view != null && view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            if (drawable != null && drawable instanceof ApngDrawable) {
                return (ApngDrawable) drawable;
            }
        }
        return null;
    }

    private void loadSource(Context context, int resId) {
        ApngFrameLoader source = ApngLoaderManager.getInstance().getResourceLoader(context, resId, doAnim);
        this.source = source;
        // Only animating drawables listen for preparation, because onPrepared's job is to start
        // playback.
        if (doAnim) {
            source.addListener(this);
        }
    }

    private boolean isValidBitmap(Bitmap bmp) {
        return bmp != null && !bmp.isRecycled();
    }

    public void draw(Canvas canvas) {
        // Nothing is drawn until the loader has a usable first bitmap.
        Bitmap bmp = source.getBitmap();
        if (!isValidBitmap(bmp)) {
            return;
        }
        if (!doAnim) {
            drawFullFrame(bmp, canvas);
            return;
        }

        // 防止帧图片和当前帧序号error
        if (currentFrame >= source.getFrameCount()) {
            // An index past the loader's frame count wraps back to the start.
            currentFrame = 0;
        }

        throttle();
        boolean drawn;
        // Index 0, or -1 as set by setDoAnim(false) or by throttle, paints the loader's first
        // bitmap.
        if (currentFrame <= 0) {
            // 0帧直接用最初的bitmap
            drawFullFrame(bmp, canvas);
            drawn = true;
        } else {
            drawn = drawFrame(canvas, currentFrame);
        }

        if (drawn) {
            currentFrame++;
        }

        // Loop end is detected by comparing the index with getLoopCount. Without limitedLoops, the
        // first such pass stops playback. With it, playback stops once playedLoops reaches a
        // positive loopLimit: loopLimit 3 stops on the third pass, and loopLimit 0 never stops
        // here. The listener's onStop runs on every pass, in addition to the call stop() makes.
        if (currentFrame == source.getLoopCount() && source.isPrepared()) {
            playedLoops++;
            if (playedLoops == 1 && !limitedLoops) {
                stop();
            }
            if (limitedLoops && loopLimit > 0 && playedLoops >= loopLimit) {
                stop();
            }
            if (listener != null) {
                listener.onStop(this);
            }
        }

        // The duration of the frame now at currentFrame feeds throttle on the next draw.
        frameDelay = source.getFrameDuration(currentFrame);
    }

    public int getIntrinsicHeight() {
        return source == null ? 0 : source.getHeight();
    }

    public int getIntrinsicWidth() {
        return source == null ? 0 : source.getWidth();
    }

    public ApngListener getListener() {
        return listener;
    }

    /**
     * Created once on the first call, so later changes to restartOnStop or doAnim are not
     * reflected in drawables made from it, and those drawables share this source loader.
     */
    public ApngState getConstantState() {
        if (constantState == null) {
            constantState = new ApngState(source, restartOnStop, doAnim);
        }
        return constantState;
    }

    public boolean isRunning() {
        return running;
    }

    public int getFrameCount() {
        return source == null ? 0 : source.getLoopCount();
    }

    public int getSampleSize() {
        return sampleSize;
    }

    public boolean isDoAnim() {
        return doAnim;
    }

    /**
     * Loader callback for when frames become available. It unregisters itself so it fires once,
     * then posts start on the main-looper handler; with no handler, as in drawables built from
     * ApngState, nothing starts here.
     */
    public void onPrepared() {
        if (source != null) {
            source.removeListener(this);
        }
        if(this.handler != null) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    start();
                }
            });
        }
    }

    public boolean isRestartOnStop() {
        return restartOnStop;
    }

    public boolean isStarted() {
        return started;
    }

    private boolean recycled = false;

    /**
     * Both recycle and release mark the drawable recycled, stop it, detach it and drop the
     * handler's owner so pending messages are ignored. recycle hands the loader to
     * ApngLoaderManager.cancelLoader, while release calls source.release() directly.
     */
    public void recycle() {
        MDLog.d(TAG, "recycle " + this);
        recycled = true;
        stop();
        setCallback(null);
        if(handler != null){
            handler.removeMessages(MSG_ANIMATE);
            handler.releaseOwner();
        }
        source.removeListener(this);
        ApngLoaderManager.getInstance().cancelLoader(this.source);
    }

    /**
     * Each call advances one step and schedules the next run after the current frame's duration
     * via scheduleSelf, which goes through the Callback.
     */
    public void run() {
        running = true;
        if (doAnim && getCallback() == null) {
            if(AppContextHolder.debug){
                MDLog.d(TAG, "run callback is null, check. " + this);
            }
            // 没有 callback 时稍后重试
            if (handler != null && running) {
                // Without a Callback, scheduleSelf has nowhere to post, so the FrameHandler
                // retries after RETRY_DELAY_MS.
                handler.sendEmptyMessageDelayed(MSG_ANIMATE, RETRY_DELAY_MS);
            }
            return;
        }
        // Clears any pending self-schedule so that only one future run is queued.
        unscheduleSelf(this);

        // Keeps the index within 0 to frameCount-1 before its duration is read.
        if (currentFrame < 0) {
            currentFrame = 0;
        } else if (currentFrame > source.getFrameCount() - 1) {
            currentFrame = 0;
        }

        if (handler != null) {
            // Drops pending retry messages now that a Callback is present.
            handler.removeMessages(MSG_ANIMATE);
        }

        // 下一帧调度时间需重新从source拿frameDelay，否则全程用第一帧的间隔时间
        if (running && doAnim) {
            frameDelay = source.getFrameDuration(currentFrame);
            scheduleSelf(this, SystemClock.uptimeMillis() + frameDelay);
        }

        // invalidateSelf is called directly on the main thread and is otherwise posted to the
        // main-looper handler.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidateSelf();
        } else if (handler != null) {
            handler.post(new Runnable() {
                public void run() {
                    invalidateSelf();
                }
            });
        }
    }

    public void release() {
        MDLog.d(TAG, "release " + this);
        recycled = true;
        stop();
        setCallback(null);
        if(handler != null){
            handler.removeMessages(MSG_ANIMATE);
            handler.releaseOwner();
        }
        source.removeListener(this);
        source.release();
    }

    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    /**
     * Zero right and bottom are replaced by the intrinsic size: for example, setBounds(0,0,0,0) on
     * a 120x80 image gives (0,0,120,80).
     */
    public void setBounds(int left, int top, int right, int bottom) {
        if (right == 0 && bottom == 0) {
            right = getIntrinsicWidth();
            bottom = getIntrinsicHeight();
        }
        super.setBounds(left, top, right, bottom);
    }

    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    /**
     * Ignored while running or already started. If the loader is not prepared, stop() leaves
     * started false, and onPrepared calls start again later.
     */
    public void start() {
        if (isRunning() || started) {
            return;
        }
        currentFrame = 0;
        if (source.isPrepared()) {
            started = true;
            run();
            if (listener != null) {
                listener.onStart(this);
            }
        } else {
            stop();
        }
    }

    /**
     * Only a running drawable is unscheduled and reported. Rewinding to frame 0 is skipped when
     * restartOnStop is set or after recycling, and the redraw happens only on the main thread.
     * started is cleared in every case.
     */
    public void stop() {
        if (isRunning()) {
            playedLoops = 0;
            unscheduleSelf(this);
            running = false;
            if (!restartOnStop && !recycled) {
                currentFrame = 0;
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    invalidateSelf();
                }
            }
            if (listener != null) {
                listener.onStop(this);
            }
        }
        started = false;
    }

    public void setListener(ApngListener listener) {
        this.listener = listener;
    }

    public String toString() {
        return hashCode() + " a" + ": " + doAnim + " s: " + started + " r: " + running + " cache: " + source;
    }

    /**
     * A null Callback detaches the drawable like recycle does, but without stopping it or
     * releasing the handler. A new, different Callback re-enables drawing and starts or resumes
     * the animation.
     */
    public void bindCallback(Drawable.Callback cb) {
        Drawable.Callback hasCallback = getCallback();
        if (cb == null) {
            recycled = true;
            setCallback(null);
            if (handler != null) {
                handler.removeMessages(MSG_ANIMATE);
            }
            source.removeListener(this);
            return;
        }
        recycled = false;
        if ((hasCallback == null) || (hasCallback != cb)) {
            setCallback(cb);
            if (cb != null && doAnim) {
                if (!started) {
                    start();
                } else if (source.isPrepared() && !running) {
                    run();
                }
            }
        }
    }

    /**
     * Turning animation off sets the index to -1, so draw paints the first bitmap; when the loader
     * is prepared, start is attempted in both cases.
     */
    public void setDoAnim(boolean doAnim) {
        if (AppContextHolder.debug) {
            MDLog.d(TAG, "setDoAnim: " + doAnim + " " + this);
        }
        this.doAnim = doAnim;
        if (source != null) {
            source.setAutoLoad(doAnim);
            if (doAnim) {
                source.addListener(this);
            } else {
                source.removeListener(this);
                currentFrame = -1;
            }
            if (source.isPrepared()) {
                start();
            }
        }
    }

    public void setLoopLimit(int loopLimit) {
        this.loopLimit = loopLimit;
    }

    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public void setSampleSize(int sampleSize) {
        this.sampleSize = sampleSize;
    }

    public void setRestartOnStop(boolean restartOnStop) {
        this.restartOnStop = restartOnStop;
    }

    private static class FrameHandler extends Handler {
        /**
         * Weak reference, so queued messages do not keep a discarded drawable alive; releaseOwner
         * clears it.
         */
        WeakReference<ApngDrawable> owner;

        FrameHandler(ApngDrawable drawable) {
            super(Looper.getMainLooper());
            this.owner = new WeakReference<ApngDrawable>(drawable);
        }

        private ApngDrawable getOwner() {
            return owner != null ? owner.get() : null;
        }

        void releaseOwner() {
            if (owner != null) {
                owner.clear();
            }
            owner = null;
        }

        /**
         * Handles retry messages. While the owner has no Callback, it retries every RETRY_DELAY_MS
         * and gives up once retryCount reaches MAX_RETRIES; otherwise it calls run.
         */
        public void handleMessage(Message msg) {
            ApngDrawable owner = getOwner();
            if (owner == null || owner.recycled) {
                return;
            }
            if (AppContextHolder.debug) {
                MDLog.d(TAG, "handle message: " + owner);
            }
            if (msg.what == MSG_ANIMATE) {
                if (owner.getCallback() == null) {
                    owner.retryCount++;
                    if (owner.retryCount >= MAX_RETRIES) {
                        return;
                    }
                    this.sendEmptyMessageDelayed(MSG_ANIMATE, RETRY_DELAY_MS);
                } else {
                    owner.run();
                }
            }
        }
    }

    /**
     * Holds -1 before any frame is drawn; draw treats any value up to 0 as the first bitmap.
     */
    private int currentFrame = -1;
    private int playedLoops = 0;
    private int loopLimit;
    private boolean restartOnStop;
    private int sampleSize;
    /**
     * Defaults to true; when false, draw paints only the first bitmap and no frames are scheduled.
     */
    private boolean doAnim = true;
    /**
     * When false, draw stops after the first completed loop regardless of loopLimit.
     */
    private boolean limitedLoops = true;

    /**
     * Creates the handler regardless of doAnim; the other public constructors create it only when
     * animating, and the ApngState constructor never does.
     */
    public ApngDrawable(Context context, int resId) {
        handler = new FrameHandler(this);
        paint = new Paint();
        paint.setAntiAlias(true);
        loadSource(context, resId);

        if (source.isPrepared()) {
            start();
        }
    }

    public ApngDrawable(Context context, int resId, boolean doAnim) {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.doAnim = doAnim;
        loadSource(context, resId);
        if (doAnim) {
            handler = new FrameHandler(this);
            if (source.isPrepared()) {
                start();
            }
        }
    }

    /**
     * Loads from a file path instead of a resource; only animating drawables register for
     * onPrepared.
     */
    public ApngDrawable(String path, boolean doAnim) {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.doAnim = doAnim;
        source = ApngLoaderManager.getInstance().getFileLoader(path, doAnim);
        if (doAnim) {
            source.addListener(this);
            handler = new FrameHandler(this);
            if (source.isPrepared()) {
                start();
            }
        }
    }

    /**
     * The caller supplies the loader; limitedLoops chooses between honouring loopLimit and
     * stopping after the first loop.
     */
    public ApngDrawable(ApngFrameLoader source, boolean doAnim, boolean limitedLoops) {
        this.limitedLoops = limitedLoops;
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.doAnim = doAnim;
        this.source = source;

        if (doAnim) {
            source.addListener(this);
            handler = new FrameHandler(this);
            if (source.isPrepared()) {
                start();
            }
        }
    }

    public ApngDrawable(ApngFrameLoader source, boolean doAnim) {
        this(source, doAnim, true);
    }

    /**
     * Used by ApngState.newDrawable; it shares the loader and creates no FrameHandler.
     */
    private ApngDrawable(ApngState state) {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.doAnim = state.doAnim;
        this.restartOnStop = state.restartOnStop;
        this.source = state.source;
        if (doAnim) {
            source.addListener(this);
            if (source.isPrepared()) {
                start();
            }

        }
    }

    public static class ApngState extends ConstantState {
        private ApngFrameLoader source;
        private boolean restartOnStop;
        private boolean doAnim;

        public ApngState(ApngFrameLoader source, boolean restartOnStop, boolean doAnim) {
            this.source = source;
            this.restartOnStop = restartOnStop;
            this.doAnim = doAnim;
        }

        /**
         * 0 means no configuration change requires this state to be reloaded.
         */
        @Override
        public int getChangingConfigurations() {
            return 0;
        }

        @NonNull
        @Override
        public Drawable newDrawable() {
            return new ApngDrawable(this);
        }
    }

}
