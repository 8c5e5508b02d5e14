/*
 * Drives a camera preview with GPU rendering, optional face processing and recording. Camera
 * frames arrive in onData and are processed on a handler thread, optionally through
 * VideoProcessor. storeFrame then hands them to RenderThread, which waits on frameLock, copies the
 * Y and UV planes and draws to the preview and encoder targets. `lock` guards preview and record
 * state, render targets and the pending filter, while frameLock guards the frame handoff. The
 * expected order is construction with a config, openCamera (which starts the render thread),
 * startPreview, and finally start2 or release to tear down.
 */
package com.talvetra.moment;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.view.Surface;

import com.core.glcore.camera.CameraManager;
import com.core.glcore.camera.CameraManagerImpl;
import com.core.glcore.render.RenderTarget;
import com.core.glcore.config.CameraConfig;
import com.core.glcore.config.GlConfig;
import com.core.glcore.config.GlSize;
import com.core.glcore.cv.FaceDetectFilter;
import com.core.glcore.cv.FrameBuffer;
import com.core.glcore.cv.FrameResult;
import com.core.glcore.cv.ProcessParams;
import com.core.glcore.util.CameraUtil;
import com.core.glcore.util.Log4Cam;
import com.talvetra.moment.listener.RecordListener;
import com.talvetra.moment.listener.VideoListeners;
import com.talvetra.moment.render.Renderer;
import com.talvetra.moment.mediautils.AudioSource;
import com.talvetra.moment.mediautils.Muxer;
import com.talvetra.moment.model.VideoFragment;
import com.welnotec.videoprocessor.VideoParams;
import com.welnotec.videoprocessor.VideoProcessor;
import project.android.imageprocessing.filter.ImageFilter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class VideoClient2 extends MomentController implements CameraManager.CameraListener
{
    /**
     * Called on the preview-processing handler thread for each camera frame that the runnable in
     * onData accepts, before any detection runs.
     */
    public interface FrameListener
    {
        void onFrame();
    }

    private final String tag = "VideoClient";

    /**
     * The negated codeCamera (-303) and codeRender (-305) values are what snapshotListener.onError
     * receives below.
     */
    final int codeStart = 302;
    final int codeCamera = 303;
    final int codeRender = 305;

    CameraConfig cameraConfig;
    CameraManager cameraManager;

    Renderer renderer;

    /**
     * Not a preview size: isFocusChanged uses it as the tolerance in focus coordinates beyond
     * which a new focus rectangle replaces the current one.
     */
    final int previewWidth = 150;

    /**
     * Guards the preview and record flags, render targets, pending filter and progress and stop
     * listeners. The render thread takes it at the start of each pass, and stopRecord waits on it
     * until the encoder target is released.
     */
    final Object lock = new Object();
    /**
     * Used only for the startup handshake between openCamera and RenderThread, together with
     * renderStarted.
     */
    private final Object renderLock = new Object();

    boolean previewing = false;
    private boolean recording = false;
    private boolean filterReady = false;

    private int bitrate = 1024;

    private Surface encoderSurface = null;

    private AudioSource audioSource = null;
    private Muxer muxer = null;

    private String outputPath = null;
    private VideoListeners.ProgressListener progressListener = null;
    private VideoListeners.StopListener stopListener = null;
    private VideoListeners.FaceListener faceListener = null;
    VideoListeners.SnapshotListener snapshotListener = null;
    private boolean mirrored;

    private ImageFilter currentFilter = null;

    private FaceDetectFilter mmcvFilter = null;

    private RecordListener recordListener;
    private VideoListeners.ErrorCallback errorCallback;

    /**
     * Holds request-sync=1, set in openCamera; processFrame passes it to audioSource before each
     * encoder frame when recordMode is 1.
     */
    private Bundle recordBundle = new Bundle();

    /**
     * Heap copies that the render thread hands to the renderer, so storeFrame's direct buffers can
     * be refilled as soon as frameReady is cleared.
     */
    private ByteBuffer yBufferCopy = null;
    private ByteBuffer uvBufferCopy = null;

    /**
     * Direct buffers filled by storeFrame on the handler thread; reads and writes happen under
     * frameLock.
     */
    private ByteBuffer yBuffer;
    private ByteBuffer uvBuffer;

    /**
     * Set by switchCamera; together with faceFrameCount it makes shouldSkipFrame drop the next two
     * rendered frames.
     */
    private Boolean faceDetectActive = false;
    /**
     * True while a stored frame waits for the render thread; storeFrame and the runnable in onData
     * both drop new frames until the render thread clears it.
     */
    private Boolean frameReady = false;

    private int faceFrameCount = 2;

    private long recordStartTime;

    private RenderThread renderThread = null;

    private VideoProcessor videoProcessor;

    RenderTarget renderTarget1 = null;
    RenderTarget renderTarget0 = null;
    RenderTarget encoderTarget = null;

    SurfaceTexture surfaceTexture;
    protected Object surface;

    HandlerThread handlerThread=null;
    Handler handler=null;

    private final int frameDropLimit = 2;

    private boolean detectionEnabled = false;
    private float beautyLevel = 0.0f;
    private float brightness = 0.0f;
    /**
     * Passed to ProcessParams.setRotation. The default 1 is used as is, whereas a 1 given to
     * setRotation is stored as 9.
     */
    private int rotation = 1;

    /**
     * Creates the camera manager and renderer from one shared config; openCamera, startPreview and
     * the render thread all dereference these without null checks.
     */
    public void init(CameraConfig config)
    {
         this.cameraConfig = config;
         cameraManager = new CameraManagerImpl(this.cameraConfig);
         renderer = new Renderer(this.cameraConfig);

         previewing = false;
         recording = false;
    }

    public VideoClient2(CameraConfig config)
    {
        // With a null config nothing is created, so init must run before any camera or render
        // method.
        if(config!=null)
        init(config);
    }

    @Override
    public void setDetectionEnabled(boolean enabled)
    {
        detectionEnabled = enabled;
    }

    @Override
    public void setBeautyLevel(float level)
    {
        beautyLevel = level;
    }

    @Override
    public void setBrightness(float brightness)
    {
        this.brightness = brightness;
    }

    @Override
    public void setRotation(int rotation)
    {
        // Only the value 1 is remapped: setRotation(1) stores 9, setRotation(3) stores 3.
        if(rotation == 1)
        {
            this.rotation = 9;
        }
        else
            this.rotation = rotation;
    }

    @Override
    public void setFaceInterval(int interval)
    {
        // Negative values are ignored; 0, the default, turns off face-driven focusing in
        // processFaceResult.
        if (interval < 0) return;

        faceInterval = interval;
    }

    @Override
    public void setPreviewCallback(CameraManager.PreviewCallback previewCallback)
    {
        if(cameraManager != null) {
            cameraManager.setPreviewCallback(previewCallback);
        }
    }

    @Override
    public void setProgressListener(VideoListeners.ProgressListener progressListener){
        // Set under lock because stopRecord reads stopListener under the same monitor.
        synchronized (lock) {
            this.progressListener = progressListener;
        }
    }

    @Override
    public void setStopListener(VideoListeners.StopListener stopListener){
        synchronized (lock) {
            this.stopListener = stopListener;
        }
    }

    @Override
    public void setErrorCallback(VideoListeners.ErrorCallback errorCallback){
        this.errorCallback = errorCallback;
    }

    @Override
    public void setRecordListener(RecordListener recordListener){
        this.recordListener = recordListener;
    }

    /**
     * Prepares the camera, registers this object for frames, requests a default focus and starts
     * the render thread once, blocking until it reports startup. It then derives the output size
     * from the camera and target sizes and the camera rotation. Returns false only when
     * cameraManager.prepare fails.
     */
    @Override
    public boolean openCamera(int cameraType, GlConfig glConfig) {
        synchronized (lock) {
            if (!cameraManager.prepare(cameraType, glConfig)) {
                Log4Cam.e("Camera prepare Failed!");
                return false;
            }

            // Without this listener onData is never called and no frame reaches the render thread.
            cameraManager.setCameraListener(this);

            // A fresh empty focusRect makes isFocusChanged accept the default area
            // (-100,-100,100,100), since its width and height differ from 0 by 200, more than 150.
            focusRect = new Rect();
            triggerFocus();

            // start the render thread and wait until it has initialized
            if(renderThread == null)
            {
                // Created only once; start2 clears this reference, so a later openCamera starts a
                // new thread.
                renderThread = new RenderThread("RenderThread2");
                renderThread.start();
                synchronized (renderLock)
                {
                    try
                    {
                        // If the thread already reported startup, its notifyAll has passed and a
                        // wait would never return; renderStarted covers both orders, and run sets
                        // it even when renderer.prepare fails.
                        if(renderStarted)
                            renderLock.notifyAll();
                        else
                            renderLock.wait();
                    }
                    catch (InterruptedException e)
                    {
                        Log4Cam.e(e.getMessage());
                    }
                }
            }

            // update camera config
            GlSize camSize = new GlSize(cameraConfig.cameraWidth, cameraConfig.cameraHeight);
            GlSize desSize = new GlSize(cameraConfig.targetWidth, cameraConfig.targetHeight);
            // The rescaled camera size becomes outputWidth and outputHeight, which getWidth and
            // getHeight report until getCameraSize overwrites them.
            camSize = CameraUtil.reScaleSize(camSize, desSize, cameraManager.getCameraRotation());
            cameraConfig.outputWidth = camSize.getWidth();
            cameraConfig.outputHeight = camSize.getHeight();
            cameraConfig.rotation = cameraManager.getCameraRotation();
            recordBundle.putInt("request-sync", 1);
            Log4Cam.d(tag, Build.MODEL);
        }
        return true;
    }

    private void saveBitmap(Bitmap bitmap, String filePath) throws IOException
    {
        // Any existing file at the path is deleted first, then the bitmap is written as JPEG at
        // quality 90.
        if(filePath==null||bitmap==null)
        {
            throw new NullPointerException("Bitmap or path is null");
        }
        File snapshotFile = new File(filePath);
        if(snapshotFile.exists())
        {
            snapshotFile.delete();
        }
        FileOutputStream fos = new FileOutputStream(snapshotFile);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        fos.flush();
        fos.close();
    }

    /**
     * Reports the outcome through errorCallback: 0 with no exception on success, -1 with the
     * exception on any failure.
     */
    protected void saveSnapshot(Bitmap bitmap, String path)
    {
        try
        {
            saveBitmap(bitmap, path);
            if(errorCallback != null){
                errorCallback.onResult(0,null);
            }
        }
        catch (Exception e)
        {
            if(errorCallback != null){
                errorCallback.onResult(-1,e);
            }
        }
    }

    private String snapshotPath;
    private boolean snapshotBusy = false;
    private boolean snapshotPending = false;

    /**
     * Runs on the render thread between drawPreview and swapBuffers, so takeSnapshot is called
     * while the preview target is current. It only acts when snapshotPending is set, and it clears
     * that flag whether or not the capture succeeded.
     */
    private void captureSnapshot()
    {
        if(snapshotPending)
        {
            try
            {
                // While snapshotBusy is true, processFrame skips preview drawing and therefore
                // never re-enters this method.
                snapshotBusy = true;
                final Bitmap bmp = renderer.takeSnapshot(cameraConfig.orientation);
                // JPEG encoding and the file write run on a separate thread so the render loop is
                // not held up by file I/O.
                new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        saveSnapshot(bmp, snapshotPath);
                    }
                }).start();
            }
            catch (Exception e)
            {
                snapshotBusy = false;
                if(errorCallback != null){
                    errorCallback.onResult(-1,e);
                }
            }
            snapshotPending = false;
        }
    }

    /**
     * Owns the renderer's GL work. Each pass creates or releases targets and applies filter
     * changes under lock, waits up to frameInterval ms for a frame under frameLock, uploads the
     * copied planes, then draws through processFrame.
     */
    private class RenderThread extends Thread
    {
        /**
         * Read once at construction; it bounds each wait for a frame, so target and filter changes
         * are still handled about every frameInterval ms when no camera data arrives.
         */
        private final int frameInterval = cameraConfig.frameInterval;
        /**
         * The loop repeats while this is false; stopThread sets it to true, after which the thread
         * releases the renderer and all targets.
         */
        private boolean running = false;

        RenderThread(String name)
        {
            super(name);
        }

        @Override
        public void run()
        {
            // Startup is signalled in both branches so openCamera never stays blocked; after a
            // failed prepare the thread exits without rendering.
            if (!renderer.prepare(null, null))
            {
                Log4Cam.e("Render prepare failed!");
                synchronized (renderLock)
                {
                    renderStarted = true;
                    renderLock.notifyAll();
                }
                return;
            }
            else
            {
                synchronized (renderLock)
                {
                    renderStarted = true;
                    renderLock.notifyAll();
                }
            }

            do
            {
                long time0 = System.currentTimeMillis();

                // render targets and filter changes are handled before waiting for a frame
                synchronized (lock)
                {
                    // Targets are created lazily on this thread, so the EGL context and surfaces
                    // belong to it.
                    if(previewing)
                    {
                        try
                        {
                            createRenderTarget();
                        }
                        catch (Exception e)
                        {
                            // Releasing both targets after a creation failure lets the next pass
                            // rebuild them from scratch.
                            e.printStackTrace();
                            try{
                                if(renderTarget0 != null) {
                                    renderTarget0.release();
                                    renderTarget0 = null;
                                }
                                if(renderTarget1 != null) {
                                    renderTarget1.release();
                                    renderTarget1 = null;
                                }
                            }catch (Exception e2){
                                e2.printStackTrace();
                                renderTarget1 = null;
                                renderTarget0 = null;
                            }
                        }
                    }

                    if (recording)
                    {
                        // The encoder target is created only once recording is set and
                        // encoderSurface exists; it shares renderTarget0's context.
                        createEncoderTarget();
                    }
                    else
                    {
                        if(encoderTarget!=null)
                        {
                            encoderTarget.release();
                            encoderTarget=null;
                            // Wakes stopRecord, which waits on lock for up to 200 ms for this
                            // release after clearing recording.
                            lock.notifyAll();
                        }
                    }

                    // Pending filters are applied here so that renderer.setFilter runs on the
                    // render thread.
                    if (filterReady)
                    {
                        releaseFilter();
                    }
                }

                synchronized (frameLock)
                {
                    if(!frameReady)
                    {
                        try
                        {
                            // A timed wait: storeFrame's notifyAll ends it early, otherwise it
                            // returns after frameInterval ms.
                            frameLock.wait(frameInterval);
                        }
                        catch (InterruptedException e)
                        {
                        }
                    }

                    // In a do-while loop, continue jumps to the running check, so a pass without a
                    // frame still ends the loop once stopThread has been called.
                    if (!frameReady)
                        continue;

                    int width2 = cameraConfig.cameraWidth;
                    int height2 = cameraConfig.cameraHeight;
                    // NV21 sizes: for 1280x720, Y is 921600 bytes and the interleaved chroma plane
                    // is 460800 bytes (lengthY / 2).
                    int lengthY = width2 * height2;

                    if (yBufferCopy == null && lengthY > 0) {
                        yBufferCopy = ByteBuffer.allocate(lengthY);
                    }
                    if (uvBufferCopy == null && lengthY > 0) {
                        uvBufferCopy = ByteBuffer.allocate(lengthY / 2);
                    }

                    if (yBuffer != null && yBufferCopy != null)
                    {
                        yBufferCopy.position(0);
                        yBufferCopy.put(yBuffer);
                    }
                    if (uvBuffer != null && uvBufferCopy != null)
                    {
                        uvBufferCopy.position(0);
                        uvBufferCopy.put(uvBuffer);
                    }

                    // Rewinds after the put calls moved the positions to the end, so updateFrame
                    // reads each plane from its start.
                    yBufferCopy.position(0);
                    uvBufferCopy.position(0);

                    if (uvBufferCopy != null && yBufferCopy != null)
                    {
                        renderer.updateFrame(yBufferCopy, uvBufferCopy);
                    }
                    // Clearing the flag under frameLock lets the handler thread store the next
                    // camera frame.
                    frameReady = false;
                }
                try
                {
                    // Drawing runs outside both locks, so the handler thread can store the next
                    // frame while this one renders.
                    processFrame();
                }
                catch (Exception e)
                {
                    // Reports -305 (the negated codeRender) with no bitmap.
                    if(snapshotListener!=null)
                        snapshotListener.onError(null,-305, 0);
                }
            }
            while (!running);
            // The renderer is released before the targets whose context it was drawing with.
            renderer.release();
            releaseTargets();
        }

        public void stopThread()
        {
            synchronized (lock)
            {
                running = true;
            }
        }
    }

    /**
     * Needs renderTarget0's EGL context to share textures with the encoder surface; does nothing
     * before that context exists or when no encoderSurface was given.
     */
    protected void createEncoderTarget()
    {
        if(renderTarget0==null)
            return;
        if(encoderTarget==null&&encoderSurface!=null)
        {
            encoderTarget = new RenderTarget();
            encoderTarget.createEncoderSurface(renderTarget0.eglContext, encoderSurface);
        }
    }

    /**
     * renderTarget0 holds the shared EGL context; renderTarget1 is the window surface for the
     * object passed to startPreview and is built only once that surface is set.
     */
    protected void createRenderTarget()
    {
        if(renderTarget0==null)
        {
            renderTarget0 = new RenderTarget();
            renderTarget0.createContext();
        }
        if (renderTarget1 == null && renderTarget0 != null && this.surface != null)
        {
            renderTarget1 = new RenderTarget();
            renderTarget1.createWindowSurface(renderTarget0.eglContext, this.surface);

        }
    }

    /**
     * Window and encoder surfaces are released before the context they share; any exception ends
     * the remaining releases and is only printed.
     */
    private void releaseTargets()
    {
        try
        {
            if(renderTarget1!=null)
            {
                renderTarget1.release();
                renderTarget1=null;
            }

            if(encoderTarget!=null)
            {
                encoderTarget.release();
                encoderTarget=null;
            }

            if(renderTarget0!=null)
            {
                renderTarget0.release();
                renderTarget0=null;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void setOutputPath(String outputPath)
    {
        this.outputPath = outputPath;
    }

    @Override
    public String getOutputPath()
    {
        return outputPath;
    }

    @Override
    public void setSnapshotListener(VideoListeners.SnapshotListener snapshotListener)
    {
        this.snapshotListener = snapshotListener;
    }

    @Override
    public void setFaceListener(VideoListeners.FaceListener faceListener)
    {
        this.faceListener = faceListener;
    }

    /**
     * A FaceDetectFilter is also kept in mmcvFilter so storeFrame can pass it each frame's
     * FrameResult; every filter is queued for the render thread.
     */
    @Override
    public void addFilter(ImageFilter filter)
    {
        final ImageFilter muxFilter = filter;
        if(muxFilter instanceof FaceDetectFilter)
        {
            mmcvFilter = (FaceDetectFilter)muxFilter;
        }

        setFilterInternal(muxFilter);
    }

    // the filter is stored here and applied by the render thread on its next pass
    private void setFilterInternal(ImageFilter filter) {
        synchronized (lock) {
            currentFilter = filter;
            filterReady = true;
        }
    }

    /**
     * Hands the pending filter to the renderer and clears filterReady; called only from the render
     * loop while lock is already held.
     */
    private void releaseFilter()
    {
        synchronized (lock) {
            if(renderer != null && currentFilter != null) {
                renderer.setFilter(currentFilter);
            }
            filterReady = false;
        }
    }

    @Override
    public void addOutputTarget(ImageFilter filter)
    {
        renderer.addTarget(filter);
    }

    @Override
    public void setFilterPath(String path)
    {
        if(cameraManager != null) {
            cameraManager.setFilterPath(path);
        }
    }

    /**
     * Tears down preview under lock and does nothing unless previewing. It stops the camera
     * preview, stops and releases the muxer, asks the render thread to finish its current pass,
     * quits the handler thread and releases videoProcessor.
     */
    @Override
    public void start2() {
        synchronized (lock)
        {
            if (!previewing)
            {
                return;
            }

            if (cameraManager != null)
            {
                cameraManager.stopPreview();
            }

            if (muxer != null)
            {
                muxer.stop();
                muxer.release();
                muxer = null;
            }

            if(renderThread!=null)
            {
                renderThread.stopThread();
                renderThread=null;
            }

            if(handlerThread != null)
                handlerThread.quit();

            // With surface null and previewing false, a new render thread would create no window
            // target until startPreview supplies a surface.
            surface = null;

            previewing = false;

            if (videoProcessor != null)
            {
                videoProcessor.Release();
                videoProcessor = null;
            }
        }
    }

    /**
     * Detaches the camera listener and stops preview first, so no further onData calls queue work;
     * stopRecord then runs before start2 finishes the teardown.
     */
    @Override
    public void release() {
        synchronized (lock) {
            if (cameraManager != null) {
                cameraManager.setCameraListener(null);
                cameraManager.stopPreview();
            }

            if (renderer != null) {
                stopRecord();
                start2();
            }
        }
    }

    @Override
    public void setMirrored(boolean flag)
    {
        mirrored = flag;
    }

    /**
     * Reports cameraManager.isFrontCamera(); processFaceResult and focusAt branch on this value.
     */
    @Override
    public boolean isRecording()
    {
        return cameraManager.isFrontCamera();
    }


    @Override
    public boolean isMirrored() {
        return cameraManager != null ? cameraManager.isMirrored() : false;
    }

    @Override
    public boolean isStarted() {
        return cameraManager != null ? cameraManager.isStarted() : false;
    }

    @Override
    public int getWidth() {
        return cameraConfig != null ? cameraConfig.outputWidth : 0;
    }

    @Override
    public int getHeight() {
        return cameraConfig != null ? cameraConfig.outputHeight : 0;
    }

    @Override
    public void setEnabled(boolean flag) {
        super.setEnabled(flag);
    }



    private Rect focusRect=new Rect(0,0,0,0);
    private int faceCounter=0,idleCounter=0,faceInterval=0,faceIdleLimit=100;
    public boolean focusRequested = false;
    private boolean switchPending = false;
    private long switchTime;

    /**
     * Requests focus on the central area (-100,-100)-(100,100) at most once until focusRequested
     * is reset, which changeCamera and the post-switch check in onData do.
     */
    private void triggerFocus()
    {
        if(cameraManager != null && !focusRequested)
        {
            focusAt(new Rect(-100, -100, 100, 100), null);
            focusRequested = true;
        }
    }

    /**
     * Notifies the face listener each frame, focuses on the first face every faceInterval frames
     * that contain faces, and after faceIdleLimit consecutive frames without faces asks for the
     * default focus again.
     */
    private void processFaceResult(FrameResult frameResult)
    {
        if(frameResult==null)
            return;

        if(faceListener != null)
        {
            faceListener.onFaceDetected(frameResult.getFaceCount()!=0);
        }

        int faceCount=frameResult.getFaceCount();
        /*
            FOCUS ON THE FIRST FACE EVERY faceInterval FRAMES WITH FACES
         */
        if(faceCount>0)
        {
            // faceInterval is 0 unless setFaceInterval gave a positive value; 0 means no focusing
            // on faces.
            if(faceInterval > 0 && faceCounter%faceInterval == 0)
            {
                // With faceInterval 3, faceCounter runs 0 (focus), then 1 and 2 (skipped), then 3
                // (focus), so focus is requested on every third frame with faces.
                faceCounter=0;
                if(frameResult.trackId>0&&frameResult.eyeState>0)
                {
                    // The first face rect is read as x, y, width and height and turned into edges.
                    // eyeState and trackId are passed as frame width and height; onData sets them
                    // from cameraWidth and cameraHeight through setEyeState and setTrackId.
                    float[]faceBounds=frameResult.getFaceResult(0).getFaceRect();
                    setFocusArea(frameResult.eyeState, frameResult.trackId, faceBounds[0], faceBounds[1], faceBounds[0] + faceBounds[2], faceBounds[1] + faceBounds[3], 1.0f);
                }
            }
            faceCounter++;
            idleCounter=0;
            return;
        }

        /*
            NO FACE FOR faceIdleLimit FRAMES: REQUEST THE DEFAULT FOCUS AGAIN
        */
        idleCounter++;
        // Only the exact count triggers, and the counter restarts, so 100 face-free frames in a
        // row give one refocus, and a face in between resets the count.
        if(idleCounter!=faceIdleLimit)
            return;
        idleCounter=0;

        if(isRecording())
            triggerFocus();
    }

    /**
     * True when any edge or the width or height of the two rectangles differs by more than
     * previewWidth (150). Example: (0,0,0,0) against (-100,-100,100,100) differs by 200 in width,
     * so it counts as changed.
     */
    private boolean isFocusChanged(Rect left,Rect right)
    {
        float width1=left.width(),height1=left.height(),width2=right.width(),height2=right.height();
        return Math.abs(width2-width1)>previewWidth
                ||Math.abs(height2-height1)>previewWidth
                ||Math.abs(left.left-right.left)>previewWidth
                ||Math.abs(left.right-right.right)>previewWidth
                ||Math.abs(left.top-right.top)>previewWidth
                ||Math.abs(left.bottom-right.bottom)>previewWidth;
    }

    // maps a rectangle in preview pixels to camera focus coordinates (-1000..1000)
    private void setFocusArea(float previewWidth, float previewHeight, float left,
                              float top, float right, float bottom, float ratio)
    {
        // Clamping keeps the mapped values inside -1000..1000.
        if(left <= 0)
            left = 0;
        if(top <= 0)
            top = 0;
        if(right > previewWidth)
            right = previewWidth;
        if(bottom > previewHeight)
            bottom = previewHeight;

        // Example: with previewWidth 1280, left 320 maps to 2000*320/1280 - 1000 = -500, and right
        // 960 maps to 500.
        int l = (int)(2000*left/previewWidth - 1000);
        int t = (int)(2000*top/previewHeight - 1000);
        int r = (int)(2000*right/previewWidth - 1000);
        int b = (int)(2000*bottom/previewHeight - 1000);

        focusAt(new Rect(l, t, r, b), null);
    }

    /**
     * Frames counted per roughly one-second window: dataFps in onData and previewFps in
     * processFrame; both start at 20.
     */
    private int previewFps = 20;
    private int dataFps = 20;

    private int frameCount;
    private long fpsStartTime;
    private boolean fpsReset = true;
    private boolean dataReset = true;
    private long lastDataTime;
    private int dataCount;

    /**
     * Runs on the camera callback thread for each preview frame. It updates the data frame rate,
     * refocuses once a second after a camera switch, and posts the heavy work to the handler
     * thread, which returns early when startPreview has not created it.
     */
    @Override
    public void onData(final byte[] data)
    {
        dataCount++;

        // When more than 1000 ms have passed since the window opened, the count, including this
        // frame, becomes dataFps and a new window starts at this call.
        if(lastDataTime != 0 && System.currentTimeMillis()-lastDataTime > 1000){
            dataFps = dataCount;
            dataReset = true;
            dataCount = 0;
            lastDataTime = 0;
        }

        // The refocus after switchCamera waits over a second so the new camera has time to deliver
        // frames.
        if(System.currentTimeMillis() - switchTime>1000&&switchPending)
        {
            switchPending = false;
            focusRequested = false;
            triggerFocus();
        }

        if(dataReset)
        {
            lastDataTime = System.currentTimeMillis();
            dataReset = false;
        }

        if(handlerThread==null||handler==null)
            return ;
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // Frames arriving while the render thread still owes a pass are dropped instead of
                // queued.
                if(frameReady)
                    return ;

                if(data == null)
                    return ;

                if(frameListener != null) frameListener.onFrame();

                if(detectionEnabled)
                {
                    long timeStart = System.currentTimeMillis();

                    FrameBuffer buffer = new FrameBuffer();
                    ProcessParams processParams = new ProcessParams();
                    FrameResult frameResult = new FrameResult();

                    buffer.setFormat(ImageFormat.NV21);
                    buffer.setWidth(cameraConfig.cameraWidth);
                    buffer.setHeight(cameraConfig.cameraHeight);
                    // ByteBuffer.wrap(data).array() returns data itself, so the detector sees the
                    // camera array without a copy.
                    buffer.setData(ByteBuffer.wrap(data).array());
                    buffer.setLength(data.length);

                    // With orientation 0 the camera rotation is used; otherwise 270 minus
                    // orientation, so orientation 90 gives 180.
                    processParams.setRotateDegree(cameraConfig.orientation == 0 ? cameraManager.getCameraRotation() : 270 - cameraConfig.orientation);
                    processParams.setCameraDegree(cameraManager.getCameraRotation());
                    processParams.setFrontCamera(cameraManager.isFrontCamera());
                    processParams.setTrackEnabled(true);
                    processParams.setDetectEnabled(true);
                    processParams.setRotation(rotation);
                    processParams.setBeautyLevel(beautyLevel);
                    processParams.setBrightness(brightness);

                    // Created lazily on the first detection frame; start2 releases it, and the
                    // next detection frame creates a new one.
                    if(videoProcessor == null){
                        videoProcessor = new VideoProcessor();
                    }

                    videoProcessor.ProcessFrame(buffer.getFrame(), (VideoParams) processParams.getParams(), frameResult.getVideoInfo());

                    long timeEnd = System.currentTimeMillis();

                    frameResult.setEnabled(cameraManager.isFrontCamera());
                    frameResult.setFrameIndex(cameraConfig.orientation == 0 ? cameraManager.getCameraRotation() : 270 - cameraConfig.orientation);

                    processParams.setCameraDegree(cameraManager.getCameraRotation());

                    frameResult.setImageData(data);
                    frameResult.setEyeState(cameraConfig.cameraWidth);
                    frameResult.setTrackId(cameraConfig.cameraHeight);


                    // Face focusing runs before storeFrame, so mmcvFilter receives the same
                    // FrameResult that focusing used.
                    processFaceResult(frameResult);

                    storeFrame(data, frameResult);
                }
                else
                {
                    // Without detection the FrameResult carries only the frame, its size, camera
                    // rotation and front-camera flag, so processFaceResult is never reached from
                    // this path.
                    FrameResult frameResult = new FrameResult();
                    frameResult.setEyeState(cameraConfig.cameraWidth);
                    frameResult.setTrackId(cameraConfig.cameraHeight);
                    frameResult.setImageData(data);
                    frameResult.eyeState = cameraConfig.cameraWidth;
                    frameResult.trackId = cameraConfig.cameraHeight;
                    frameResult.setFrameIndex(cameraManager.getCameraRotation());
                    frameResult.setEnabled(cameraManager.isFrontCamera());
                    long timeEnd = System.currentTimeMillis();
                    storeFrame(data, frameResult);
                }
            }
        });

    }



    /**
     * Splits an NV21 frame into the Y plane and the interleaved chroma plane under frameLock,
     * marks it ready and wakes the render thread. Nothing is stored while the previous frame is
     * still unread or when data is null. data must hold at least lengthY * 3 / 2 bytes or the
     * second put throws.
     */
    private void storeFrame(byte[] data, FrameResult frameResult)
    {
        synchronized (frameLock) {
            if (frameReady || data == null) {
                return;
            } else {
                int width2 = cameraConfig.cameraWidth;
                int height2 = cameraConfig.cameraHeight;
                int lengthY = width2 * height2;

                // Buffers are allocated on the first frame and reused at that size.
                if (yBuffer == null) {
                    yBuffer = ByteBuffer.allocateDirect(lengthY);
                }

                if (uvBuffer == null) {
                    uvBuffer = ByteBuffer.allocateDirect(lengthY / 2);
                }

                yBuffer.clear();
                uvBuffer.clear();
                yBuffer.position(0);
                uvBuffer.position(0);
                yBuffer.put(data, 0, lengthY);
                uvBuffer.put(data, lengthY, lengthY / 2);
                yBuffer.position(0);
                uvBuffer.position(0);
                frameReady = true;

                if(frameResult!=null) {
                    // Done before notifyAll so the face filter has this frame's result by the time
                    // the render thread draws it.
                    updateMMCVInfo(frameResult);
                }

                frameLock.notifyAll();
            }
        }
    }

    /**
     * No-op unless addFilter received a FaceDetectFilter.
     */
    private void updateMMCVInfo(FrameResult fi) {
        if (mmcvFilter != null) {
            mmcvFilter.setMMCVInfo(fi);
        }
    }

    private FrameListener frameListener;
    private final Object frameLock = new Object();
    private final Object dataLock = new Object();



    /**
     * Returns null when not recording. Otherwise it clears recording and waits up to 200 ms for
     * the render thread to release the encoder target. It then detaches the muxer callback, stops
     * the audio source and notifies the stop listener before building the fragment.
     */
    public VideoFragment stopRecord()
    {
        synchronized (lock)
        {
            try
            {
                if(recording)
                {
                    recording = false;
                    lock.wait(200);
                }
                else
                    return null;
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }

            if (muxer != null)
            {
                muxer.setCallback(null);
            }
            if (audioSource != null)
            {
                audioSource.stop();
                audioSource = null;
            }

            if (stopListener != null)
            {
                stopListener.onStop();
            }
        }

        VideoFragment fragment=new VideoFragment();
        fragment.setVideoPath(outputPath);
        // Duration is uptimeMillis minus recordStartTime, so recordStartTime must be taken from
        // the same clock.
        fragment.setDuration(SystemClock.uptimeMillis()-recordStartTime);
        return fragment;
    }

    /**
     * Recomputes the output size for the current camera and rotation and stores it in the config.
     * It then notifies recordListener and resizes the renderer with the front-camera flag;
     * startPreview and switchCamera both rely on this.
     */
    @Override
    public GlSize getCameraSize()
    {
        synchronized (lock)
        {
            GlSize camSize = new GlSize(cameraConfig.cameraWidth, cameraConfig.cameraHeight);
            GlSize desSize = new GlSize(cameraConfig.targetWidth, cameraConfig.targetHeight);
            camSize = CameraUtil.rescalAspectRatio(camSize, cameraManager.getCameraRotation(), desSize);

            cameraConfig.outputWidth = camSize.getWidth();
            cameraConfig.outputHeight = camSize.getHeight();

            if (recordListener != null)
            {
                recordListener.onSizeChanged(camSize.getWidth(), camSize.getHeight());
            }
            renderer.updateSize(camSize, cameraManager.isFrontCamera(), cameraManager.getCameraRotation());
            return camSize;
        }
    }

    /**
     * Applies the rectangle when it differs from the current focus by more than the tolerance, or
     * whenever isRecording() is false; focusRect keeps the last applied area for the next
     * comparison.
     */
    @Override
    public void focusAt(Rect rect, Camera.AutoFocusCallback callback)
    {
        if(cameraManager!=null&&(isFocusChanged(focusRect,rect)||!isRecording()))
        {
            focusRect.set(rect);
            cameraManager.focusOnArea(focusRect, callback);
        }
    }

    /**
     * Ignored while previewing. Camera output goes to the renderer's SurfaceTexture, while surface
     * is later wrapped by the render thread as the on-screen target.
     */
    @Override
    public void startPreview(Object surface)
    {
        synchronized (lock)
        {
            if (previewing)
                return;
            this.surface = surface;

            surfaceTexture = renderer.getSurfaceTexture();

            GlSize camSize = getCameraSize();
            // On failure previewing stays false, so the render thread creates no targets and a
            // later call can retry.
            if(!cameraManager.startPreview(surfaceTexture))
            {
                if (snapshotListener != null)
                {
                    snapshotListener.onError(null, -303, 0);
                }
                return;
            }

            // Created only after the camera started; onData drops frames while handler is null.
            handlerThread = new HandlerThread("previewDataProcess");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());

            int sampleRate = cameraConfig.audioSampleRate;
            int channelCount = cameraConfig.audioChannels;
            int audioCounts = cameraConfig.audioCount;

            // The muxer is created and started at preview time; start2 stops and releases it.
            muxer = new Muxer();
            muxer.init(sampleRate, 16, channelCount, bitrate);
            muxer.start();

            // Setting this last lets the render thread start creating targets on its next pass.
            previewing = true;
        }
    }

    /**
     * Restarts preview on the same SurfaceTexture and refocuses at once. Unlike switchCamera it
     * neither recomputes the size nor skips frames.
     */
    @Override
    public boolean changeCamera(final int cameraType, GlConfig cameraConfig)
    {
        synchronized (lock)
        {
            boolean success;
            cameraManager.changeCamera(cameraType, cameraConfig);
            success = cameraManager.startPreview(surfaceTexture);
            focusRequested = false;
            triggerFocus();
            if(!success)
            {
                if(snapshotListener!=null)
                    snapshotListener.onError(null,-303, 0);

                return false;
            }
            return true;
        }
    }

    /**
     * Switches cameras, recomputes output size and renderer orientation, and restarts preview on
     * the existing SurfaceTexture. Any start failure, thrown or returned, is reported as -303 and
     * returns false.
     */
    @Override
    public boolean switchCamera(final int cameraType, GlConfig cameraConfig) {
        synchronized (lock)
        {
            boolean success = true;

            cameraManager.switchCamera(cameraType, cameraConfig);
            getCameraSize();
            try {
                success = cameraManager.startPreview(surfaceTexture);
            } catch (Exception e) {
                e.printStackTrace();

                if (snapshotListener != null)
                {
                    snapshotListener.onError(null, -303, 0);
                }

                return false;
            }
            if (!success)
            {
                if (snapshotListener != null)
                {
                    snapshotListener.onError(null, -303, 0);
                }

                return false;
            }

            // onData refocuses once more than 1000 ms have passed since this time.
            switchTime=System.currentTimeMillis();
            switchPending = true;

            // The next two render passes are dropped by shouldSkipFrame.
            faceDetectActive = true;
            faceFrameCount = 2;

            return true;
        }
    }

    private boolean renderStarted = false;

    /**
     * With faceFrameCount 2, the first call decrements to 1 and skips, the second reaches 0,
     * clears faceDetectActive and skips, and later calls return false.
     */
    boolean shouldSkipFrame(){
        if(faceDetectActive)
        {
            faceFrameCount --;
            if(faceFrameCount == 0){
                faceDetectActive = false;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs on the render thread after each uploaded frame. It updates previewFps, draws the
     * preview unless a snapshot is in progress, and draws the encoder target when one exists.
     */
    void processFrame()
    {
        // frames right after a camera switch are dropped
        if(shouldSkipFrame())
        {
            return ;
        }


        /*
            PREVIEW FPS
         */
        frameCount++;
        // Same one-second counting scheme as dataFps in onData, but counting rendered frames.
        if(fpsStartTime != 0 && System.currentTimeMillis()-fpsStartTime > 1000){
            previewFps = frameCount;
            fpsReset = true;
            frameCount = 0;
            fpsStartTime = 0;
        }

        if(fpsReset){
            fpsStartTime = System.currentTimeMillis();
            fpsReset = false;
        }

        long startRenderTime = System.currentTimeMillis();
        // Any Throwable from drawing is swallowed here, so the -305 report in run only sees
        // failures outside this try.
        try{
            // A snapshot is captured while the preview target is current, before swapBuffers
            // presents the frame.
            if (renderTarget1 != null && !snapshotBusy)
            {
                renderTarget1.makeCurrent();
                renderer.drawPreview(0);
                captureSnapshot();
                renderTarget1.swapBuffers();
            }

            long endRenderTime1 = System.currentTimeMillis();

            if (encoderTarget != null)
            {
                // In recordMode 1, the request-sync bundle reaches audioSource before each encoded
                // frame, which needs audioSource to be non-null at that point.
                if(cameraConfig.recordMode==1)
                {
                    audioSource.setParameters(recordBundle);
                }
                encoderTarget.makeCurrent();
                renderer.drawEncoder();
                encoderTarget.swapBuffers();
            }

            long endRenderTime2 = System.currentTimeMillis();
        }
        catch (Throwable tr)
        {
        }
    }
}
