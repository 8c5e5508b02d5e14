/*
 * Runs a dedicated thread that draws frames on demand into an EGL surface created on the shared
 * EGL context supplied by the Callback. Callers start the thread and attach or set a target
 * surface, for which a SurfaceTexture is made if none is given. They then call signalRender or
 * queueRender, and the thread wakes on renderLock, runs any queued runnable and has the listener
 * draw and swap. renderPending, pendingRunnable and the surface fields are shared between caller
 * threads and the render thread. Frame times feed a rolling average that sets fps and
 * frameInterval, and cancelling makes the thread clear the surface, release EGL and report
 * onRenderReleased.
 */
package com.talvetra.velib.render;

import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Build.VERSION_CODES;

import androidx.annotation.RequiresApi;

import com.talvetra.velib.egl.EglSurface;

public class PipRender {

    /**
     * Starts at 30 and is replaced by 1000 / fps after each measured window of frames.
     */
    public int frameInterval = 30;    //预期渲染间隔
    protected Callback listener;
    protected RenderThread renderThread;
    protected EglSurface eglSurface = null;
    protected EglSurface sharedSurface = null;
    protected Object surface;
    private boolean threadReady;
    private boolean mirror;
    protected String tag;    //标识


    protected Runnable pendingRunnable;
    /**
     * Set by signalRender or queueRender, and cleared by the render thread only once both surface
     * and eglSurface exist.
     */
    protected Boolean renderPending = false;
    protected boolean ready = false;
    /**
     * When this is 1, listener.onFlush runs after every frame that is not a mirror frame.
     */
    protected int flushMode = 0;

    private final Object stateLock = new Object();
    private final Object threadLock = new Object();
    protected final Object renderLock = new Object();

    private boolean surfaceReady = false;
    private boolean pauseRequested = false;
    protected Runnable postRunnable;

    private boolean rendered = false;

    protected boolean released = false;
    protected long lastFrameMicros;
    protected long prevFrameMicros;
    protected long sampleCount = 0;
    protected int frameIndex = 0;
    protected int totalMicros = 0;
    protected int fps;
    protected int lastWidth;
    protected int lastHeight;

    public int mode = 0;
    protected int pendingFlags = 0;

    /**
     * Fills the surface with transparent black and presents it, so the last frame isn't left
     * showing; errors are only printed.
     */
    private void clearFrame() {
        try {
            if (this.eglSurface == null) {
                return;
            }
            if (this.surface != null) {
                try {
                    this.eglSurface.makeCurrent();
                    GLES20.glClearColor(0f, 0f, 0f, 0f);
                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                    this.eglSurface.swapBuffers();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the render thread as it exits. It detaches the listener after onRenderReleased, so
     * the listener gets no further calls.
     */
    private void releaseResources() {
        if (this.eglSurface != null) {
            this.eglSurface.release();
            this.eglSurface = null;
        }

        if (this.listener != null) {
            this.listener.onRenderReleased(this);
            this.listener = null;
        }
    }

    private void resetSurfaceFlag() {
        if (this.eglSurface != null) {
            this.eglSurface.release();
            this.eglSurface = null;
        }
        this.surfaceReady = false;
    }


    /**
     * Unlike setSurface and recreateSurface, this builds no new EGL surface, so nothing is drawn
     * until a surface is set again.
     */
    public void clearSurface() {
        this.surface = null;
        if (this.eglSurface != null) {
            this.eglSurface.release();
            this.eglSurface = null;
        }
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    /**
     * Cancels the thread without calling onRenderStopped; the exiting thread still clears the
     * surface and releases resources.
     */
    public void stopThread() {
        if (this.renderThread != null) {
            this.renderPending = false;
            this.surfaceReady = false;
            this.ready = false;
            this.renderThread.cancel();
            this.renderThread = null;
        }
    }

    /**
     * Reports onRenderStopped, then drops the listener and the EGL surface reference before
     * cancelling the thread.
     */
    public void stop() {
        if (this.renderThread != null) {
            this.renderPending = false;
            this.surfaceReady = false;
            this.ready = false;
            if (this.listener != null) {
                this.listener.onRenderStopped(this);
            }

            this.listener = null;
            this.eglSurface = null;

            this.renderThread.cancel();
            this.renderThread = null;
        }
    }

    /**
     * Null until createEglSurface has fetched the shared surface from the listener.
     */
    public EGLContext getEglContext() {
        return this.sharedSurface != null ? this.sharedSurface.eglContext : null;
    }

    public Object getSurface() {
        return this.surface;
    }

    public String getTag() {
        return this.tag;
    }

    /**
     * The GL calls need a current context on the calling thread. The texture is an external OES
     * texture with linear filtering and edge clamping, wrapped in a SurfaceTexture.
     */
    protected SurfaceTexture createSurfaceTexture() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, (float) GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, (float) GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return new SurfaceTexture(textures[0]);
    }

    /**
     * The shared surface is requested only while both it and eglSurface are null, and without one
     * nothing is created. onSurfaceCreated is called after the attempt even if EglSurface creation
     * threw.
     */
    protected void createEglSurface() {
        if (this.listener != null && this.sharedSurface == null && this.eglSurface == null) {
            this.sharedSurface = this.listener.getSharedSurface();
        }

        if (this.eglSurface == null && this.sharedSurface != null) {
            if (this.surface == null) {
                this.surface = createSurfaceTexture();
            }
            try {
                this.eglSurface = new EglSurface(listener.isTransparent());
                this.eglSurface.createSurface(sharedSurface.eglContext, surface);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (this.listener != null) {
                this.listener.onSurfaceCreated(this);
            }
        }
    }

    /**
     * Runs on the render thread while it holds renderLock.
     */
    protected void renderFrame() {
        try {
            long startTime = System.currentTimeMillis();
            if (pendingRunnable != null) {//同步资源到shared
                pendingRunnable.run();
                pendingRunnable = null;
            }

            // Mirror mode draws straight into the shared surface and returns early, so size
            // tracking, onFlush, frame timing and onFrameRendered are all skipped.
            if (mirror && sharedSurface != null) {
                sharedSurface.makeCurrent();
                listener.onDrawFrame(sharedSurface, this);
                sharedSurface.swapBuffers();
                return;
            }

            boolean sizeChange = false;

            if (this.eglSurface != null && this.surface != null) {
                int frameHeight = this.eglSurface.getHeight();
                int frameWidth = this.eglSurface.getWidth();

                // The lastWidth > 0 check keeps the first frame from counting as a size change.
                // onSizeChanged fires only after the resized frame has been drawn and swapped.
                if ((lastWidth != frameWidth || lastHeight != frameHeight) && lastWidth > 0) {
                    sizeChange = true;
                    this.listener.onSizeChanging(frameWidth, frameHeight);
                }
                lastWidth = frameWidth;
                lastHeight = frameHeight;

                if (this.listener != null) {
                    eglSurface.makeCurrent();
                    listener.onDrawFrame(this.eglSurface, this);
                    if (!rendered) {
                        rendered = true;
                    }
                    // A failed swap is ignored so that timing and callbacks still run for this
                    // frame.
                    try {
                        eglSurface.swapBuffers();
                    } catch (Exception e) {

                    }
                }

                if (sizeChange) {
                    this.listener.onSizeChanged();
                }
            }

            if (this.flushMode == 1) {
                this.listener.onFlush();
            }
            long endTime = System.currentTimeMillis();
            this.frameIndex++;
            this.lastFrameMicros = System.nanoTime() / 1000;
            // The first three frames of each window are not sampled. With prevFrameMicros zero at
            // the start of a window, the first sample spans the whole clock value, which skews
            // that window's average.
            if (this.frameIndex > 3) {
                // The int total can overflow if frames are far apart.
                this.totalMicros = (int) ((long) this.totalMicros + (this.lastFrameMicros - this.prevFrameMicros));
                ++this.sampleCount;
            }

            // After frame 21, the 18 samples from frames 4 to 21 set fps, with one added to the
            // result. For example, an average of 33333 µs gives 1000000 / 33333 + 1 = 31 fps, and
            // frameInterval becomes 1000 / 31 = 32. The counters then reset to start a new window.
            if (this.frameIndex > 20) {
                long avg = (long) (this.totalMicros / this.sampleCount);
                if (avg > 0) {
                    this.fps = (int) (1000000L / avg + 1L);
                }

                if (this.fps > 0) {
                    this.frameInterval = 1000 / this.fps;
                }

                this.sampleCount = 0L;
                this.prevFrameMicros = 0L;
                this.lastFrameMicros = 0L;
                this.totalMicros = 0;
                this.frameIndex = 0;
            }

            this.prevFrameMicros = this.lastFrameMicros;
            if (this.listener != null) {
                // The wall-clock difference is negative if the clock is set back, so it is clamped
                // at 0.
                int duration = (int) (endTime - startTime);
                this.listener.onFrameRendered(this, this.fps, duration < 0 ? 0 : duration, 0, this.mode);
            }
        } catch (Throwable e) {
            // Any error requests another frame, so the loop retries on its next pass.
            signalRender();
            e.printStackTrace();
        }
    }

    public void recreateSurface() {
        this.surface = null;
        if (this.eglSurface != null) {
            this.eglSurface.release();
            this.eglSurface = null;
        }

        this.createEglSurface();
    }

    /**
     * Blocks until the render thread signals it is ready; if the thread already has, this wakes
     * threadLock waiters and returns at once. attachSurface also notifies threadLock, and an
     * interrupt ends the wait silently.
     */
    public void start() {
        if (this.renderThread == null) {
            this.renderThread = new RenderThread("EffectPipRender");
            this.renderThread.setPriority(10);
            this.renderThread.start();
        }

        synchronized (this.threadLock) {
            try {
                if (this.threadReady) {
                    this.threadLock.notifyAll();
                } else {
                    this.threadLock.wait();
                }
            } catch (InterruptedException ignored) {
            }
        }
    }

    /**
     * Does nothing after release or while a frame is already pending, so several signals before
     * the thread wakes produce one frame.
     */
    public void signalRender() {
        if (!released && !renderPending) {
            synchronized (renderLock) {
                renderPending = true;
                renderLock.notifyAll();
            }
        }
    }

    /**
     * before runs under renderLock, and runnable runs on the render thread at the start of the
     * next frame. If a frame is already pending, the whole call is dropped: before does not run
     * and runnable is not kept.
     */
    public void queueRender(Runnable runnable, Runnable before) {
        if (!released && !renderPending) {//添加渲染任务
            synchronized (renderLock) {
                before.run();
                this.pendingRunnable = runnable;
                this.renderPending = true;
                this.renderLock.notifyAll();
            }
        }
    }

    public void clearRendered() {
        this.rendered = false;
    }

    public void setSurface(Object surface) {
        this.surface = surface;
        if (this.eglSurface != null) {
            this.eglSurface.release();
            this.eglSurface = null;
        }
        this.createEglSurface();
    }

    public void setPaused(boolean paused) {
        synchronized (this.renderLock) {
            this.pauseRequested = paused;
        }
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Sets the target and builds the EGL surface under threadLock, then wakes any threads waiting
     * on it, such as start.
     */
    public void attachSurface(Object surface) {
        synchronized (this.threadLock) {
            this.surface = surface;
            createEglSurface();
            this.threadLock.notifyAll();
        }
    }

    protected class RenderThread extends Thread {
        protected final int interval = 100;

        public boolean running = false;

        RenderThread(String name) {
            super(name);
        }

        /**
         * Setting running to true is what ends the loop. It is set before interrupt because
         * catching the interrupt inside the wait clears the thread's interrupt status, while the
         * flag still stops the loop.
         */
        public void cancel() {
            running = true;
            this.interrupt();
        }

        @Override
        @RequiresApi(api = VERSION_CODES.JELLY_BEAN_MR1)
        public void run() {
            // Lets start stop waiting; threadReady covers the case where this runs before start
            // takes the lock.
            synchronized (PipRender.this.threadLock) {
                PipRender.this.threadReady = true;
                PipRender.this.threadLock.notifyAll();
            }

            do {
                synchronized (PipRender.this.renderLock) {
                    if (!PipRender.this.renderPending) {
                        try {
                            // The 100 ms timeout makes the loop recheck its stop condition even
                            // when no frame has been asked for.
                            PipRender.this.renderLock.wait(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    if (PipRender.this.renderPending) {
                        //surface未就绪时保留渲染标记
                        if (PipRender.this.surface != null && PipRender.this.eglSurface != null) {
                            PipRender.this.renderPending = false;
                        } else {
                            PipRender.this.renderPending = true;
                        }
                        // renderFrame runs either way. Without a ready surface it draws only in
                        // mirror mode, but the flag stays set, so the next pass renders again
                        // without waiting.
                        PipRender.this.renderFrame();
                    }
                }
            } while (!running && !isInterrupted());
            // Teardown runs on this thread after the loop, clearing the screen before the EGL
            // surface is released.
            PipRender.this.clearFrame();
            PipRender.this.releaseResources();
        }
    }

    /**
     * renderFrame calls onDrawFrame with the surface being drawn to. onFrameRendered receives the
     * measured fps, the frame's cost in ms, a constant 0 and the mode field.
     */
    public interface Callback {
        boolean isActive();

        boolean isTransparent();

        void onFlush();

        void onSizeChanged();

        EglSurface getSharedSurface();

        void onSizeChanging(int width, int height);

        void onDrawFrame(EglSurface surface, PipRender render);

        void onRenderReleased(PipRender render);

        void onSurfaceCreated(PipRender render);

        void onRenderStopped(PipRender render);

        void onFrameRendered(PipRender render, int fps, int costMillis, int extra, int mode);
    }

}
