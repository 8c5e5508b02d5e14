/*
 * Takes camera preview frames and renders them with OpenGL, drawing each frame to an output
 * surface and, when preview is enabled, to a second preview surface. Frames arrive in onData, are
 * handed to a handler thread that runs frameProcessor and optional face handling, and enqueueFrame
 * then copies the first frameSize bytes and the following frameSize/2 bytes into direct buffers.
 * RenderThread waits on dataLock for frameReady, copies those buffers, passes them to the renderer
 * and calls renderFrame under drawLock. EGL targets, preview state and pending filters are changed
 * under cameraLock. Face results also steer camera focus through focusAt and focusOnRect.
 */
package com.talvetra.moment;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.opengl.EGLContext;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import com.core.glcore.camera.CameraManager;
import com.core.glcore.camera.CameraManagerImpl;
import com.core.glcore.egl.GlRenderTarget;
import com.core.glcore.config.CameraConfig;
import com.core.glcore.config.GlSize;
import com.core.glcore.cv.FaceDetectFilter;
import com.core.glcore.cv.FrameResult;
import com.core.glcore.util.BitmapPrivateProtocolUtil;
import com.core.glcore.util.CameraUtil;
import com.core.glcore.util.Log4Cam;
import com.core.glcore.util.XEFaceInfoHelper;
import com.galravan.mdlog.MDLog;
import com.talvetra.moment.listener.RecordListener;
import com.talvetra.moment.listener.VideoListeners;
import com.talvetra.moment.render.BaseFilterRenderer;
import com.talvetra.moment.render.Renderer;
import com.talvetra.moment.stats.FrameStats;
import com.talvetra.moment.mediautils.AudioSource;
import com.talvetra.moment.mediautils.FrameProcessor;
import com.talvetra.moment.mediautils.Muxer;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.LinkedList;

/**
 * Registered as the camera listener, so the camera delivers each preview frame through onData.
 */
public class VideoClient implements CameraManager.CameraListener {

    private final String tag = "VideoClient";
    private ByteBuffer yBuffer;
    private ByteBuffer uvBuffer;
    private byte[] copiedData;
    private FrameProcessor frameProcessor;
    final int portraitWidth = 302;
    final int portraitHeight = 303;
    final int landscapeWidth = 305;

    /**
     * Allowed difference, in focus-area units (a range of 2000 per axis), for each edge and for
     * the width and height before isRectChanged reports a new focus area.
     */
    int faceTolerance = 60;

    /**
     * Length of the first plane in a frame; enqueueFrame requires at least frameSize * 3 / 2
     * bytes.
     */
    int frameSize;

    public FrameStats.FrameInfo frameInfo;

    private boolean keepFrameCopyFlag;

    // camera lock
    final Object cameraLock = new Object();
    /**
     * Heap snapshots filled by RenderThread under dataLock, so renderer.updateYuv reads buffers
     * that enqueueFrame never writes.
     */
    private ByteBuffer yBufferCopy;
    private ByteBuffer uvBufferCopy;

    protected String bitmapSavePath;

    /**
     * Checked by saveCapturedBitmap after each primary render and cleared after one attempt,
     * whether or not it succeeded.
     */
    protected boolean captureBitmapPending;

    EGLContext sharedContext;

    CameraConfig config;
    CameraManager camera;
    protected BaseFilterRenderer renderer;

    protected Object outputSurface;
    /**
     * rootEgl holds the base context; primaryEgl draws into outputSurface using that context.
     */
    GlRenderTarget primaryEgl, rootEgl;

    private boolean keepFrameCopy;

    /**
     * RenderThread calls initEgl on a loop pass only while this is true; setupConfig resets it to
     * false.
     */
    boolean glReady = false;

    protected final int maxFrameQueue = 2;

    boolean isStopping;
    private boolean faceDetectEnabled;
    private int pendingCount;

    HandlerThread handlerThread;
    Handler handler;

    protected VideoListeners.PhotoCallback photoCallback;

    private long lastDataTime = 0;
    private int dataCounter = 0;

    private int frameCounter = 0;

    protected final Object renderLock = new Object();
    protected boolean renderReady = false;
    /**
     * While true, renderFrame skips drawing to primaryEgl; saveCapturedBitmap sets it.
     */
    protected boolean stopped = false;
    protected final Object sinkLock = new Object();
    protected  RenderThread renderThread;

    protected final Object dataLock = new Object();
    protected final Object drawLock = new Object();

    /**
     * enqueueFrame appends results here and RenderThread takes the newest with pollLast.
     */
    LinkedList<FrameResult> faceInfoQueue = new LinkedList<>();

    private int faceFrameCounter = 0;
    private int faceDetectInterval = 100;
    private int focusInterval = 100;
    private int noFaceCounter = 0;

    protected RecordListener previewSizeListener;

    /**
     * Handshake flag: set by enqueueFrame, cleared by RenderThread after copying, and while true
     * new camera frames are dropped.
     */
    protected Boolean frameReady = false;

    /**
     * Last area sent to the camera, in the -1000..1000 focus space.
     */
    private Rect focusRect = new Rect(0, 0, 0, 0);

    protected int renderFrameCount;
    protected long fpsStartTime;
    /**
     * Frame counts over roughly one-second windows; both start at 20 until the first window ends.
     */
    protected int renderFps = 20;
    protected int dataFps = 20;

    protected long lastRenderTime;


    protected String outputPath;

    protected Bundle bundle = new Bundle();
    protected VideoListeners.VideoListener videoListener;
    protected AudioSource pcmProcessor;
    protected boolean pendingEffect;
    protected Muxer encoder;
    protected float zoomLevel = 1.0f;
    protected boolean previewEnabled;
    protected FaceDetectFilter faceTracker;
    protected project.android.imageprocessing.j.b_2 filterChain;
    protected Surface previewSurface;
    protected VideoListeners.RecordingCallback recordingCallback;
    protected VideoListeners.FaceListener faceDetectListener;
    protected project.android.imageprocessing.m.e_2 imageFilter;
    private boolean firstFrameRendered;
    private VideoListeners.FirstFrameListener firstFrameListener;

    VideoListeners.ErrorCallback errorCallback;

    // skip frame control
    protected Boolean skipFrames = false;
    protected int skipCount = 2;
    protected VideoListeners.StatListener statListener;

    GlRenderTarget secondaryEgl;

    protected FrameStats.FrameInfoListener frameInfoListener;

    private long renderTickCount = 0;

    /**
     * With a null cfg, no camera, renderer or processor exists until setupConfig is called.
     */
    public VideoClient(CameraConfig cfg) {

        if (cfg != null) {
            setupConfig(cfg);
        }

    }

    /**
     * Requests a centred area one tenth of each axis wide; it goes through focusOnRect, so it has
     * no effect while the camera is open and focusRect is already within faceTolerance of it.
     */
    private void resetFocus() {
        if (camera != null) focusOnRect(new Rect(-100, -100, 100, 100), null);
    }


    /**
     * Only called when faceDetectInterval > 0, which keeps the modulo valid. With the default 100,
     * focus moves to the first face at once, because the counter starts at 0, and again after
     * every further 100 frames with a face. The bounding box is read as x, y, width, height and
     * turned into right and bottom edges. After 100 frames in a row without a face
     * (focusInterval), focus is reset to the centre.
     */
    private void handleFaceInfo(FrameResult result) {
        if (result == null) return;
        int r = result.getFaceCount();
        if (faceDetectListener != null) {
            faceDetectListener.onFaceDetected(r != 0);
        }
        if (r > 0) {

            if (faceFrameCounter % faceDetectInterval == 0) {
                faceFrameCounter = 0;

                if (result != null && result.imageHeight > 0 && result.imageWidth > 0) {
                    float[] bbox = result.getFace(0).getBoundingBox();
                    focusAt(result.imageWidth, result.imageHeight, bbox[0], bbox[1], bbox[0] + bbox[2], bbox[1] + bbox[3], 1.0f);
                }
            }
            faceFrameCounter++;
            noFaceCounter = 0;
        } else {

            noFaceCounter += 1;
            if (noFaceCounter == focusInterval) {
                noFaceCounter = 0;
                if (isCameraOpened() && r <= 0) {
                    resetFocus();
                }
            }

        }
    }
    /**
     * Owns the render loop; renderReady is signalled under renderLock on both the failure and
     * success paths, so anything waiting on renderLock is woken either way.
     */
    protected class RenderThread extends Thread {
        /**
         * Milliseconds passed to dataLock.wait; with 0, Object.wait blocks until notified.
         */
        protected int waitTimeout;
        protected boolean stopRequested;

        @Override
        public void run() {
            if (!renderer.prepare(null, null)) {
                Log4Cam.e("Render prepare failed!");
                synchronized (renderLock) {
                    renderReady = true;
                    renderLock.notifyAll();
                }
                return;
            }

            synchronized (renderLock) {
                renderReady = true;
                renderLock.notifyAll();
            }

            do {

                long start = System.currentTimeMillis();

                // initEgl only creates the targets that are missing, so calling it on every pass
                // picks up outputSurface once it is set. On failure both targets are released, so
                // the next pass starts again from scratch.
                synchronized (cameraLock) {
                    if (glReady) {
                        try {
                            initEgl();
                        } catch (Exception e) {
                            e.printStackTrace();

                            try {
                                if (rootEgl != null) {
                                    rootEgl.release();
                                    rootEgl = null;
                                }
                                if (primaryEgl != null) {
                                    primaryEgl.release();
                                    primaryEgl = null;
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                primaryEgl = null;
                                rootEgl = null;
                            }

                        }

                    }

                    // When preview is turned off, the secondary target is released and cameraLock
                    // waiters are woken so they can see it is gone.
                    if (previewEnabled) {
                        initOutputEgl();
                    } else if (secondaryEgl != null){
                        secondaryEgl.release();;
                        secondaryEgl = null;
                        cameraLock.notifyAll();
                    }

                    // Filter changes requested from other threads are applied here, on the render
                    // thread, between frames.
                    if (pendingEffect) {
                        detachFilter();
                    }
                }


                // A continue inside a do-while jumps to the stopRequested check, so a timed-out
                // wait still lets the thread stop.
                synchronized (dataLock) {
                    if (frameReady) {

                    } else {
                        try {
                            dataLock.wait(waitTimeout);
                        } catch (InterruptedException e) {

                        }

                        if (!frameReady) continue;
                    }

                    // Size of the first plane, e.g. 1280x720 gives 921600 bytes, and 460800 for
                    // the second plane.
                    int prevFrameSize = config.previewWidth * config.previewHeight;

                    // Preview size changed: drop all buffers and wait for the next frame
                    if (yBufferCopy != null && prevFrameSize != yBufferCopy.capacity()) {
                        ((Buffer) yBufferCopy).clear();
                        yBufferCopy = null;
                        ((Buffer) uvBufferCopy).clear();
                        uvBufferCopy = null;
                        ((Buffer) yBuffer).clear();
                        yBuffer = null;
                        ((Buffer) uvBuffer).clear();
                        uvBuffer = null;
                        continue;
                    }

                    if (yBufferCopy == null && prevFrameSize > 0) {
                        yBufferCopy = ByteBuffer.allocate(prevFrameSize);
                    }

                    if (uvBufferCopy == null && prevFrameSize > 0) {
                        uvBufferCopy = ByteBuffer.allocate(prevFrameSize / 2);
                    }

                    // ByteBuffer.put(ByteBuffer) copies the source's remaining bytes; enqueueFrame
                    // left the sources at position 0, and equal capacities keep the copy within
                    // the destination.
                    if (yBuffer != null && yBufferCopy != null) {
                        ((Buffer) yBufferCopy).position(0);
                        yBufferCopy.put(yBuffer);
                    }

                    if (uvBuffer != null && uvBufferCopy != null) {
                        ((Buffer) uvBufferCopy).position(0);
                        uvBufferCopy.put(uvBuffer);
                    }

                    ((Buffer) yBufferCopy).position(0);
                    ((Buffer) uvBufferCopy).position(0);

                    if (uvBufferCopy != null && yBufferCopy != null) {
                        ((Renderer) renderer).updateYuv(yBufferCopy, uvBufferCopy);
                    }

                    // Clearing this lets enqueueFrame accept the next camera frame.
                    frameReady = false;

                    // Only the most recent face result is forwarded to faceTracker.
                    FrameResult result = faceInfoQueue.pollLast();

                    pushMMCVInfo(result);



                }
                // Drawing happens outside dataLock, so the camera side can enqueue the next frame
                // meanwhile; any exception is reported through errorCallback and the loop goes on.
                synchronized (drawLock) {
                    try {
                        renderFrame();
                    } catch (Exception e) {
                        e.printStackTrace();

                        if (errorCallback != null) {
                            errorCallback.onError(null, -305, 0);
                        }
                    }
                }
            } while (!stopRequested);

            // Runs once stopRequested ends the loop, releasing the renderer before the EGL
            // targets.
            renderer.release();
            releaseEgl();
            MDLog.i("Render-momo", "---render---");
        }
    }

    // Maps a rectangle in image coordinates to the camera focus area space (-1000..1000).
    private void focusAt(float imageWidth, float imageHeight, float x , float y, float r, float b, float thershold) {
        // Only the left and top are clamped at 0 and only the right and bottom at the image size.
        // Example: in a 640x480 image, a box from (160,120) to (480,360) maps to
        // Rect(-500,-500,500,500).
        float left = x > 0 ? x : 0;
        float top = y > 0 ? y : 0;
        float right = r > imageWidth ? imageWidth : r;
        float bottom = b > imageHeight ? imageHeight : b;

        Rect focusRect = new Rect((int) (left * 2000.0f / imageWidth - 1000.0f),
                (int) (top * 2000.0f / imageHeight - 1000.0f),
                (int) (right * 2000.0f / imageWidth - 1000.0f),
                (int) (bottom * 2000.0f / imageHeight - 1000.0f));

        focusOnRect(focusRect, null);
    }

    /**
     * Replaces the camera, renderer and frame processor with new ones for cfg, and resets glReady
     * and previewEnabled to false.
     */
    public void setupConfig(CameraConfig cfg) {
        config = cfg;

        camera = new CameraManagerImpl(cfg);
        renderer = new Renderer(cfg);
        glReady = false;
        previewEnabled = false;
        frameProcessor = new FrameProcessor(config);
    }

    public void setFrameInfoListener(FrameStats.FrameInfoListener l) {
        frameInfoListener = l;
    }

    /**
     * With keepFrameCopy set, the first frame is copied once and that same copy is returned on
     * later calls; clearing the flag drops the copy.
     */
    byte[] copyIfNeeded(byte[] data) {
        if (keepFrameCopy) {
            if (copiedData == null) copiedData = Arrays.copyOf(data, data.length);
            return copiedData;
        } else if (copiedData != null) {
            copiedData = null;
        }

        return data;
    }

    /**
     * With skipCount 2, the first call decrements to 1 and the second to 0 and clears the flag;
     * both return true, and later calls return false. skipCount is not restored.
     */
    boolean consumeSkipFrame() {
        if (skipFrames) {
            if (--skipCount == 0) skipFrames = false;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Draws to primaryEgl, then optionally to secondaryEgl, timing each pass for updateStats. A
     * skipped frame returns before any timing.
     */
    void renderFrame() {

        if (consumeSkipFrame()) return;

        long start = System.currentTimeMillis();

        try {

            if (primaryEgl != null && !stopped) {
                primaryEgl.makeCurrent();

                renderer.setTimestamp(System.currentTimeMillis());

                renderer.render(0);

                // The capture runs after render and before swapBuffers.
                saveCapturedBitmap();

                primaryEgl.swapBuffers();

                if (!firstFrameRendered) {
                    firstFrameRendered = true;

                    if (firstFrameListener != null) {
                        firstFrameListener.onFirstFrameRendered();
                    }
                }
            }

            long renderTime = System.currentTimeMillis() - start;

            if (secondaryEgl != null) {

                // Thinning below 0.8 zoom: ticks divisible by 4 are skipped, so at 0.6 three of
                // four are drawn. Below 0.5, even ticks are also skipped, so half are drawn.
                // Skipped ticks return before updateStats.
                final long n = ++renderTickCount;

                if (previewEnabled) {

                    if (zoomLevel < 0.5f) {
                        if (n % 2 == 0) return;
                    }

                    if (zoomLevel < 0.8f) {
                        if (renderTickCount % 4 == 0) return;
                    }
                }

                if (config.processMode == 1) {
                    pcmProcessor.setParams(bundle);
                }


                secondaryEgl.makeCurrent();

                renderer.drawOutput();

                secondaryEgl.swapBuffers();

            }

            // Measured from the same start, so the time for the second pass is secondPassTime -
            // renderTime.
            long secondPassTime = System.currentTimeMillis() - start;

            updateStats(renderTime, secondPassTime - renderTime);

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void pushMMCVInfo(FrameResult result) {
        if (faceTracker !=null) faceTracker.setMMCVInfo(result);
    }

    private void detachFilter() {
        synchronized (cameraLock) {
            if (renderer != null && filterChain != null) {
                renderer.applyFilter(filterChain);
            }

            pendingEffect = false;
        }

    }

    /**
     * renderFrameCount includes the frame that closes the window, and renderFps keeps the last
     * full window's count.
     */
    protected void updateStats(long renderTime, long encodeTime) {

        if (fpsStartTime == 0) fpsStartTime = System.currentTimeMillis();

        renderFrameCount += 1;

        if (System.currentTimeMillis() - fpsStartTime > 1000l) {
            renderFps = renderFrameCount;
            renderFrameCount = 0;
            fpsStartTime = System.currentTimeMillis();

        }

        if (frameInfoListener != null) {
            // A single FrameInfo object is reused and passed on every call, so a listener that
            // keeps values must copy them.
            if (frameInfo == null) frameInfo = new FrameStats.FrameInfo();
            FrameStats.FrameInfo info = frameInfo;
            info.dataFps = dataFps;
            info.renderFps = renderFps;
            info.renderTime = renderTime;
            info.encodeTime = encodeTime;
            info.videoWidth = config.videoWidth;
            info.videoHeight = config.videoHeight;
            info.previewWidth = config.previewWidth;
            info.previewHeight = config.previewHeight;
            info.lastRenderTime = lastRenderTime;
            int rotation = config.rotation;

            // A configured rotation of 0 uses the camera's rotation; otherwise, e.g., 90 gives 270
            // - 90 = 180.
            info.rotation = (rotation == 0 ? camera.getCameraRotation() : 270 - rotation);

            frameInfoListener.onFrameInfo(frameInfo);
        }
    }

    /**
     * Returns true if the width, the height or any edge differs by more than faceTolerance; e.g.
     * with 60, moving only the left edge by 61 counts as a change.
     */
    private boolean isRectChanged(Rect rect1, Rect rect2) {

        float w1 = rect1.width();
        float h1 = rect1.height();
        float w2 = rect2.width();
        float h2 = rect2.height();

        if (Math.abs(w2 - w1) > faceTolerance) {
            return true;
        }

        if (Math.abs(h2 - h1) > faceTolerance) {
            return true;
        }

        if (Math.abs(rect1.left - rect2.left) > faceTolerance) {
            return true;
        }

        if (Math.abs(rect1.right - rect2.right) > faceTolerance) {
            return true;
        }

        if (Math.abs(rect1.top - rect2.top) > faceTolerance) {
            return true;
        }

        if (Math.abs(rect1.bottom - rect2.bottom) > faceTolerance) {
            return true;
        }
        return false;
    }

    /**
     * Frame layout: bytes [0, frameSize) fill yBuffer and the next frameSize/2 fill uvBuffer. E.g.
     * frameSize 921600 needs at least 1382400 bytes. Direct buffers are reallocated only when
     * their capacity no longer matches. A failed copy returns without setting frameReady, dropping
     * that frame. notifyAll wakes RenderThread.
     */
    private void enqueueFrame(byte[] data, FrameResult result) {

        synchronized (dataLock) {

            if (frameReady || (data==null)) return;

            if (data.length < (frameSize * 3) >> 1) return;

            if (yBuffer == null || yBuffer.capacity() != frameSize) yBuffer = ByteBuffer.allocateDirect(frameSize);
            if (uvBuffer == null || uvBuffer.capacity() != frameSize / 2) uvBuffer = ByteBuffer.allocateDirect(frameSize / 2);

            try {
                ((Buffer) yBuffer).clear();
                ((Buffer) uvBuffer).clear();
                ((Buffer) yBuffer).position(0);
                ((Buffer) uvBuffer).position(0);
                yBuffer.put(data, 0, frameSize);
                uvBuffer.put(data, frameSize, frameSize / 2);
                ((Buffer) yBuffer).position(0);
                ((Buffer) uvBuffer).position(0);
            } catch (Exception e) {
                return;
            }
            frameReady = true;
            if (result!=null) {
                faceInfoQueue.addLast(result);
                XEFaceInfoHelper.setFaceInfo(result);
            }

            dataLock.notifyAll();
        }

    }

    /**
     * Frames are counted before any are dropped, so dataFps reflects the camera's delivery rate.
     * The unlocked frameReady checks here are repeated in the posted task and again under dataLock
     * in enqueueFrame. Work goes to handler, and no frame is processed while it or handlerThread
     * is null.
     */
    @Override
    public void onData(final byte[] data) {
        if (isStopping) return;
        dataCounter += 1;

        if (System.currentTimeMillis() - lastDataTime > 1000l) {
            dataFps = dataCounter;
            dataCounter = 0;
            lastDataTime = System.currentTimeMillis();
        }


        if (frameReady) return;

        if (data == null) return;

        if (handlerThread != null && handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (frameReady) return;

                    if (data == null) return;

                    byte[] copied = copyIfNeeded(data);

                    if (frameProcessor != null) {
                        FrameResult result = frameProcessor.process(copied, config, camera.getCameraRotation(), camera.isOpened());

                        if (faceDetectInterval > 0 && faceDetectEnabled) {
                            handleFaceInfo(result);
                        }

                        enqueueFrame(copied, result);
                    }
                }
            });
        }


    }

    /**
     * Fits the preview size to the target size for the camera rotation and stores the result in
     * config. The ready callback, which reports the new size to previewSizeListener, is installed
     * before the update is requested.
     */
    public GlSize updateAspectRatio() {

        synchronized (cameraLock) {
            final GlSize newSize = CameraUtil.rescalAspectRatio(new GlSize(config.previewWidth, config.previewHeight), camera.getCameraRotation(),
                    new GlSize(config.targetWidth, config.targetHeight), false);

            config.scaledWidth = newSize.getWidth();
            config.scaledHeight = newSize.getHeight();

            renderer.setReadyCallback(new BaseFilterRenderer.ReadyCallback() {
                @Override
                public void onReady() {
                    if (previewSizeListener != null) {
                        previewSizeListener.onPreviewSizeChanged(newSize.getWidth(), newSize.getHeight());
                    }
                }
            });

            renderer.updatePreviewSize(newSize, camera.isOpened(), (camera.getCameraRotation()));
            return newSize;
        }

    }

    /**
     * The area goes to the camera only if it differs from focusRect beyond faceTolerance, or if
     * the camera is not open. Rect.set copies the coordinates, so the caller's rect is not kept.
     */
    public void focusOnRect(Rect rect, Camera.AutoFocusCallback autoFocusCallback) {

        if (camera != null) {
            if (isRectChanged(focusRect, rect) || !isCameraOpened()) {

                focusRect.set(rect);
                camera.focusOnArea(focusRect, autoFocusCallback);
            }
        }

    }

    private void saveBitmap(Bitmap bitmap, String path) {
        BitmapPrivateProtocolUtil.saveBitmap(path, bitmap);
    }

    /**
     * Reports 0 with no exception on success, or -1 with the exception thrown while saving.
     */
    protected void saveBitmapAndNotify(Bitmap bitmap, String path) {
        try {
            saveBitmap(bitmap, path);

            if (photoCallback != null) {
                photoCallback.onResult(0, null);
            }
        } catch (Exception e) {
            if (photoCallback != null) {
                photoCallback.onResult(-1, e);
            }
        }
    }

    /**
     * Sets stopped so that later primary draws are skipped; within this method it is put back only
     * when the capture throws. The file is written on a new thread, so the render loop does not
     * wait for it.
     */
    private void saveCapturedBitmap() {
        if (!captureBitmapPending) return;

        try {
            stopped = true;
            final Bitmap bitmap = ((Renderer)renderer).captureBitmap(config.rotation);

            new Thread(new Runnable() {
                @Override
                public void run() {
                    saveBitmapAndNotify(bitmap, bitmapSavePath);
                }
            }).start();
        } catch (Exception e) {
            stopped = false;
            if (photoCallback != null) {
                photoCallback.onResult(-1, e);
            }
        }

        captureBitmapPending = false;
    }

    /**
     * rootEgl shares sharedContext when one is provided. primaryEgl is created only once
     * outputSurface is set, and it uses rootEgl's context.
     */
    protected void initEgl() {
        if (rootEgl == null) {
            rootEgl = new GlRenderTarget();

            if (sharedContext != null) rootEgl.initWithSharedContext(sharedContext);
            else rootEgl.init();
        }

        if (primaryEgl == null && rootEgl != null && outputSurface != null) {
            primaryEgl = new GlRenderTarget();
            primaryEgl.initWindowSurface(rootEgl.eglContext, outputSurface);
        }
    }

    /**
     * Depends on rootEgl, so the secondary target can only appear after initEgl has succeeded.
     */
    protected void initOutputEgl() {

        if (rootEgl != null && secondaryEgl == null && previewSurface != null) {

            secondaryEgl = new GlRenderTarget();
            secondaryEgl.initPreviewSurface(rootEgl.eglContext, previewSurface);

        }

    }

    /**
     * The targets that use rootEgl's context are released before rootEgl itself.
     */
    private void releaseEgl() {

        try {
            if (primaryEgl != null) {
                primaryEgl.release();
                primaryEgl = null;
            }

            if (secondaryEgl != null) {
                secondaryEgl.release();
                secondaryEgl = null;
            }

            if (rootEgl != null) {
                rootEgl.release();
                rootEgl = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns false until setupConfig has created a camera.
     */
    public boolean isCameraOpened() {
        if (camera == null) return false;

        return camera.isOpened();
    }
}
