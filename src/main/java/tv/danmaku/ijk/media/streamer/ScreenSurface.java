/*
 * Runs a dedicated render thread that owns an EGL context and draws camera frames from a
 * SurfaceTexture. Each frame is drawn to an on-screen window surface when one is active, or to an
 * offscreen pbuffer otherwise. It is then drawn to a codec input surface, or to a soft output path
 * when no codec surface was given. Caller threads ask for work by setting volatile request flags
 * while holding mActiviteSyncObject, then wait; the render thread handles those flags at the top
 * of each loop pass and calls notifyAll. onFrameAvailable wakes the loop through mFrameSyncObject,
 * and the loop then calls drawImage and updates its measured frame rate. release stops and joins
 * the thread, which tears down its own GL objects before the EGL handles are reset.
 */
package tv.danmaku.ijk.media.streamer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.view.Surface;

import com.core.glcore.cv.FaceDetectFilter;
import com.talvetra.baseutil.AppLogger;
import com.talvetra.baseutil.SavedFrame;
import com.talvetra.mediacore.config.VideoQualityConfig;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import project.android.imageprocessing.codec.CodecSurfaceManager;
import project.android.imageprocessing.filter.ImageFilter;
import project.android.imageprocessing.j.x.RenderFilter;

public class ScreenSurface implements SurfaceTexture.OnFrameAvailableListener {

    /**
     * Passed as the EGL_RENDERABLE_TYPE value so that only configs able to run OpenGL ES 2.0 are
     * matched.
     */
    private static final int EGL_OPENGL_ES2_BIT = 4;
    private static final String TAG = "ScreenSurface";
    private final Lock mThreadSyn = new ReentrantLock();
    /**
     * Recomputed by the render thread after every 21 timed frames; keeps its starting value until
     * the first measurement completes.
     */
    public int                      mRenderFRate           = 20;     //render的实际频率
    /**
     * Milliseconds per frame derived from mRenderFRate: 26 fps gives 1000 / 26 = 38. Returned by
     * getGpuVideoProcessingDuration.
     */
    public int                      mRenderTime            = 30;
    public boolean                  mReadYUV               = true;
    /**
     * Running sum of window draw-and-swap times in ms; divided by renderLoop to give the average
     * that getRenderToDisplayCost reports.
     */
    long                     renderToDT = 0;
    /**
     * Running sum of codec-surface draw times in ms, reset whenever renderLoop restarts at 1, so
     * both averages cover the same window of frames.
     */
    long                     renderToCT = 0;
    /**
     * Counts drawImage calls in the current averaging window; drawImage sets it back to 1 once it
     * reaches 20, so averages span at most 20 frames.
     */
    long                     renderLoop = 0;
    public interface FrameRateUpdateListener {
        public void frameRateUpdate(int rate);
        public void frameRateUpdateInfo(String info, int rate);
    }

    public interface PostDrawImageCallback {
        void postDrawImage(int textureId);
    }

    /**
     * Incremented only when a frame is swapped to the window surface; frames drawn only to the
     * pbuffer are not counted. Several counter getters return it.
     */
    long                     mYUVNum                = 0;                 //yuv的数目完全图片输出的帧数
    /**
     * Pbuffer size attributes: eglSetup overwrites entries 1 and 3 with mOutImgW and mOutImgH
     * before creating the pbuffer.
     */
    int[]                           mSurfaceAttribs        = {
            EGL10.EGL_WIDTH,                                          192, // temp value, it will be updated to correct value sonc after surface created
            EGL10.EGL_HEIGHT,                                         320, // temp value, it will be updated to correct value sonc after surface created
            EGL10.EGL_NONE
    };

    /**
     * Config request for the offscreen path: 8-bit RGB, pbuffer-capable, ES 2.0.
     */
    int[]                           mPbAttribListbAttribList = {
            EGL10.EGL_RED_SIZE,         8,
            EGL10.EGL_GREEN_SIZE,       8,
            EGL10.EGL_BLUE_SIZE,        8,
            EGL10.EGL_SURFACE_TYPE,     EGL10.EGL_PBUFFER_BIT,
            EGL10.EGL_RENDERABLE_TYPE,  EGL_OPENGL_ES2_BIT,
            EGL10.EGL_NONE

    };
    //将attribute逐项赋给mAttribList
    int[]                           mAttribList            = {
            EGL10.EGL_BLUE_SIZE,        8,
            EGL10.EGL_GREEN_SIZE,       8,
            EGL10.EGL_RED_SIZE,         8,
            EGL10.EGL_SURFACE_TYPE,     EGL10.EGL_WINDOW_BIT,
            EGL10.EGL_RENDERABLE_TYPE,  EGL_OPENGL_ES2_BIT,
            EGL10.EGL_NONE
    };

    /**
     * Context attributes asking for an OpenGL ES 2 client context.
     */
    int[]                           attrib_list            = {
            EGL14.EGL_CONTEXT_CLIENT_VERSION,                   2,
            EGL10.EGL_NONE
    };

    /**
     * Allocated lazily in eglSetup; mNumConfigs[0] receives the match count written by
     * eglChooseConfig.
     */
    EGLConfig[]                     mConfigs           = null;
    int[]                           mNumConfigs        = null;
    FrameRateUpdateListener         mFrameRateUpdataListener         = null;
    private EGL10                   mEGL                   = null;        //EGL接口对象
    private EGLDisplay              mEGLDisplay            = EGL10.EGL_NO_DISPLAY;        //创建显示ID
    private EGLContext              mEGLContext            = EGL10.EGL_NO_CONTEXT;
    /**
     * Window surface for mScreenSurface; stays EGL_NO_SURFACE while no screen surface is active.
     */
    private EGLSurface              mEGLSurface            = EGL10.EGL_NO_SURFACE;
    /**
     * Pbuffer of the output image size. makeUnCurrent binds it so GL drawing has a target when no
     * window is shown.
     */
    private EGLSurface              mEGLDumpSurface            = EGL10.EGL_NO_SURFACE;
    /**
     * Set when addMediaCodecSurface receives null. It enables drawOutputFrame in drawImage and
     * lets take return frames.
     */
    private volatile boolean        mSoftCodec = false;   //是否使用软编码
    /**
     * Guarded by mFramelsLock. clear sets it to null during release, after which take returns
     * null.
     */
    private LinkedList<SavedFrame> mSavedFrames = new LinkedList<SavedFrame>();
    private Object                  mFramelsLock           = new Object();
    /**
     * Set by onFrameAvailable under mFrameSyncObject; cleared by the render thread only after
     * drawImage has consumed the frame.
     */
    private volatile boolean        mFrameAvailable;
    private VideoQualityConfig mVideoQuality;
    /** Camera filter for drawing on GL surface. */
    private ImageFilter mFilterWrap          = null;
    private FaceDetectFilter mFaceDetectFilter = null; /* 自带脸部追踪与检测功能的滤镜 */
    /**
     * Kept as Object because EGL10.eglCreateWindowSurface takes the native window as an Object;
     * null selects the pbuffer path.
     */
    private Object                  mScreenSurface         = null;        //屏幕显示主surface
    /**
     * Monitor for frame arrival between onFrameAvailable and the render loop.
     */
    private Object                  mFrameSyncObject       = new Object();
    /**
     * Monitor for the request/reply handshake: callers set a flag and wait on it, and the render
     * thread handles the flag and calls notifyAll.
     */
    private Object                  mActiviteSyncObject       = new Object();
    /**
     * Monitor used only once, to let the constructor wait until the render thread is running.
     */
    private Object                  mThreadSyncObject       = new Object();

    /** SurfaceTexture for preview's camera stream. */
    private SurfaceTexture          mSurfaceTexture;
    /** Surface wrapping mSurfaceTexture. **/
    private Surface mSurface;
    /**
     * Handed from the calling thread to the render thread, which reads it when mAddCodecSurface is
     * set.
     */
    private Surface                 mMediaCodecSurface;
    /** Convert SurfaceTexture data to regular OpenGL ES textures. */
    private ScreenRender mTextureRender        = null;
    /**
     * Created on the render thread with mEGLContext as its shared context so it can draw the same
     * texture; null outside hardware recording.
     */
    private CodecSurfaceManager mCodecSurfaceManager;

    /**
     * One-element arrays so eglQuerySurface can write the window size; makeCurrent refuses to bind
     * while either value is 0.
     */
    private int[]                   mScreenWidth           = new int[1];
    private int[]                   mScreenHight           = new int[1];
    /**
     * 0 means no error and -1 means an EGL or setup failure; activiteSurface resets it to 0 before
     * each activation.
     */
    private int                     mLastError = 0;

    /** Output image width(yuv output format support query) */
    private int             mOutImgW = 352;
    /** Output image height(yuv output format support query) */
    private int             mOutImgH = 640;

    private Bitmap                   mWaterMark             = null;
    /** Render thread (draws to the display and codec surfaces) */
    private RenderThread mRenderThread = new RenderThread(this, "ijkStrRender");
    /**
     * Polled at the end of each loop pass, so the thread leaves after at most one frame wait plus
     * one draw.
     */
    private volatile boolean        mRenderShouldExit            = false;
    /**
     * Time in ms of the last frame sent to the encoder outputs; used to throttle them to
     * mEncoderFrameRate.
     */
    private long                    mLoopBeginTriger       = 0;
    /**
     * Scratch output buffer shared by every findConfigAttrib call.
     */
    private int[]                   mValue                 = new int[1];
    /**
     * True only while a window surface is bound. drawImage uses it to choose between window and
     * pbuffer drawing.
     */
    private volatile boolean        mNeedRending           = false;
    /**
     * Starts true so the first loop pass builds EGL and the renderer even before any screen
     * surface is supplied.
     */
    private volatile boolean        mNeedActiveSurface     = true;
    /**
     * Request flags set by caller threads and cleared by the render thread once the matching
     * request is handled.
     */
    private volatile boolean        mNeedSetFilter     = false;
    private volatile boolean        mAddCodecSurface     = false;
    private volatile boolean        mRemoveCodecSurface     = false;
    /**
     * Target encoder rate; drawImage skips encoder output for frames arriving sooner than 1000 /
     * rate ms after the last sent frame.
     */
    private volatile int            mEncoderFrameRate      = 25;
    private volatile boolean        mDropFrame= false;
    /**
     * Default 16:9 scale, applied when the renderer is created in setup and whenever
     * setPreviewScale runs later.
     */
    private PointF previewScale = new PointF(16, 9);

    /**
     * Cut range stored by setCutRange and passed to the renderer only inside updateCamera.
     */
    private int mLowerLimit = 0;
    private int mUpperLimit = 0;

    public ScreenSurface(int width, int height) {
        mOutImgH = height;
        mOutImgW = width;

        // The monitor is held across start() and wait(), so run cannot reach its notifyAll until
        // wait releases the monitor; the signal cannot be missed.
        synchronized (mThreadSyncObject) {
            try {
                if (mRenderThread != null) {
                    mRenderThread.start();
                }
                mThreadSyncObject.wait();
            } catch (InterruptedException e) {
            } catch (Throwable tr) {
                throw tr;
            }
        }
        mNeedRending = false;
    }

    private void MonitorTask() {
        AppLogger.debug(TAG, "mEncoderFrameRate:" + mEncoderFrameRate);
        mDropFrame = false;
    }

    /**
     * Runs on the render thread under mActiviteSyncObject. It builds EGL for mScreenSurface and
     * binds the window, or the pbuffer when there is no screen surface, then creates the renderer
     * once. If no config matches, it returns before clearing mNeedActiveSurface, so the next loop
     * pass tries again.
     */
    private void activiteSurface_l() {
        try {
            eglSetup(mScreenSurface);
        } catch (IllegalArgumentException e) {
            AppLogger.info(TAG, "activiteSurface_l eglSetup exception");
            mNeedRending = false;
            setLastErr(-1);
            return;
        }
        if (mScreenSurface == null) {
            makeUnCurrent();
            mNeedRending = false;
        } else {
            makeCurrent();
            mNeedRending = true;
        }
        // Runs after a surface is made current, so the renderer is created while this context is
        // current.
        setup();
        mNeedActiveSurface = false;
    }

    /**
     * A non-null surface selects hardware output through a CodecSurfaceManager that shares
     * mEGLContext; null selects the soft output path instead.
     */
    private void addMediaCodecSurface_l(Surface surface) {
        AppLogger.debug(TAG, "addMediaCodecSurface_l");
        synchronized (mActiviteSyncObject) {
            if (surface != null) {
                mCodecSurfaceManager = new CodecSurfaceManager(surface, 2, mEGLContext, null);
            } else {
                mSoftCodec = true;
            }
            mAddCodecSurface = false;
        }
    }

    /**
     * Drains every pending EGL error in a loop until EGL_SUCCESS, logging each one in hex and
     * marking the last error as -1.
     */
    private void checkEglError(String tag) {
        int error;
        while ((error = mEGL.eglGetError()) != EGL10.EGL_SUCCESS) {
            AppLogger.debug(TAG, tag + ": EGL error: 0x" + Integer.toHexString(error));
            setLastErr(-1);
        }
    }

    /**
     * Recycles every saved frame and then drops the list itself; called from release.
     */
    private void clear() {
        synchronized (mFramelsLock) {
            try {
                Iterator<SavedFrame> itrRgbas = mSavedFrames.iterator();
                while (itrRgbas.hasNext()) {
                    itrRgbas.next().recycle();
                    itrRgbas.remove();
                }
                mSavedFrames.clear();
                mSavedFrames = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Draw an image frame on GL canvas and push the frame to the codec surface or the soft encoder output.
     */
    private void drawImage() {
        // Chooses the draw target for this frame: the window when one is bound, otherwise the
        // pbuffer.
        if (!mNeedRending) {
            makeUnCurrent();
        } else {
            makeCurrent();
        }
        if (mTextureRender == null) {
            return;
        }
        long sing = System.currentTimeMillis();
        // Encoder throttle: at 25 fps the interval is 1000 / 25 = 40 ms. A frame 30 ms after the
        // last sent one is still shown on screen but skips the codec and soft outputs.
        if (sing - mLoopBeginTriger < (1000/mEncoderFrameRate)) {
            mDropFrame = true;
        } else {
            mLoopBeginTriger = System.currentTimeMillis();
            mDropFrame = false;
            AppLogger.debug(TAG," drawImage codec:");
        }
        renderLoop ++;
        // With no window, the frame is drawn into the pbuffer without a swap, so the
        // SurfaceTexture frame is still consumed.
        if(!mNeedRending){
            mTextureRender.drawFrame(mTextureRender.getTextureId(), mSurfaceTexture);
        }else {
            long loopTime = System.currentTimeMillis();
            mTextureRender.drawFrame(mTextureRender.getTextureId(), mSurfaceTexture);
            mEGL.eglSwapBuffers(mEGLDisplay, mEGLSurface);
            // Averaging window: times are summed while renderLoop is below 20. At 20 the sum
            // restarts with this frame's time and renderLoop becomes 1. For example, a sum of 190
            // ms over 19 frames reports 10 ms.
            if (renderLoop < 20) {
                renderToDT += System.currentTimeMillis() - loopTime;
            } else {
                renderToDT = System.currentTimeMillis() - loopTime;
                renderLoop = 1;
            }
            AppLogger.debug(TAG, " render to display use:" + (renderToDT / renderLoop));
            mYUVNum ++;
        }
        // Codec path: bind the codec surface, draw the screen frame and swap to submit it. Time is
        // measured even for dropped frames, which add close to 0.
        if (mCodecSurfaceManager != null) {
            long ctt = System.currentTimeMillis();
            if(!mDropFrame) {
                mCodecSurfaceManager.makeCurrent();
                mTextureRender.drawScreenFrame();
                mCodecSurfaceManager.swapBuffers();
            }
            AppLogger.debug(TAG, " render to codecSurface use:" + (System.currentTimeMillis() - ctt));
            AppLogger.debug(TAG, " render to codecSurface use:" + (renderToCT / renderLoop));
            // Restarts the codec sum whenever drawImage has just restarted renderLoop, so the
            // codec average matches the display average.
            if(renderLoop == 1) {
                renderToCT = System.currentTimeMillis() - ctt;
            }else{
                renderToCT += System.currentTimeMillis() - ctt;
            }

        }
        // Soft output rebinds the pbuffer before drawOutputFrame and runs only for frames that
        // pass the throttle.
        if (mSoftCodec && !mDropFrame) {
            makeUnCurrent();
            mTextureRender.drawOutputFrame();
        }
        AppLogger.debug(TAG," draw and rend  use:" + (System.currentTimeMillis() - sing));
    }

    /**
     * Keeps the display and context across calls but always replaces the window surface. Init or
     * choose failures set mLastError to -1 and return early, while zero matching configs throw
     * IllegalArgumentException to activiteSurface_l.
     */
    private void eglSetup(Object surface) {
        EGLConfig eglConfig;

        if (mEGL == null) {
            mEGL = (EGL10) EGLContext.getEGL();
        }

        // The old window surface is destroyed and unbound on every call, so a new screen surface,
        // or a switch to none, starts fresh.
        if (mEGLSurface != EGL10.EGL_NO_SURFACE) {
            mEGL.eglDestroySurface(mEGLDisplay, mEGLSurface);
            mEGL.eglMakeCurrent(mEGLDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            mEGLSurface = EGL10.EGL_NO_SURFACE;
        }

        // The display is fetched and initialised only on the first call.
        if (mEGLDisplay == EGL10.EGL_NO_DISPLAY) {
            mEGLDisplay = mEGL.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

            if (!mEGL.eglInitialize(mEGLDisplay, null)) {
                mLastError = -1;
                return;
            }
        }

        if (mConfigs == null) {
            mConfigs = new EGLConfig[1];
        }
        if (mNumConfigs == null) {
            mNumConfigs = new int[1];
        }

        if (surface != null) {
            // First call only counts matches; the second call fills an array of exactly that size.
            if (!mEGL.eglChooseConfig(mEGLDisplay, mAttribList, null, 0, mNumConfigs)) {
                mLastError = -1;
                return;
            }

            int configSize = mNumConfigs[0];
            if (configSize <= 0) {
                throw new IllegalArgumentException("No configs match configSpec");
            }
            EGLConfig[] configs = new EGLConfig[configSize];
            mEGL.eglChooseConfig(mEGLDisplay, mAttribList, configs, configSize, mNumConfigs);
            // chooseConfig returns null when no candidate has 8-bit RGBA.
            eglConfig = chooseConfig(mEGL, mEGLDisplay, configs);
        } else {
            if (!mEGL.eglChooseConfig(mEGLDisplay, mPbAttribListbAttribList, null, 0, mNumConfigs)) {
                mLastError = -1;
                return;
            }

            int configSize = mNumConfigs[0];
            if (configSize <= 0) {
                throw new IllegalArgumentException("No configs match configSpec");
            }
            EGLConfig[] configs = new EGLConfig[configSize];
            mEGL.eglChooseConfig(mEGLDisplay, mPbAttribListbAttribList, configs, configSize, mNumConfigs);
            eglConfig = chooseConfig(mEGL, mEGLDisplay, configs);
        }

        // The context is created once with the first chosen config and reused afterwards. GL
        // objects made in it, and the codec manager's shared context, stay valid across surface
        // changes.
        if (mEGLContext == EGL10.EGL_NO_CONTEXT) {
            mEGLContext = mEGL.eglCreateContext(mEGLDisplay, eglConfig, EGL10.EGL_NO_CONTEXT, attrib_list);
            checkEglError("eglCreateContext");
            if (mEGLContext == null) {
                mLastError = -1;
                return;
            }
        }

        if (surface != null) {
            if (mEGLSurface == EGL10.EGL_NO_SURFACE) {
                mEGLSurface = mEGL.eglCreateWindowSurface(mEGLDisplay, eglConfig, surface, null);
                checkEglError("eglCreateWindowSurface");
                if (mEGLSurface == null) {
                    mLastError = -1;
                    return;
                }
            }

            // Stores the real window size; makeCurrent checks these values before binding.
            mEGL.eglQuerySurface(mEGLDisplay, mEGLSurface, EGL10.EGL_HEIGHT, mScreenHight);
            mEGL.eglQuerySurface(mEGLDisplay, mEGLSurface, EGL10.EGL_WIDTH, mScreenWidth);
            AppLogger.info(TAG, "mEGLSurface width = " + mScreenWidth[0] + ";mEGLSurface hight =" + mScreenHight[0]);
        } else {
            // On the no-window path the pbuffer is rebuilt at the current output size. On the
            // window path any existing pbuffer is kept for makeUnCurrent.
            if (mEGLDumpSurface != EGL10.EGL_NO_SURFACE) {
                mEGL.eglDestroySurface(mEGLDisplay, mEGLDumpSurface);
                mEGLDumpSurface = EGL10.EGL_NO_SURFACE;
            }

            mSurfaceAttribs[1] = mOutImgW;
            mSurfaceAttribs[3] = mOutImgH;
            AppLogger.info(TAG, "mEGLDumpSurface width = " + mSurfaceAttribs[1] + ";mEGLDumpSurface hight =" + mSurfaceAttribs[3]);
            if (mEGLDumpSurface == EGL10.EGL_NO_SURFACE) {
                mEGLDumpSurface = mEGL.eglCreatePbufferSurface(mEGLDisplay, eglConfig, mSurfaceAttribs);
                checkEglError("eglCreatePbufferSurface");
                if (mEGLDumpSurface == null) {
                    mLastError = -1;
                    return;
                }
            }
        }
    }

    /**
     * Returns the queried attribute, or defaultValue when the query fails.
     */
    private int findConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute, int defaultValue) {
        if (egl.eglGetConfigAttrib(display, config, attribute, mValue)) {
            return mValue[0];
        }

        return defaultValue;
    }

    /**
     * Binds the window surface for both draw and read, only when it exists and has a non-zero
     * size; a failed bind sets mLastError to -1.
     */
    private void makeCurrent() {
        if (mEGL == null) {
            mLastError = -1;
            return;
        }
        checkEglError("before makeCurrent");
        if (mEGLSurface != EGL10.EGL_NO_SURFACE && mScreenHight[0] != 0 && mScreenWidth[0] != 0) {
            if (!mEGL.eglMakeCurrent(mEGLDisplay, mEGLSurface, mEGLSurface, mEGLContext)) {
                mLastError = -1;
            }
        }
    }

    /**
     * Binds the pbuffer with the same context, so the context stays current; does nothing while no
     * pbuffer exists.
     */
    private void makeUnCurrent() {
        if (mEGL == null) {
            mLastError = -1;
            return;
        }
        checkEglError("before makeUnCurrent");
        if (mEGLDumpSurface != EGL10.EGL_NO_SURFACE) {
            if (!mEGL.eglMakeCurrent(mEGLDisplay, mEGLDumpSurface, mEGLDumpSurface, mEGLContext)) {
                mLastError = -1;
            }
        }
    }

    /**
     * Appends at the tail, so take's pollLast returns the newest frame.
     */
    private void putData(SavedFrame savedFrame) {
        synchronized (mFramelsLock) {
            try {
                mSavedFrames.offerLast(savedFrame);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ends both recording paths: it releases the codec manager and turns soft output off.
     */
    private void removeMediaCodecSurface_l() {
        AppLogger.debug(TAG, "removeMediaCodecSurface_l");
        synchronized (mActiviteSyncObject) {
            if (mCodecSurfaceManager != null) {
                mCodecSurfaceManager.release();
                mCodecSurfaceManager = null;
            }
            mRemoveCodecSurface = false;
            mSoftCodec = false;
        }

    }

    /**
     * Applies the pending filter on the render thread; the flag is cleared even when no filter or
     * renderer exists.
     */
    private void selectFilter_l() {
        if (mTextureRender != null && mFilterWrap != null) {
            mTextureRender.selectFilter(mFilterWrap);
        }
        mNeedSetFilter = false;
    }

    /**
     * Creates the renderer only once. Its SurfaceTexture is sized to the output image and reports
     * new frames to onFrameAvailable, and mSurface wraps it for frame producers.
     */
    private void setup() {
        if (mTextureRender == null) {
            mTextureRender = new ScreenRender(new RenderFilter(), mVideoQuality);
            mTextureRender.surfaceCreated();
            mTextureRender.setPreviewScale(previewScale);
            AppLogger.info(TAG, "textureID=" + mTextureRender.getTextureId());
            try {
                mSurfaceTexture = mTextureRender.getSurfaceTexture();
                mSurfaceTexture.setDefaultBufferSize(mOutImgW, mOutImgH);

                mSurfaceTexture.setOnFrameAvailableListener(this);
                mSurface = new Surface(mSurfaceTexture);

            } catch (Surface.OutOfResourcesException ex) {
                mLastError = -1;
            }
        }
    }

    /**
     * Passing the same non-null surface again causes no rebuild, while null always forces one. The
     * caller waits up to 3000 ms, and the render thread's notifyAll at the end of its next request
     * pass usually ends the wait sooner.
     */
    public synchronized void activiteSurface(Object surface) {
        mLastError = 0;
        AppLogger.info(TAG, "activiteSurface" + surface);
        synchronized (mActiviteSyncObject) {
            try {
                if (mScreenSurface != surface || surface == null) {
                    mNeedActiveSurface = true;
                }
                mScreenSurface = surface;
                mActiviteSyncObject.wait(3000);
            } catch (InterruptedException e) {
            } catch (Throwable tr) {
                throw tr;
            }
        }
    }

    public synchronized void addFilterToDestory(ImageFilter filter){

        // Hands the filter to the renderer under mActiviteSyncObject; exceptions are swallowed.
        synchronized (mActiviteSyncObject) {
            try {
                if (mTextureRender != null) {
                    mTextureRender.addFilterToDestory(filter);
                }
            }catch (Exception e){
            }
        }
    }
    /**
     * Set the surface to draw.
     *
     * @param surface
     *            The surface to draw.
     */
    public void addMediaCodecSurface(Surface surface) {
        AppLogger.debug(TAG, "addMediaCodecSurface");
        // The flag is set and wait is entered while holding the monitor, so the render thread's
        // next pass always sees the flag before it notifies.
        synchronized (mActiviteSyncObject) {
            mMediaCodecSurface = surface;
            mAddCodecSurface = true;
            try {
                mActiviteSyncObject.wait();
            } catch (InterruptedException e) {
            } catch (Throwable tr) {
                throw tr;
            }
        }
    }

    /**
     * Returns the first config reporting exactly 8 bits each for red, green, blue and alpha, or
     * null when none does.
     */
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs) {
        for (EGLConfig config : configs) {
            int d = findConfigAttrib(egl, display, config, EGL10.EGL_DEPTH_SIZE, 0);
            int s = findConfigAttrib(egl, display, config, EGL10.EGL_STENCIL_SIZE, 0);
            if ((d >= 0) && (s >= 0)) {
                int r = findConfigAttrib(egl, display, config, EGL10.EGL_RED_SIZE, 0);
                int g = findConfigAttrib(egl, display, config, EGL10.EGL_GREEN_SIZE, 0);
                int b = findConfigAttrib(egl, display, config, EGL10.EGL_BLUE_SIZE, 0);
                int a = findConfigAttrib(egl, display, config, EGL10.EGL_ALPHA_SIZE, 0);
                if ((r == 8) && (g == 8) && (b == 8) && (a == 8)) {
                    return config;
                }
            }
        }
        return null;
    }



    /**
     * Returns the same counter as getFaceDetectionCount, getGpuVideoProcessingCount and
     * getVideoCaptureNum.
     */
    public long getCpuVideoProcessingCount() {

        return mYUVNum;
    }

    public long getCpuVideoProcessingDuration() {

        return 0;
    }



    public EGLContext getEglContext() {
        return mEGLContext;
    }


    public long getFaceDetectionCount() {

        return mYUVNum;
    }



    public long getFaceDetectionDuration() {

        return  0;
    }


    public long getGpuVideoProcessingCount() {

        return mYUVNum;
    }
    /**
     * GPU video processing duration.
     *
     * @return
     *         The measured render interval in milliseconds.
     */
    public long getGpuVideoProcessingDuration() {
        return mRenderTime;
    }

    public int getLastErr() {
        return mLastError;
    }

    /**
     * Average codec draw time in ms over the current window, such as 60 / 4 = 15; 0 before any
     * frame is drawn.
     */
    public int getRenderToCodecSurfaceCost(){
        if(renderLoop != 0) {
            return (int) (renderToCT / renderLoop);
        }else{
            return 0;
        }
    }

    /**
     * Average window draw-and-swap time in ms over the current window; 0 before any frame is
     * drawn.
     */
    public int getRenderToDisplayCost(){
        if(renderLoop != 0) {
            return (int) (renderToDT / renderLoop);
        }else{
            return 0;
        }
    }
    /**
     * Return the Surface.
     *
     * @return the Surface.
     */
    public synchronized Surface getSurface() {
        return mSurface;
    }
    /**
     * Return the SurfaceTexture.
     *
     * @return the SurfaceTexture.
     */
    public synchronized SurfaceTexture getSurfaceTexture() {
        return mSurfaceTexture;
    }


    public long getVideoCaptureNum() {

        return mYUVNum;
    }

    /**
     * Returns the rate measured by the render loop, not the encoder target.
     */
    public int getVideoFrameRate() {
        return mRenderFRate;
    }


    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Only flags the frame and wakes the render thread; the GL work happens on the render
        // thread, which owns the context.
        AppLogger.debug(TAG, "new frame available");
        synchronized (mFrameSyncObject) {
            mFrameAvailable = true;
            mFrameSyncObject.notifyAll();
        }
    }


    public synchronized void release() {
        AppLogger.info(TAG, "release");
        // Order matters: joining first lets the render thread destroy its GL objects with its own
        // context before the handles are reset below. If the join is interrupted, the thread is
        // interrupted and not waited for.
        mNeedRending = false;
        try{
            if (mRenderThread != null) {
                mRenderShouldExit = true;
                try {
                    mRenderThread.join();
                } catch (InterruptedException ie) {
                    mRenderThread.interrupt();
                }
                mRenderThread = null;
            }

            if (mSurface != null) {
                mSurface.release();
                mSurface = null;
            }
        }catch (Exception e){

        }catch (Error e){

        }

        if (null != mWaterMark && !mWaterMark.isRecycled()) {
            mWaterMark.recycle();
            mWaterMark = null;
        }

        mSurfaceTexture = null;
        mMediaCodecSurface = null;
        mSoftCodec = false;
        clear();

        // Only forgets the handles; the objects were destroyed by the render thread's teardown.
        mEGLDisplay = EGL10.EGL_NO_DISPLAY;
        mEGLContext = EGL10.EGL_NO_CONTEXT;
        mEGLSurface = EGL10.EGL_NO_SURFACE;
        mEGLDumpSurface = EGL10.EGL_NO_SURFACE;
        mEGL = null;
    }

    /**
     * Remove surface to draw.
     */
    public void removeMediaCodecSurface() {
        AppLogger.debug(TAG, "removeMediaCodecSurface");
        // Blocks until the render thread's next request pass has released the codec output.
        synchronized (mActiviteSyncObject) {
            mRemoveCodecSurface = true;
            try {
                mActiviteSyncObject.wait();
            } catch (InterruptedException e) {
            } catch (Throwable tr) {
                throw tr;
            }
        }
    }


    public void removeSoftListener(){
        AppLogger.debug(TAG, "addMediaCodecSurface");
        // Clears the renderer listener, then waits for one render-loop pass.
        synchronized (mActiviteSyncObject) {
            try {
                mTextureRender.setListener(null);
                mActiviteSyncObject.wait();
            } catch (InterruptedException e) {
            } catch (Throwable tr) {
                throw tr;
            }
        }
    }

    public synchronized void selectDetectFilter(Context context, ImageFilter filter){
        // Remembers the filter as the face filter only when it really is one.
        if(filter instanceof FaceDetectFilter){
            mFaceDetectFilter = (FaceDetectFilter) filter;
        }
        switchFilterTo(context, filter);
    }
    public synchronized void selectFilter(Context context, ImageFilter filter) {
        // A plain filter selection forgets any earlier face filter.
        mFaceDetectFilter = null;
        switchFilterTo(context, filter);
    }

    public void setCutRange(int start, int end){
        // Ignores negative or reversed ranges: (10, 5) keeps the old values, while (5, 5) is
        // accepted. The range takes effect at the next updateCamera.
        if(start >= 0 && end >= 0 && end >= start){
            mLowerLimit = start;
            mUpperLimit = end;
        }
    }

    public void setEncoderFrameRate(int rate, boolean trigger){
        // trigger is written into mDropFrame, but drawImage recomputes that flag for each frame.
        mEncoderFrameRate = rate;
        mDropFrame = trigger;
    }

    public void setFrameRateUpdataListener(FrameRateUpdateListener listener){
        mFrameRateUpdataListener = listener;
    }

    public void setLastErr(int lastErr) {
        mLastError = lastErr;
    }

    public void setPreviewScale(PointF previewScale) {
        this.previewScale = previewScale;
        // Called from the caller's thread; the stored value is also applied when setup later
        // creates the renderer.
        if(mTextureRender != null) {
            mTextureRender.setPreviewScale(previewScale);
        }
    }

    public void setVideoQuality(VideoQualityConfig videoQuality) {
        // Read only when setup creates the renderer, so it does not reach an existing renderer.
        mVideoQuality = videoQuality;
    }

    public void switchFilterTo(Context context, ImageFilter filter) {
        AppLogger.debug(TAG, "selectFilter" + filter);
        synchronized (mActiviteSyncObject) {
            try {
                // The render thread applies the filter through selectFilter_l; the caller waits
                // until that pass has notified.
                mFilterWrap = filter;
                mNeedSetFilter = true;
                mActiviteSyncObject.wait();
            } catch (InterruptedException e) {
            } catch (Throwable tr) {
                throw tr;
            }
        }
    }

    public SavedFrame take() {
        synchronized (mFramelsLock) {
            // Returns null when soft output is off or the list was dropped by release.
            if(mSavedFrames == null || !mSoftCodec) {
                return null;
            }else {
                SavedFrame savedFrame;
                try {
                    // Keeps only the newest frame and recycles every older one, so the queue is
                    // empty afterwards; on an empty queue pollLast gives null.
                    savedFrame = mSavedFrames.pollLast();
                    Iterator<SavedFrame> itrRgbas = mSavedFrames.iterator();
                    while (itrRgbas.hasNext()) {
                        itrRgbas.next().recycle();
                        itrRgbas.remove();
                    }
                    mSavedFrames.clear();
                } catch(Exception e) {
                    return null;
                }
                return savedFrame;
            }
        }
    }

    public void updateCamera(int width, int height, boolean facing, int rotation) {
        if (mTextureRender != null) {
            // The cut range is handed over before the camera update, so the update uses the latest
            // range.
            mTextureRender.setCutRange(mLowerLimit, mUpperLimit);
            mTextureRender.updateCamera(width, height, facing, rotation);
        }
    }


    private class RenderThread extends Thread {
        /**
         * Upper bound on the wait for a frame, so request and exit flags are polled at least every
         * 40 ms even without frames.
         */
        private final int TIMEOUT_MS = 40;
        long now;
        long oldnow;
        long count = 0;
        int frameCount = 0;
        int totalTime = 0;
        volatile boolean isRecording = false;
        ScreenSurface mOwr = null;
        public RenderThread(ScreenSurface owr, String name) {
            super(name);
            mOwr = owr;
        }

        public void run() {
            synchronized (mThreadSyncObject) {
                // Wakes the constructor; this block can only start once the constructor's wait has
                // released the monitor.
                mThreadSyncObject.notifyAll();
            }
            while (true) {

                synchronized (mActiviteSyncObject) {


                    // Handles every pending request and then notifies all waiting callers, one
                    // batch per pass.
                    if (mNeedActiveSurface) {
                        activiteSurface_l();
                        // Sets the clear colour to opaque black and presents the new window once.
                        GLES20.glClearColor(0, 0, 0, 1);
                        if (mEGLSurface != EGL10.EGL_NO_SURFACE) {
                            mEGL.eglSwapBuffers( mEGLDisplay, mEGLSurface);
                        }

                    }
                    if (mNeedSetFilter) {
                        selectFilter_l();
                    }
                    if (mAddCodecSurface) {
                        addMediaCodecSurface_l(mMediaCodecSurface);
                        isRecording = true;
                    }
                    if (mRemoveCodecSurface) {
                        removeMediaCodecSurface_l();
                        isRecording = false;
                    }
                    mActiviteSyncObject.notifyAll();
                }

                synchronized (mFrameSyncObject) {
                    if (!mFrameAvailable) {
                        try {
                            mFrameSyncObject.wait(TIMEOUT_MS);
                        } catch (InterruptedException ie) {
                        }
                    }
                    if (mFrameAvailable) {
                        drawImage();
                        mFrameAvailable = false;
                        frameCount ++;
                        // Timestamps are in microseconds.
                        now = System.nanoTime()/1000;
                        // The first 3 frames are not timed, so frames 4 to 21 add 18 intervals. At
                        // frame 21 the mean interval is converted to a rate: a 40000 µs mean gives
                        // 1000000 / 40000 + 1 = 26 fps and mRenderTime 1000 / 26 = 38 ms.
                        if(frameCount > 3) {
                            totalTime += (now - oldnow);
                            count ++;
                        }
                        if(frameCount > 20){
                            long fps =totalTime / count;
                            if(fps > 0) {
                                mRenderFRate = (int)(1000000L / fps + 1);
                            }
                            if( mRenderFRate > 0) {
                                mRenderTime = (int) (1000 / mRenderFRate);
                            }
                            AppLogger.debug(TAG, "Actual mRenderTime: " +  mRenderTime);
                            // Resets the window; oldnow becomes 0 through now just below, and
                            // frames 1 to 3 of the next window are again not timed.
                            count = 0;
                            oldnow = 0;
                            now = 0;
                            totalTime = 0;
                            frameCount = 0;
                        }
                        oldnow = now;
                    }
                }

                if (mRenderShouldExit) {
                    break;
                }
            }
            // Teardown happens on this thread because the GL objects belong to its context: filter
            // and renderer first, then the surfaces, then unbinding, the context and the display.
            if (mFilterWrap != null) {
                mFilterWrap.destroy();
                mFilterWrap = null;
            }
            if (mTextureRender != null) {
                mTextureRender.release();
                mTextureRender = null;
            }
            if(mEGL != null){
                mEGL.eglDestroySurface(mEGLDisplay, mEGLSurface);
                mEGL.eglDestroySurface(mEGLDisplay, mEGLDumpSurface);
                if (mEGL.eglGetCurrentContext().equals(mEGLContext)) {
                    mEGL.eglMakeCurrent(mEGLDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
                }
                  mEGL.eglDestroyContext(mEGLDisplay, mEGLContext);
                  mEGL.eglTerminate(mEGLDisplay);
                mEGL = null;
            }
            mScreenSurface = null;
            // Final notify wakes any caller still waiting for a request pass after the loop has
            // ended.
            synchronized (mActiviteSyncObject) {
                mActiviteSyncObject.notifyAll();
            }
        }
    }
}
