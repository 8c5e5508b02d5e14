/*
 * Runs a dedicated GL render thread that owns one EGL context and draws incoming frames (YUV byte
 * buffers, bitmaps or screen-capture textures) through a TextureRender. Each frame goes to either
 * a window surface or an offscreen pbuffer, then, paced by the encoder frame rate, to up to two
 * encoder surfaces and an optional CPU read-back path. Callers on other threads never touch GL
 * directly: they set volatile request flags and wait on mActiviteSyncObject, and the render loop
 * services those flags under that lock and then notifies. Frames are handed over through
 * mFrameSyncObject, with mFrameAvailable acting as a one-slot mailbox. The constructor blocks
 * until the thread is running, and release() asks the loop to exit and joins it, so GL teardown
 * happens on the render thread.
 */
package tv.danmaku.ijk.media.streamer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.view.Surface;

import com.core.glcore.cv.FaceDetectFilter;
import com.core.glcore.cv.FrameResult;
import com.talvetra.baseutil.AppLogger;
import com.talvetra.baseutil.SavedFrame;
import com.talvetra.mediacore.config.VideoQualityConfig;

import java.nio.ByteBuffer;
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
import project.android.imageprocessing.filter.source.TextureSource;
import project.android.imageprocessing.output.InfoCollector;

import tv.danmaku.ijk.media.source.AidSource;

public class MomoSurface {
   private static final String TAG = "MomoSurface";
   private final Lock mThreadSyn = new ReentrantLock();
   /**
    * Measured render rate, recomputed by the render thread every 20 or so frames; it starts at 20
    * and is copied into the static mCurFrameRate on each drawImage.
    */
   public int mRenderFRate = 20;
   /**
    * Static, so it is shared by every instance and holds the rate of whichever instance drew last.
    */
   public static int mCurFrameRate = 20;
   /**
    * Milliseconds per frame derived from mRenderFRate (for example 21 fps gives 1000 / 21 = 47);
    * reported as the GPU processing duration.
    */
   public int mRenderTime = 30;
   public boolean mReadYUV = true;
   /**
    * renderToDT and renderToCT accumulate display and encoder draw cost over a window counted by
    * renderLoop, which restarts at 1 after 20 loops; mYUVNum counts frames that passed encoder
    * pacing.
    */
   long renderToDT = 0, renderToCT = 0, renderLoop = 0, mYUVNum = 0;
   /**
    * Same value as the ES2 renderable bit from EGL14, which EGL10 does not declare.
    */
   private static final int EGL_OPENGL_ES2_BIT = 4;
   /**
    * Pbuffer size attributes; indices 1 and 3 are overwritten with mOutImgW and mOutImgH in
    * eglSetup before the pbuffer is created.
    */
   int mSurfaceAttribs[] = { EGL10.EGL_WIDTH, 192, EGL10.EGL_HEIGHT, 320, EGL10.EGL_NONE };
   /**
    * Config request for the offscreen pbuffer: 8-bit RGB, pbuffer surfaces, ES2 rendering.
    */
   int mPbAttribListbAttribList[] = { EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT, EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE };
   /**
    * Config request for an on-screen window surface: 8-bit RGB, window surfaces, ES2 rendering.
    */
   int mAttribList[] = { EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_RED_SIZE, 8, EGL10.EGL_SURFACE_TYPE, EGL10.EGL_WINDOW_BIT, EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE };
   /**
    * Context attributes asking for an OpenGL ES 2 client version.
    */
   int attrib_list[] = { EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE };
   /**
    * Allocated lazily by eglSetup; mNumConfigs receives the match count from eglChooseConfig.
    */
   EGLConfig[] mConfigs = null;
   int[] mNumConfigs = null;
   FrameRateUpdateListener mFrameRateUpdataListener = null;
   private EGL10 mEGL = null;
   private EGLDisplay mEGLDisplay = EGL10.EGL_NO_DISPLAY;
   private EGLContext mEGLContext = EGL10.EGL_NO_CONTEXT;
   private EGLSurface mEGLSurface = EGL10.EGL_NO_SURFACE;
   /**
    * Offscreen pbuffer that makeUnCurrent binds when there is no window surface or when the
    * soft-codec read-back runs.
    */
   private EGLSurface mEGLDumpSurface = EGL10.EGL_NO_SURFACE;
   /**
    * When true, drawImage also renders the read-back frame and take() hands out queued frames; set
    * by a null encoder surface or by addSoftListener().
    */
   private volatile boolean mSoftCodec = false;
   /**
    * Read-back frames queued by putData and drained by take(), guarded by mFramelsLock; clear()
    * sets it to null on release.
    */
   private LinkedList<SavedFrame> mSavedFrames = new LinkedList<SavedFrame>();
   private Object mFramelsLock = new Object();
   private ImageFilter mFilterWrap = null;
   private FaceDetectFilter mFaceDetectFilter = null;
   /**
    * Window handle passed to eglCreateWindowSurface; null selects the offscreen pbuffer path.
    */
   private Object mScreenSurface = null;
   /**
    * Guards the frame mailbox: producers fill buffers and set mFrameAvailable, the render thread
    * consumes under the same monitor.
    */
   private Object mFrameSyncObject = new Object();
   /**
    * Request/acknowledge monitor between public setters and the render loop.
    */
   private Object mActiviteSyncObject = new Object();
   /**
    * Used only for the startup handshake between the constructor and RenderThread.run().
    */
   private Object mThreadSyncObject = new Object();
   private TextureRender mTextureRender = null;
   private int mCameraID = Camera.CameraInfo.CAMERA_FACING_FRONT;
   private SurfaceTexture mSurfaceTexture;
   private Surface mSurface;
   /**
    * One-element arrays filled by eglQuerySurface; makeCurrent refuses to bind the window surface
    * while either is zero.
    */
   private int[] mScreenWidth = new int[1];
   private int[] mScreenHight = new int[1];
   private VideoQualityConfig mVideoQuality;
   private int mLastError = 0;
   /**
    * Pbuffer dimensions used when no screen surface is given.
    */
   private int mOutImgW = 352;
   private int mOutImgH = 640;
   private Bitmap mWaterMark = null;
   /**
    * Time in ms at which the last frame was passed to the encoders; drives the pacing in
    * drawImage.
    */
   private long mLoopBeginTriger = 0;
   /**
    * Scratch output for findConfigAttrib, used only from the render thread during eglSetup.
    */
   private int[] mValue = new int[1];
   private volatile int mFrameWidth, mFrameHigh;
   /**
    * True while a delivered frame waits to be drawn; producers skip or overwrite according to
    * their own rules, and the render thread clears it after drawImage.
    */
   private volatile boolean mFrameAvailable;
   /**
    * True while a window surface is bound, selecting the draw-and-swap path in drawImage.
    */
   private volatile boolean mNeedRending = false;
   /**
    * Starts true so the first loop iteration builds the EGL display, context and pbuffer.
    */
   private volatile boolean mNeedActiveSurface = true;
   private volatile boolean mNeedSetFilter = false;
   private volatile boolean mAddCodecSurface = false;
   private volatile boolean mAddAttachedCodecSurface = false;
   private volatile boolean mRemoveCodecSurface = false;
   private volatile boolean mRemoveAttachedCodecSurface = false;
   private volatile boolean mAttachedAddCodecSurface = false;
   private volatile boolean mAttachedRemoveCodecSurface = false;
   /**
    * Encoder pacing rate, kept in the range 1..30 by both setters.
    */
   private volatile int mEncoderFrameRate = 20;
   private volatile boolean mDropFrame = false;
   /**
    * Created with the object and started in the constructor; null after release().
    */
   private RenderThread mRenderThread = new RenderThread(this, "ijkStrRender");
   private volatile boolean mRenderShouldExit = false;
   private CodecSurfaceManager mCodecSurfaceManager;
   private CodecSurfaceManager mAttachedCodecSurfaceManager;
   /**
    * Y plane and interleaved chroma plane copied from updateYUV, sized from the current frame
    * width and height.
    */
   private ByteBuffer mYByteBuffer, mUVByteBufer;
   private ByteBuffer mYTextureByteBuffer, mUVTextureByteBufer;
   private Surface mMediaCodecSurface;
   private Surface mAttachedMediaCodecSurface;
   private PostDrawImageCallback mPostDrawImageCallback = null;
   /**
    * Screen-capture texture and its ID; an ID of -1 marks "no screen texture" for the render loop.
    */
   private SurfaceTexture mSurfaceTextureScreen = null;
   private int mTextIDScreen = 0;

   /**
    * Capture mode; 0 keeps YUV buffers, 1 and 2 turn off on-screen swapping in the render loop,
    * and 2 uses the screen texture path.
    */
   private int mCaptureType = 0;
   private Bitmap mBitmap = null;

   /**
    * Holds mThreadSyncObject while starting the thread and waiting, so the thread's notifyAll in
    * run() cannot fire before the wait releases the lock; an interrupt ends the wait early and is
    * ignored.
    */
   public MomoSurface(int currentCaptureType) {
      synchronized (mThreadSyncObject) {
         mCaptureType = currentCaptureType;
         try {
            if (mRenderThread != null) {
               mRenderThread.start();
            }
            mThreadSyncObject.wait();
         } catch (InterruptedException e) {
         }
      }
      mNeedRending = false;
   }

   /**
    * Drains every pending EGL error, logging each and setting the last error to -1, so a later
    * check reports only new failures.
    */
   private void checkEglError(String msg) {
      int error;
      while ((error = mEGL.eglGetError()) != EGL10.EGL_SUCCESS) {
         AppLogger.error(TAG, msg + ": EGL error: 0x" + Integer.toHexString(error));
         setLastErr(-1);
      }
   }

   /**
    * Binds the window surface only when one exists and its queried size is non-zero; otherwise the
    * current binding is left as it was and no error is recorded.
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
            return;
         }
      }
   }

   /**
    * Binds the offscreen pbuffer with the same context, so GL drawing still has a target when
    * there is no window.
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
            return;
         }
      }
   }

   /**
    * Draws one frame on the render thread: bind window or pbuffer, draw, swap if on screen, call
    * the post-draw callback, then apply encoder pacing before drawing to the encoder surfaces and
    * the read-back path.
    */
   private void drawImage() {
      if (mNeedRending == false) {
         makeUnCurrent();
      } else {
         makeCurrent();
      }
      if (mTextureRender == null) return;
      AppLogger.error(TAG, " drawImage codec mEncoderFrameRate:" + mEncoderFrameRate + ", drop=" + mDropFrame);
      renderLoop++;
      if (mNeedRending == false) {
         mTextureRender.drawFrame();
      } else {
         long sp1 = System.currentTimeMillis();
         mTextureRender.drawFrame();
         mEGL.eglSwapBuffers(mEGLDisplay, mEGLSurface);
         // Rolling average: costs accumulate while renderLoop is below 20; at 20 the sum restarts
         // with this sample and renderLoop resets to 1, so the logged value divides by the
         // matching count.
         if (renderLoop < 20) {
            renderToDT += (System.currentTimeMillis() - sp1);
         } else {
            renderToDT = System.currentTimeMillis() - sp1;
            renderLoop = 1;
         }
         AppLogger.error(TAG, " render to display use:" + (renderToDT / renderLoop));
      }

      // Runs on the render thread with the context current, before pacing, so it sees every drawn
      // frame, including ones the encoders skip.
      if (mPostDrawImageCallback != null) {
         mPostDrawImageCallback.postDrawImage(mTextureRender.getTextOutID());
      }

      long now = System.currentTimeMillis();
      // Integer interval in ms: at 20 fps it is 1000 / 20 = 50, so a frame arriving 30 ms after
      // the last accepted one returns here; at 30 fps the interval is 33. This overwrites any drop
      // flag set by setEncoderFrameRate.
      if ((now - mLoopBeginTriger) < (1000 / mEncoderFrameRate)) {
         // Too early for the encoder frame rate: skip the codec outputs for this frame.
         mDropFrame = true;
         return;
      } else {
         mLoopBeginTriger = System.currentTimeMillis();
         mDropFrame = false;
         mYUVNum++;
      }
      // mDropFrame is false here, because dropped frames returned above; the encoder manager binds
      // its own surface before drawing.
      if (mCodecSurfaceManager != null) {
         long sp1 = System.currentTimeMillis();
         if (!mDropFrame) {
            mCodecSurfaceManager.makeCurrent();
            mTextureRender.drawCodecFrame();
            mCodecSurfaceManager.swapBuffers();
         }
         AppLogger.error(TAG, " render to codecSurface use:" + (System.currentTimeMillis() - sp1));
         AppLogger.error(TAG, " render to codecSurface use:" + (renderToCT / renderLoop));
         // renderToCT restarts whenever renderLoop has just restarted at 1, keeping its average
         // aligned with the display window.
         if (renderLoop == 1) {
            renderToCT = System.currentTimeMillis() - sp1;
         } else {
            renderToCT += (System.currentTimeMillis() - sp1);
         }
      }

      // Second encoder target gets drawAttachScreenFrame through its own manager; its cost adds
      // into the same renderToCT sum.
      if (mAttachedCodecSurfaceManager != null) {
         long sp1 = System.currentTimeMillis();
         if (!mDropFrame) {
            mAttachedCodecSurfaceManager.makeCurrent();
            mTextureRender.drawAttachScreenFrame();
            mAttachedCodecSurfaceManager.swapBuffers();
         }
         AppLogger.error(TAG, " render to codecSurface use:" + (System.currentTimeMillis() - sp1));
         AppLogger.error(TAG, " render to codecSurface use:" + (renderToCT / renderLoop));
         if (renderLoop == 1) {
            renderToCT = System.currentTimeMillis() - sp1;
         } else {
            renderToCT += (System.currentTimeMillis() - sp1);
         }
      }
      mCurFrameRate = mRenderFRate;
      // Read-back rebinds the pbuffer before drawOutputFrame; the output reaches the listener
      // installed by addSoftListener and lands in mSavedFrames.
      if (mSoftCodec) {
         if (mDropFrame == false) {
            makeUnCurrent();
            mTextureRender.drawOutputFrame();
         }
      }
      AppLogger.error(TAG, " draw and rend  use:" + (System.currentTimeMillis() - now));

   }

   public EGLContext getEglContext() {
      return mEGLContext;
   }

   /**
    * Runs on the render thread under mActiviteSyncObject. An IllegalArgumentException from
    * eglSetup, thrown when no config matches, disables on-screen rendering and records an error;
    * otherwise it binds window or pbuffer and creates the renderer if needed.
    */
   private void activiteSurface_l() {
      boolean contextLoss = false;
      try {
         eglSetup(mScreenSurface);
      } catch (IllegalArgumentException e) {
         AppLogger.debug(TAG, "activiteSurface_l eglSetup exception");
         contextLoss = true;
      }
      if (contextLoss) {
         mNeedRending = false;
         setLastErr(-1);
         return;
      }
      if (this.mScreenSurface == null) {
         makeUnCurrent();
         mNeedRending = false;
      } else {
         makeCurrent();
         mNeedRending = true;
      }

      // Must follow binding, because the renderer is built against whichever surface is now
      // current; it is created only once and reused across later activations.
      setup();
      mNeedActiveSurface = false;
   }

   /**
    * Applies the filter chosen by switchFilterTo on the render thread, where the GL context is
    * current.
    */
   private void selectFilter_l() {
      if (mTextureRender != null && mFilterWrap != null) {
         mTextureRender.selectFilter(mFilterWrap);
      }
      mNeedSetFilter = false;
   }

   /**
    * Creates the renderer with the current video quality and capture type, then wraps its
    * SurfaceTexture in a Surface that producers obtain through getSurface().
    */
   private void setup() {
      if (mTextureRender == null) {
         mTextureRender = new TextureRender(new TextureSource(), mVideoQuality, mCaptureType);
         mTextureRender.surfaceCreated();
         AppLogger.debug(TAG, "textureID=" + mTextureRender.getTextureId());
         try {
            mSurfaceTexture = mTextureRender.getSurfaceTexture();
            mSurface = new Surface(mSurfaceTexture);
        } catch (Surface.OutOfResourcesException t) {
           mLastError = -1;
         }
      }
   }

   /**
    * Releases the main encoder manager and also clears soft-codec mode, so take() returns null
    * from then on.
    */
   private void removeMediaCodecSurface_l() {
      AppLogger.error(TAG, "removeMediaCodecSurface_l");
      synchronized (mActiviteSyncObject) {
         if (mCodecSurfaceManager != null) {
            mCodecSurfaceManager.release();
            mCodecSurfaceManager = null;
         }
         mRemoveCodecSurface = false;
         mSoftCodec = false;
      }
   }

   private void removeAttachedMediaCodecSurface_l() {
      AppLogger.error(TAG, "removeAttachedMediaCodecSurface_l");
      synchronized (mActiviteSyncObject) {
         if (mAttachedCodecSurfaceManager != null) {
            mAttachedCodecSurfaceManager.release();
            mAttachedCodecSurfaceManager = null;
         }
         mRemoveAttachedCodecSurface = false;
      }
   }

   /**
    * A non-null surface replaces any existing manager with a new one sharing mEGLContext; a null
    * surface switches to the CPU read-back mode instead.
    */
   private void addMediaCodecSurface_l(Surface mediaCodecSurface) {
      AppLogger.error(TAG, "addMediaCodecSurface_l");
      synchronized (mActiviteSyncObject) {
          if (mediaCodecSurface != null) {
             if (mCodecSurfaceManager != null) {
                mCodecSurfaceManager.release();
                mCodecSurfaceManager = null;
             }
             mCodecSurfaceManager = new CodecSurfaceManager(mediaCodecSurface, 2, mEGLContext, null);
          } else {
             mSoftCodec = true;
          }
          mAddCodecSurface = false;
      }
   }

   /**
    * A null surface leaves the attached manager as it is and only clears the request flag.
    */
   private void addAttachedMediaCodecSurface_l(Surface mediaCodecSurface) {
      AppLogger.error(TAG, "addAttachedMediaCodecSurface_l");
      synchronized (mActiviteSyncObject) {
          if (mediaCodecSurface != null) {
             mAttachedCodecSurfaceManager = new CodecSurfaceManager(mediaCodecSurface, 2, mEGLContext, null);
          }
          mAddAttachedCodecSurface = false;
      }
   }

   /**
    * Raises the activation request only when the handle changed or is null. Because the flag is
    * set while holding the lock and wait releases it, the render thread's next pass services the
    * request before its notifyAll; the 3 s timeout bounds the wait.
    */
   public synchronized void activiteSurface(Object screenSurface) {
      setLastErr(0);
      AppLogger.debug(TAG, "activiteSurface" + screenSurface);
      synchronized (mActiviteSyncObject) {
         try {
            if (mScreenSurface != screenSurface || screenSurface == null) {
               mNeedActiveSurface = true;
            }
            mScreenSurface = screenSurface;
            mActiviteSyncObject.wait(3000);
         } catch (InterruptedException e) {
         }
      }
   }

   public void setViewShowMode(int mode) {
      if (mTextureRender != null) {
         mTextureRender.setViewShowMode(mode);
      }
   }

   /**
    * Clears the face-detect filter so updateInfo stops forwarding detection results, then swaps
    * the filter on the render thread.
    */
   public synchronized void selectFilter(Context context, ImageFilter filter) {
      mFaceDetectFilter = null;
      switchFilterTo(context, filter);
   }

   /**
    * Reselecting the current face-detect filter is a no-op; a filter that is not a
    * FaceDetectFilter keeps the previous one as the detection target.
    */
   public synchronized void selectDetectFilter(Context context, ImageFilter filter) {
      if (filter == mFaceDetectFilter) {
         return;
      }
      if (filter instanceof FaceDetectFilter) {
         mFaceDetectFilter = ((FaceDetectFilter) filter);
      }
      switchFilterTo(context, filter);
   }

   /**
    * Returns at once for the filter already selected; otherwise blocks without a timeout until the
    * render loop's next pass has applied it.
    */
   public void switchFilterTo(Context context, ImageFilter filter) {
      AppLogger.error(TAG, "selectFilter" + filter);
      if (filter == mFilterWrap) {
         return;
      }
      synchronized (mActiviteSyncObject) {
         try {
            mFilterWrap = filter;
            mNeedSetFilter = true;
            mActiviteSyncObject.wait();
         } catch (InterruptedException e) {
         }
      }
   }

   /**
    * Re-adding the same surface returns immediately; a new value, including null, is applied by
    * the render loop within the 3 s wait.
    */
   public void addMediaCodecSurface(Surface s) {
      AppLogger.error(TAG, "addMediaCodecSurface");
      synchronized (mActiviteSyncObject) {
         if (mMediaCodecSurface == s) {
            return;
         }
         mMediaCodecSurface = s;
         mAddCodecSurface = true;
         try {
            mActiviteSyncObject.wait(3000);
         } catch (InterruptedException e) {
         }
      }
   }

   public void removeMediaCodecSurface() {
      AppLogger.error(TAG, "removeMediaCodecSurface");
      synchronized (mActiviteSyncObject) {
         mRemoveCodecSurface = true;
         try {
            mActiviteSyncObject.wait(3000);
         } catch (InterruptedException e) {
         }
      }
   }

   public void addAttachedMediaCodecSurface(Surface s) {
      AppLogger.error(TAG, "addAttachedMediaCodecSurface");
      synchronized (mActiviteSyncObject) {
         if (mAttachedMediaCodecSurface == s) {
            return;
         }
         mAttachedMediaCodecSurface = s;
         mAddAttachedCodecSurface = true;
         try {
            mActiviteSyncObject.wait(3000);
         } catch (InterruptedException e) {
         }
      }
   }

   public void removeAttachedMediaCodecSurface() {
      AppLogger.error(TAG, "removeAttachedMediaCodecSurface");
      synchronized (mActiviteSyncObject) {
         mRemoveAttachedCodecSurface = true;
         try {
            mActiviteSyncObject.wait(3000);
         } catch (InterruptedException e) {
         }
      }
   }

   /**
    * Enables soft-codec mode and installs a listener that wraps each output buffer as a SavedFrame
    * with its time converted from microseconds to milliseconds (timeUS / 1000). It dereferences
    * mTextureRender, so the render thread must have created it first.
    */
   public void addSoftListener() {
      AppLogger.error(TAG, "addMediaCodecSurface");
      synchronized (mActiviteSyncObject) {
         try {
            mSoftCodec = true;
            mTextureRender.setListener(new InfoCollector.OutputListener() {
               @Override
               public void outputData(ByteBuffer data, long timeUS) {
                  MomoSurface.this.putData(new SavedFrame(data, timeUS / 1000, 0));
               }
            });
            mActiviteSyncObject.wait();
         } catch (InterruptedException e) {
         }
      }
   }

   /**
    * Installs the caller's listener without touching mSoftCodec, so read-back drawing happens only
    * if soft mode was enabled some other way.
    */
   public void addSoftListener(InfoCollector.OutputListener listener) {
      AppLogger.error(TAG, "addMediaCodecSurface");
      synchronized (mActiviteSyncObject) {
         try {
            mTextureRender.setListener(listener);
            mActiviteSyncObject.wait();
         } catch (InterruptedException e) {
         }
      }
   }

   /**
    * Detaches the listener but leaves mSoftCodec as it is.
    */
   public void removeSoftListener() {
      AppLogger.error(TAG, "addMediaCodecSurface");
      synchronized (mActiviteSyncObject) {
         try {
            mTextureRender.setListener(null);
            mActiviteSyncObject.wait();
         } catch (InterruptedException e) {
         }
      }
   }

   public void addAttachedVideoQualityFilter(VideoQualityConfig config) {
      if (mTextureRender != null) {
         mTextureRender.addAttachedVideoQualityFilter(config);
      }
   }

   /**
    * Clamps the rate: 60 becomes 30, and 0 or any negative value becomes 20.
    */
   public void setEncoderFrameRate(int frameRate, boolean nDropFrame) {
      mEncoderFrameRate = frameRate;
      if (mEncoderFrameRate > 30) {
         mEncoderFrameRate = 30;
      }
      if (mEncoderFrameRate <= 0) {
         mEncoderFrameRate = 20;
      }
      mDropFrame = nDropFrame;
   }

   /**
    * Writes the same encoder pacing field with the same clamps; mRenderFRate is not changed here.
    */
   public void setRenderFrameRate(int frameRate) {
      mEncoderFrameRate = frameRate;
      if (mEncoderFrameRate > 30) {
         mEncoderFrameRate = 30;
      }
      if (mEncoderFrameRate <= 0) {
         mEncoderFrameRate = 20;
      }
   }

   /**
    * Hands the filter to the renderer for destruction; exceptions are swallowed.
    */
   public synchronized void addFilterToDestory(ImageFilter f) {
      synchronized (mActiviteSyncObject) {
         try {
            if (mTextureRender != null) {
               mTextureRender.addFilterToDestory(f);
            }
         } catch (Exception ignored) {
          }
      }
   }

   /**
    * Does nothing at all until the renderer exists, including not storing the type. Type 2 forgets
    * the screen texture, and every non-zero type drops the YUV buffers so updateYUV reallocates
    * them.
    */
   public void setCurrenceCaptureType(int currenceCaptureType) {
      if (mTextureRender != null) {
         mCaptureType = currenceCaptureType;
         // Camera capture (type 0) keeps its buffers; other types drop them.
         if (currenceCaptureType != 0) {
            if (currenceCaptureType == 2) {
               mSurfaceTextureScreen = null;
               mTextIDScreen = -1;
            }
            if (mYByteBuffer != null) {
               mYByteBuffer.clear();
               mYByteBuffer = null;
            }
            if (mUVByteBufer != null) {
               mUVByteBufer.clear();
               mUVByteBufer = null;
            }
            if (mYTextureByteBuffer != null) {
               mYTextureByteBuffer.clear();
               mYTextureByteBuffer = null;
            }
            if (mUVTextureByteBufer != null) {
               mUVTextureByteBufer.clear();
               mUVTextureByteBufer = null;
            }
         }
         mTextureRender.setCurrenceCaptureType(currenceCaptureType);
      }
   }

   public void updateCamera(final int rotation, final int nOutPutWidth, final boolean needFilp, final int nOutPutHigh, final int nVFlip, final int nHFlip, final int nMirrorX, final int neeedCut) {
      if (mTextureRender != null) {
         // In screen mode the mailbox is emptied, letting updateScreenCapture deliver a fresh
         // frame with the new geometry.
         if (mCaptureType == 2) {
            mFrameAvailable = false;
         }
         mTextureRender.updateCamera(rotation, nOutPutWidth, needFilp, nOutPutHigh, nVFlip, nHFlip, nMirrorX, neeedCut);
      }
   }

   /**
    * Stores a screen texture only when the mailbox is empty and the texture is non-null; a pending
    * bitmap is recycled so the loop does not draw it alongside the screen frame.
    */
   public void updateScreenCapture(SurfaceTexture surfaceTextureScreen,
                                   int textIDScreen, int width, int height) {
      synchronized (mFrameSyncObject) {
         if (mFrameAvailable == false && surfaceTextureScreen != null) {
            mFrameWidth = width;
            mFrameHigh = height;
            mSurfaceTextureScreen = surfaceTextureScreen;
            mTextIDScreen = textIDScreen;
            if (mBitmap != null && !mBitmap.isRecycled()) {
               mBitmap.recycle();
               mBitmap = null;
            }
            mFrameAvailable = true;
            mFrameSyncObject.notifyAll();
         }
      }
   }

    /**
     * Overwrites any pending frame, even one not yet drawn, and clears the screen texture so only
     * the bitmap path runs next.
     */
    public void updateImageCapture(int width, int height, Bitmap bitmap, boolean isYUV) {

        synchronized (mFrameSyncObject) {
            if (bitmap == null)
                return;
            mFrameWidth = width;
            mFrameHigh = height;
            mBitmap = bitmap;
            mSurfaceTextureScreen = null;
            mTextIDScreen = -1;
            mFrameAvailable = true;
            mFrameSyncObject.notifyAll();
        }
    }

    public void updateTexImage(long nViewID, SurfaceTexture surfaceTexture, final int textID, Bitmap subPic) {
        if (mTextureRender != null) {
            mTextureRender.updateTexImage(nViewID,surfaceTexture, textID, subPic);
        }
    }

   /**
    * Copies a frame laid out as width*height Y bytes followed by width*height/2 chroma bytes; for
    * 640x480 that is 307200 + 153600 = 460800 bytes, and a shorter array makes put throw. An
    * unsynchronized early check skips busy or invalid frames, and the check is repeated under the
    * lock.
    */
   public void updateYUV(final Camera camera, byte[] data, int width, int higth, final FrameResult fr) {
      if (data == null || width <= 0 || higth <= 0 || mFrameAvailable) {
         AppLogger.error(TAG, "---------updateYUV:" + width + "," + higth + "," + mFrameAvailable + "," + data);
         return;
      }
      synchronized (mFrameSyncObject) {
         if (mFrameAvailable == false && data != null && mTextureRender != null) {
            // A size change drops all buffers so the direct buffers below are reallocated at the
            // new size.
            if (mFrameWidth != width || mFrameHigh != higth) {
               mYByteBuffer = null;
               mUVByteBufer = null;
               mUVTextureByteBufer = null;
               mYTextureByteBuffer = null;
            }
            mFrameWidth = width;
            mFrameHigh = higth;
            if (mYByteBuffer == null) {
               mYByteBuffer = ByteBuffer.allocateDirect(mFrameWidth * mFrameHigh);
            }
            if (mUVByteBufer == null) {
               mUVByteBufer = ByteBuffer.allocateDirect(mFrameWidth * mFrameHigh / 2);
            }
            mYByteBuffer.clear();
            mUVByteBufer.clear();
            mYByteBuffer.position(0);
            mUVByteBufer.position(0);
            mYByteBuffer.put(data, 0, width * higth);
            mUVByteBufer.put(data, width * higth, width * higth / 2);
            mYByteBuffer.position(0);
            mUVByteBufer.position(0);
            // Detection results are forwarded before the frame is published, so the filter sees
            // them when it draws.
            if (fr != null) {
               updateInfo(fr);
            }
            mFrameAvailable = true;
            mFrameSyncObject.notifyAll();
         }
      }
   }

   /**
    * Forwards detection results only while a face-detect filter is selected.
    */
   public void updateInfo(FrameResult fr) {
      if (mFaceDetectFilter != null) {
         mFaceDetectFilter.setMMCVInfo(fr);
      }
   }

   /**
    * Sets the exit flag and joins; the loop checks the flag after each pass, which waits at most
    * 40 ms for a frame, and tears down GL on its own thread. The EGL fields are then reset to
    * their "none" values.
    */
   public synchronized void release() {
      AppLogger.debug(TAG, "release");
      mNeedRending = false;
      try {
         if (mRenderThread != null) {
            mRenderShouldExit = true;
            try {
               mRenderThread.join();
            } catch (InterruptedException ex) {
               mRenderThread.interrupt();
            }
            mRenderThread = null;
         }
         if (mSurface != null) {
            mSurface.release();
            mSurface = null;
         }
      } catch (Exception e) {
      } catch (Error e) {
      }
      if (mWaterMark != null && !mWaterMark.isRecycled()) {
         mWaterMark.recycle();
         mWaterMark = null;
      }
      mSurfaceTexture = null;
      mMediaCodecSurface = null;
      mSoftCodec = false;
      clear();
      mEGLDisplay = EGL10.EGL_NO_DISPLAY;
      mEGLContext = EGL10.EGL_NO_CONTEXT;
      mEGLSurface = EGL10.EGL_NO_SURFACE;
      mEGLDumpSurface = EGL10.EGL_NO_SURFACE;
      mEGL = null;

      mFaceDetectFilter = null;
   }

   /**
    * Falls back to the screen texture ID, which may be 0 or -1, while the renderer does not exist.
    */
   public int getSurfaceTextureID() {
      if (mTextureRender != null) {
         return mTextureRender.getTextureId();
      } else {
         return mTextIDScreen;
      }
   }

   public int getVideoFrameRate() {
      return mRenderFRate;
   }

   public void setVideoQuality(VideoQualityConfig config) {
      mVideoQuality = config;
   }

   public void setFrameRateUpdataListener(FrameRateUpdateListener l) {
      mFrameRateUpdataListener = l;
   }

   public Surface getSurface() {
      return mSurface;
   }

   public SurfaceTexture getSurfaceTexture() {
      return mSurfaceTexture;
   }

   public void setLastErr(int err) {
      mLastError = err;
   }

   public int getLastErr() {
      return mLastError;
   }

   /**
    * Derived from the measured frame rate, not timed directly.
    */
   public long getGpuVideoProcessingDuration() {
      return mRenderTime;
   }

   /**
    * This and the other count getters below all return mYUVNum, the number of frames that passed
    * encoder pacing.
    */
   public long getGpuVideoProcessingCount() {
      return mYUVNum;
   }

   public long getFaceDetectionDuration() {
      return 0;
   }

   public long getFaceDetectionCount() {
      return mYUVNum;
   }

   public long getCpuVideoProcessingDuration() {
      return 0;
   }

   public long getCpuVideoProcessingCount() {
      return mYUVNum;
   }

   public long getVideoCaptureNum() {
      return mYUVNum;
   }

   /**
    * Average cost over the current window; the zero check covers the time before the first drawn
    * frame.
    */
   public int getRenderToCodecSurfaceCost() {
      if (renderLoop != 0) {
         return (int) (renderToCT / renderLoop);
      } else {
         return 0;
      }
   }

   public int getRenderToDisplayCost() {
      if (renderLoop != 0) {
         return (int) (renderToDT / renderLoop);
      } else {
         return 0;
      }
   }

   public void setCameraID(int cameraid) {
      this.mCameraID = cameraid;
   }

   public void addSubView(long nViewID, int subWidth, int subHight) {
      if (mTextureRender != null) {
         mTextureRender.addSubView(nViewID, subWidth, subHight);
      }
   }

   public void subVideoClose(long nViewID, boolean isClose) {
      if (mTextureRender != null) {
         mTextureRender.subVideoClose(nViewID, isClose);
      }
   }

   /**
    * Logs the position and then the full stack of the calling thread on every call.
    */
   public void setSubVideoPos(long nViewID, int x, int y, int width, int height, int frontID) {
      AppLogger.error(TAG, "----merge-momo-setSubVideoPos:" + nViewID + "[" + x + "," + y + "," + width + "," + height + "]");
      StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
      if (mTextureRender != null) {
         mTextureRender.setSubVideoPos(nViewID, x, y, width, height, frontID);
      }
      StringBuilder sb = new StringBuilder();
      if (stackTrace != null) {
         for (StackTraceElement ste : stackTrace) {
            sb.append(ste.getClassName());
            sb.append("(");
            sb.append(ste.getFileName());
            sb.append(":");
            sb.append(ste.getLineNumber());
            sb.append(")");
            sb.append("\n");
         }
      }
      AppLogger.error(TAG, "----merge-momo-setSubVideoPos:" + sb);
   }

   public void setSubVideoSize(long nViewID, int x, int y, int srcwidth, int srcheight) {
      if (mTextureRender != null) {
         mTextureRender.setSubVideoSize(nViewID, x, y, srcwidth, srcheight);
      }
   }

   public void setSubVideoHide(long nViewID, boolean hide) {
      if (mTextureRender != null) {
         mTextureRender.setSubVideoHide(nViewID, hide);
      }
   }

   public void setScreenInputAngle(int nAngle) {
      if (mTextureRender != null) {
         mTextureRender.setScreenInputAngle(nAngle);
      }
   }

   public void setScreenQuality(VideoQualityConfig config) {
      if (mTextureRender != null) {
         mTextureRender.setScreenQuality(config);
      }
   }

   public void setSubCallback(long nViewID, AidSource.FirstFrameDrawCallback cb) {
      if (mTextureRender != null) {
         mTextureRender.setSubCallback(nViewID, cb);
      }
   }

   public void setSubVideoFullScreen(long nViewID, boolean fullscreen) {
      if (mTextureRender != null) {
         mTextureRender.setSubVideoFullScreen(nViewID, fullscreen);
      }
   }

   public void clearScreenColor(float red, float green, float blue, float alpha, boolean needNotify) {
      if (mTextureRender != null) {
         mTextureRender.clearScreenColor(red, green, blue, alpha, needNotify);
      }
   }

   /**
    * Destroys any existing window surface first and unbinds it, initializes the display once,
    * picks a config by a count query followed by a fill query, creates the context once, then
    * creates either a window surface or a fresh pbuffer.
    */
   private void eglSetup(Object screenSurface) {
      if (mEGL == null) {
         mEGL = (EGL10) EGLContext.getEGL();
      }
      if (mEGLSurface != EGL10.EGL_NO_SURFACE) {
         mEGL.eglDestroySurface(mEGLDisplay, mEGLSurface);
         mEGL.eglMakeCurrent(mEGLDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
         mEGLSurface = EGL10.EGL_NO_SURFACE;
      }
      // Display setup happens only on the first call; later activations reuse it.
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
      EGLConfig eglConfig;
      if (screenSurface != null) {
         if (!mEGL.eglChooseConfig(mEGLDisplay, mAttribList, null, 0, mNumConfigs)) {
            mLastError = -1;
            return;
         }
         int numConfigs = mNumConfigs[0];
         if (numConfigs <= 0) {
            // Caught by activiteSurface_l, which then turns off on-screen rendering.
            throw new IllegalArgumentException("No configs match configSpec");
         }

         // Get all matching configurations.
         EGLConfig[] configs = new EGLConfig[numConfigs];
         mEGL.eglChooseConfig(mEGLDisplay, mAttribList, configs, numConfigs, mNumConfigs);

         eglConfig = chooseConfig(mEGL, mEGLDisplay, configs);
      } else {
         if (!mEGL.eglChooseConfig(mEGLDisplay, mPbAttribListbAttribList, null, 0, mNumConfigs)) {
            mLastError = -1;
            return;
         }
         int numConfigs = mNumConfigs[0];
         if (numConfigs <= 0) {
            throw new IllegalArgumentException("No configs match configSpec");
         }

         // Get all matching configurations.
         EGLConfig[] configs = new EGLConfig[numConfigs];
         mEGL.eglChooseConfig(mEGLDisplay, mPbAttribListbAttribList, configs, numConfigs, mNumConfigs);

         eglConfig = chooseConfig(mEGL, mEGLDisplay, configs);
      }
      // Created only once, from the config chosen on the first call; later surfaces are made from
      // configs chosen afresh, and encoder managers share this context.
      if (mEGLContext == EGL10.EGL_NO_CONTEXT) {
         mEGLContext = mEGL.eglCreateContext(mEGLDisplay, eglConfig, EGL10.EGL_NO_CONTEXT, attrib_list);
         checkEglError("eglCreateContext");
         if (mEGLContext == null) {
            mLastError = -1;
            return;
         }
      }

      // create new surface;
      if (screenSurface != null) {
         if (mEGLSurface == EGL10.EGL_NO_SURFACE) {
            mEGLSurface = mEGL.eglCreateWindowSurface(mEGLDisplay, eglConfig, screenSurface, null);
            checkEglError("eglCreateWindowSurface");
            if (mEGLSurface == null) {
               mLastError = -1;
               return;
            }
         }
         // Stores the window size that makeCurrent checks; a zero dimension keeps the window from
         // being bound.
         mEGL.eglQuerySurface(mEGLDisplay, mEGLSurface, EGL10.EGL_HEIGHT, mScreenHight);
         mEGL.eglQuerySurface(mEGLDisplay, mEGLSurface, EGL10.EGL_WIDTH, mScreenWidth);
         AppLogger.debug(TAG, "mEGLSurface width = " + mScreenWidth[0] + ";mEGLSurface hight =" + mScreenHight[0]);
      } else {
         // The old pbuffer is destroyed on each offscreen activation so the new one picks up the
         // current mOutImgW and mOutImgH.
         if (mEGLDumpSurface != EGL10.EGL_NO_SURFACE) {
            mEGL.eglDestroySurface(mEGLDisplay, mEGLDumpSurface);
            mEGLDumpSurface = EGL10.EGL_NO_SURFACE;
         }

         mSurfaceAttribs[1] = mOutImgW;
         mSurfaceAttribs[3] = mOutImgH;
         AppLogger.debug(TAG, "mEGLDumpSurface width = " + mSurfaceAttribs[1] + ";mEGLDumpSurface hight =" + mSurfaceAttribs[3]);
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
    * Returns the first config whose red, green, blue and alpha sizes are each exactly 8, or null
    * if none is found. Depth and stencil fall back to 0 when the query fails, so the non-negative
    * checks let any config through.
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
    * Returns the attribute value through the shared mValue array, or defaultValue when the query
    * fails.
    */
   private int findConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute, int defaultValue) {

      if (egl.eglGetConfigAttrib(display, config, attribute, mValue)) {
         return mValue[0];
      }
      return defaultValue;
   }

   /**
    * Render loop: each pass services pending requests under mActiviteSyncObject, then waits up to
    * TIMEOUT_MS for a frame and draws it under mFrameSyncObject, then checks the exit flag.
    */
   private class RenderThread extends Thread {
      MomoSurface mOwr;
      final int TIMEOUT_MS = 40;
      long count = 0;
      int frameCount = 0;
      int totalTime = 0;
      long oldnow;
      long now = 0;
      volatile boolean isRecording = false;

      RenderThread(MomoSurface owr, String name) {
         super(name);
         mOwr = owr;
      }

      @Override
      public void run() {
         // Releases the constructor, which is waiting on this monitor.
         synchronized (mThreadSyncObject) {
            mThreadSyncObject.notifyAll();
         }
         while (true) {
            synchronized (mActiviteSyncObject) {
               // After activation, one swap is done when a window surface exists.
               if (mNeedActiveSurface == true) {
                  activiteSurface_l();
                  GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
                  if (mEGLSurface != EGL10.EGL_NO_SURFACE) {
                     mEGL.eglSwapBuffers(mEGLDisplay, mEGLSurface);
                  }
               }

               if (mNeedSetFilter == true) {
                  selectFilter_l();
               }
               if (mAddCodecSurface == true) {
                  addMediaCodecSurface_l(mMediaCodecSurface);
                  isRecording = true;
               }
               if (mAddAttachedCodecSurface == true) {
                  addAttachedMediaCodecSurface_l(mAttachedMediaCodecSurface);
               }
               if (mRemoveCodecSurface == true) {
                  removeMediaCodecSurface_l();
                  isRecording = false;
               }
               if (mRemoveAttachedCodecSurface == true) {
                  removeAttachedMediaCodecSurface_l();
               }
               // Wakes every waiter on each pass, including passes that serviced nothing.
               mActiviteSyncObject.notifyAll();
            }

            synchronized (mFrameSyncObject) {
               // The 40 ms bound keeps requests and the exit flag checked even when no frames
               // arrive.
               if (mFrameAvailable == false) {
                  try {
                     mFrameSyncObject.wait(TIMEOUT_MS);
                  } catch (InterruptedException ie) {
                  }
               }
               if (mFrameAvailable == true) {
                  // Each source is pushed only if present, so more than one can be fed to the
                  // renderer in the same frame.
                  if (mYByteBuffer != null && mUVByteBufer != null) {
                     mTextureRender.updatePipLine(mYByteBuffer, mUVByteBufer);
                  }
                  if (mBitmap != null && !mBitmap.isRecycled()) {
                     mTextureRender.updatePipLineBitmap(mBitmap);
                  }
                  if (mSurfaceTextureScreen != null && mTextIDScreen != -1) {
                     mTextureRender.updatePipLineScreen(mSurfaceTextureScreen, mTextIDScreen);
                  }

                  // Modes 1 and 2 turn off on-screen swapping; it stays off until the next
                  // activation sets it again.
                  if (mCaptureType == 1 || mCaptureType == 2
                  ) {
                     mNeedRending = false;
                  }
                  drawImage();
                  mFrameAvailable = false;
                  frameCount++;
                  // Timestamps in microseconds. The first 3 frames are skipped, so at frame 21 the
                  // sum holds 18 intervals; an average of 50000 us gives 1000000 / 50000 + 1 = 21
                  // fps and mRenderTime 47 ms.
                  now = System.nanoTime() / 1000;
                  if (frameCount > 3) {
                     totalTime += now - oldnow;
                     count++;
                  }
                  if (frameCount > 20) {
                     totalTime /= count;
                     if (totalTime > 0) {
                        mRenderFRate = (int) (1000000 / totalTime + 1);
                     }
                     if (mRenderFRate > 0) {
                        mRenderTime = 1000 / mRenderFRate;
                     }
                     AppLogger.error(TAG, "Actual mRenderTime: " + mRenderTime + ";RenderFRate:" + mRenderFRate);

                     count = 0;
                     oldnow = 0;
                     now = 0;
                     totalTime = 0;
                     frameCount = 0;
                  }
                  oldnow = now;
               }
            }
            // Checked after each pass, so release's join waits for at most one more pass.
            if (mRenderShouldExit) {
               break;
            }
         }
         // Cleanup runs here because the filter, renderer and EGL objects belong to this thread's
         // context.
         if (mFilterWrap != null) {
            mFilterWrap.destroy();
            mFilterWrap = null;
         }
         if (mTextureRender != null) {
            mTextureRender.release();
            mTextureRender = null;
         }
         if (mYByteBuffer != null) {
            mYByteBuffer.clear();
            mYByteBuffer = null;
         }
         if (mUVByteBufer != null) {
            mUVByteBufer.clear();
            mUVByteBufer = null;
         }
         if (mYTextureByteBuffer != null) {
            mYTextureByteBuffer.clear();
            mYTextureByteBuffer = null;
         }
         if (mUVTextureByteBufer != null) {
            mUVTextureByteBufer.clear();
            mUVTextureByteBufer = null;
         }
         // Destroys both surfaces, unbinds the context if it is current, destroys it and
         // terminates the display.
         if (mEGL != null) {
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
         // Final notify wakes any caller still waiting on a request.
         synchronized (mActiviteSyncObject) {
            mActiviteSyncObject.notifyAll();
         }
      }
   }

   /**
    * Releases each queued frame and then nulls the list, after which take() returns null.
    */
   private void clear() {
      synchronized (mFramelsLock) {
         try {
            Iterator<SavedFrame> it = mSavedFrames.iterator();
            while (it.hasNext()) {
               SavedFrame frame = it.next();
               frame.release();
               it.remove();
            }
            mSavedFrames.clear();
            mSavedFrames = null;
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   /**
    * Appends the newest frame at the tail; called from the output listener.
    */
   private void putData(SavedFrame frame) {
      synchronized (mFramelsLock) {
         try {
            mSavedFrames.offerLast(frame);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   /**
    * Returns only the newest frame and releases all older ones; with three queued, the third is
    * returned and the first two are released. Outside soft mode it returns null and leaves the
    * queue untouched.
    */
   public SavedFrame take() {
      synchronized (mFramelsLock) {
         SavedFrame frame = null;
         if (mSavedFrames == null)
            return frame;
         if (mSoftCodec) {
            try {
               frame = mSavedFrames.pollLast();
               Iterator<SavedFrame> it = mSavedFrames.iterator();
               while (it.hasNext()) {
                  SavedFrame f = it.next();
                  f.release();
                  it.remove();
               }
               mSavedFrames.clear();
            } catch (Exception e) {
               return null;
            }
         }
         return frame;
      }
   }

   public interface FrameRateUpdateListener {
      void frameRateUpdate(int frameRate);

      void frameRateUpdateInfo(String infoKey, int frameRate);
   }

   public void setPostDrawImageCallback(PostDrawImageCallback callback) {
      mPostDrawImageCallback = callback;
   }

   public PostDrawImageCallback getPostDrawImageCallback() {
      return mPostDrawImageCallback;
   }

   /**
    * Receives the renderer's output texture ID after each draw, on the render thread, with the GL
    * context current.
    */
   public interface PostDrawImageCallback {
      public void postDrawImage(int textId);
   }
}
