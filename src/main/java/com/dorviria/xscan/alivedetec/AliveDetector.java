/*
 * Runs a face liveness check on camera preview frames. Once the CV models report loaded, each
 * frame goes to the face detector. The result comes back through FaceResultListener, which saves
 * face crops to disk and posts a CheckFaceTask to the main looper to run checkFaces. checkFaces
 * locks onto one tracked face and waits for enough main-face images; in coordinate mode it then
 * asks for randomly drawn actions that AliveChecker verifies, and it fails on timeouts, a changed
 * face, too many fake-flagged steps or too few images. Image list, counters and step state live in
 * this object, partly guarded by the static mListLock, and reset re-runs init to start a new
 * session.
 */
package com.dorviria.xscan.alivedetec;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.talvetra.cvcenter.CVCenter;
import com.talvetra.cvcenter.loader.ModelLoader;
import com.dorviria.engine.detect.DetectOptions;
import com.dorviria.xscan.bean.MNFace;
import com.dorviria.xscan.bean.MNImage;
import com.dorviria.xscan.fun.FaceDetector;
import com.dorviria.xscan.net.listener.IProxyRegisterNetRequest;
import com.dorviria.xscan.net.listener.IProxyUploadImage;
import com.dorviria.xscan.utils.DebugLog;
import com.dorviria.xscan.utils.FaceJsonParser;
import com.dorviria.xscan.utils.FileUtil;
import com.dorviria.xscan.utils.ImageUtils2;
import com.dorviria.xscan.utils.IoUtils;
import com.dorviria.xscan.utils.MDir;
import com.dorviria.xscan.utils.ScreenUtils;
import com.dorviria.xscan.utils.ThreadPoolManager;
import com.welnotec.videoprocessor.VideoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import point.demo.com.scan.R;

/**
 * Work is split across threads: checkFaces and the failure callback run on the main looper, while
 * cropping and saving images runs on ThreadPoolManager pool 3.
 */
@Keep
public class AliveDetector implements IAliveDetector {


    //step
    public static final int STEP_LEFT_FACE = 0x20;
    public static final int STEP_RIGHT_FACE = 0x10;
    public static final int STEP_UP_FACE = 0x40;
    public static final int STEP_DOWN_FACE = 0x80;
    public static final int STEP_OPEN_MOUTH = 0x8;
    public static final int STEP_CLOSE_EYES = 0x4;
    /**
     * Not a drawable action: it marks the main-face phase and is the value mLastStep holds before
     * the first draw, so no check type is removed then.
     */
    public static final int STEP_FRONT_FACE = 100;

    private static final int TOTOL_TIME_LIMIT = 25000;//总体时间长度
    private static final int PRE_TIME_LIMIT = 10000;//主脸采集阶段时间长度
    private static final int STEP_TIME_LIMIT = 5000;//超时时间

    private static final int NUMS_COUNT = 3;//单个动作中判定为假动作所需的次数
    private static final int NUMS_STEP_NEEDED = 4;//默认需要完成的动作数量
    private static final int NUMS_IMG_NEEDED_NORMAL = 5;//正常模式下需要图片的数量(基础五张)
    private static final int NUMS_IMG_NEEDED_COOR = 3;//动作模式下需要的主脸图片数量(三张)
    private static final int NUMS_IMG_NEEDED_COOR_IN_ACTION = 2;//关键动作下需要的图片数量(两张)

    private int mCurrentStep = STEP_FRONT_FACE;//当前动作
    private long mStartTimeTotal = 0;//总体时间计时
    /**
     * Zero means no action step is running, so the next frame draws a new one; a step timeout or a
     * successful onBack sets it back to zero.
     */
    private long mStepStartTime = 0;//单个动作时间计时
    /**
     * Filled with the six actions by init; each draw removes one, so within a session an action
     * never repeats and a timed-out action is not retried.
     */
    private List<Integer> mStepPool = new ArrayList<>();//准备的动作池
    /**
     * init replaces this with a fresh list, so collect tasks already queued with the old list add
     * to that one instead.
     */
    List<MNImage> mMNImages = new ArrayList<>();//采集到的人脸图片
    /**
     * A step is counted here once the fake flag was seen NUMS_COUNT times in it; more than 3 at
     * completion fails with ERROR_NOT_ALIVE.
     */
    private int mFakeStep = 0;//假人的动作检测次数
    private int mFakeCount = 0;//假动作检测
    private boolean isCurrentStepCollected = false;//当前动作已经收集过了 , 分假动作与真动作两种情况
    private int mSuccessedStep = 0;//成功的动作
    /**
     * Set true each time a step is drawn and cleared by FaceResultListener once an extra image is
     * seen added during that step.
     */
    boolean isThisStepMainFaceNeedCollect = false;//在该动作下,需要附加上传主脸个动作 ， 防止需要两个以上主脸的情况出现
    /**
     * Makes onMainFaceCaptured fire only once in coordinate mode.
     */
    private boolean isMainFaceCallbackFlag = false;

    private IProxyRegisterNetRequest proxyRegisterNetRequest;
    private IProxyUploadImage proxyUploadImage;
    private IProxyRegisterNetRequest.RegisterCallback registerResult;

    /**
     * The step running before the current draw; its check type is unregistered from mAliveChecker
     * when the next step is registered.
     */
    private int mLastStep = 0;

    private AliveChecker mAliveChecker;
    private AliveChecker.CallBack mCallBack;
    DetectionListener mAliveDetectCallback;
    private FaceDetector mFaceDetector;

    /**
     * Number of actions that must pass in coordinate mode; the one-argument constructor uses
     * NUMS_STEP_NEEDED.
     */
    private int mActionCount;

    /**
     * Static and refilled by every constructor from its Context, so all instances share the prompt
     * strings of the latest one built; onStepStart receives the entry for the drawn step.
     */
    private static final Map<Integer, String> STEP_TEXT_MAP = new HashMap<>();
    /**
     * Zero means no face locked yet; checkFaces stores the main face's trackId and fails with
     * ERROR_ID_CHANGED for any other id.
     */
    private int mCurrentTrackId;
    boolean mMainFaceDetected;
    /**
     * Preview area inset by 16% per side, built on the first processed frame.
     */
    private RectF mMaxRect;

    /**
     * Set by the model-load callback; processFrame sends frames to the detector only while it is
     * true.
     */
    private boolean isCVReady;
    private boolean isPaused;
    /**
     * Subtracted from both elapsed times so a pause does not count toward timeouts.
     */
    private long mPausedTime;
    private long mPauseBeginTime;

    /**
     * Main-looper handler for CheckFaceTask and failure callbacks.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    int mDetectType = 0;// 0：普通模式 ， 1：动作模式

    /**
     * Main-face images needed before actions begin: 5 in normal mode, 3 in coordinate mode, which
     * then expects 2 more during actions for 5 in all.
     */
    final int getPreMainFaceCountLimit() {
        return mDetectType == AliveDetector.DETECT_TYPE_NORMAL ? NUMS_IMG_NEEDED_NORMAL : NUMS_IMG_NEEDED_COOR;
    }

    /**
     * Cleared when loading is requested, so prepareModels runs once per init.
     */
    private boolean needPrepareCV = true;

    public AliveDetector(Context ctx) {
        this(ctx, 0, NUMS_STEP_NEEDED);
    }

    /**
     * type is DETECT_TYPE_NORMAL or DETECT_TYPE_COORDINATE and actionCount the number of actions
     * to pass; init then prepares a fresh session.
     */
    public AliveDetector(Context ctx, int type, int actionCount) {
        STEP_TEXT_MAP.put(STEP_FRONT_FACE, ScreenUtils.getString(ctx, R.string.tip_detect_front_face));
        STEP_TEXT_MAP.put(STEP_LEFT_FACE, ScreenUtils.getString(ctx, R.string.tip_detect_yaw_left));
        STEP_TEXT_MAP.put(STEP_RIGHT_FACE, ScreenUtils.getString(ctx, R.string.tip_detect_yaw_right));
        STEP_TEXT_MAP.put(STEP_UP_FACE, ScreenUtils.getString(ctx, R.string.tip_detect_pitch_up));
        STEP_TEXT_MAP.put(STEP_DOWN_FACE, ScreenUtils.getString(ctx, R.string.tip_detect_pitch_down));
        STEP_TEXT_MAP.put(STEP_CLOSE_EYES, ScreenUtils.getString(ctx, R.string.tip_detect_blink));
        STEP_TEXT_MAP.put(STEP_OPEN_MOUTH, ScreenUtils.getString(ctx, R.string.tip_detect_open_mouth));

        mDetectType = type;
        mActionCount = actionCount;

        mFaceDetector = new FaceDetector();

        init();
    }

    @Override
    public void setRegisterResult(IProxyRegisterNetRequest.RegisterCallback callback) {
        registerResult = callback;
    }

    @Override
    public void setProxyRegisterNetRequest(IProxyRegisterNetRequest proxyRegisterNetRequest) {
        this.proxyRegisterNetRequest = proxyRegisterNetRequest;
    }

    @Override
    public void setProxyUploadImage(IProxyUploadImage proxyUploadImage) {
        this.proxyUploadImage = proxyUploadImage;
    }

    @Override
    public void pause() {
        // Frames keep being processed during a pause once startDetect was called; the start time
        // lets resume take the gap out of the timeouts.
        isPaused = true;
        mPauseBeginTime = System.currentTimeMillis();
    }

    @Override
    public VideoInfo processFrame(byte[] frameData, DetectOptions options) {
        // Frames are dropped only when paused before startDetect or when no listener is
        // registered; the caller then gets null.
        if ((isPaused && !isCalledStart) || mAliveDetectCallback == null) {
            return null;
        }

        // init never clears mMaxRect, so this block, and onDetectStart with it, runs only on the
        // first frame this object processes.
        if (mMaxRect == null) {
            int w = options.previewWidth;
            int h = options.rotation;

            // Insets 16% from each edge: with w = 1000 the left edge is 160 and the right edge
            // 840.
            int l = (int) (w * 0.16f);
            int t = (int) (h * 0.16f);

            mMaxRect = new RectF(l, t, w - l, h - t);

            // RectF.intersect narrows options.faceRect in place when the two overlap, so the
            // bounds later given to checkFaceBounds stay inside mMaxRect.
            options.faceRect.intersect(mMaxRect);

            mAliveDetectCallback.onDetectStart();
        }

        // Loading is asynchronous; until its callback reports success, each frame reports -1
        // through onPreStartDetecting and returns null.
        if (needPrepareCV) {
            needPrepareCV = false;
            CVCenter.getInstance().prepareModels(new ModelLoader.LoadCallback() {
                @Override
                public void onResult(Map<Integer, Boolean> map) {

                    // isCVReady becomes true only if every reported model loaded; an empty map
                    // leaves it true.
                    boolean isAllLoadSuc = true;
                    Set<Integer> keySet = map.keySet();
                    for (Integer integer : keySet) {
                        isAllLoadSuc &= map.get(integer);
                    }
                    isCVReady = isAllLoadSuc;
                }
            }, 1, 11);
        }
        if (!isCVReady) {
            mAliveDetectCallback.onPreStartDetecting(-1);
        } else {
            // A new FaceResultListener carries this frame's options and bytes, so the saved crop
            // and the bounds check match the frame the faces came from.
            return mFaceDetector.processFrame(frameData, options, isCalledStart, new FaceResultListener(this, options, frameData));
        }

        return null;
    }

    /**
     * Static helpers shared by checkFaces and FaceResultListener; the throttle time in
     * lastCollectTime is static too and so shared by all detectors.
     */
    static class AliveHelper {

        /**
         * Tests flags in a fixed priority and returns the code of the first match, so only one is
         * reported: 144 holds both 16 and 128 and yields 41. A non-empty errorStr outranks every
         * flag except 524288, flags 65536 and 32 share 37, and no match gives 0.
         */
        public static int mapErrorCode(int nativeErrorCode, String errorStr) {
            if (hasFlag(nativeErrorCode, 524288)) {
                return 46;
            }
            if (!TextUtils.isEmpty(errorStr)) {
                return 42;
            }

            if (hasFlag(nativeErrorCode, 131072)) {
                return 39;
            }
            if (hasFlag(nativeErrorCode, 16)) {
                return 41;
            }
            if (hasFlag(nativeErrorCode, 262144)) {
                return 38;
            }
            if (hasFlag(nativeErrorCode, 128)) {
                return 40;
            }
            if (hasFlag(nativeErrorCode, 16384)) {
                return 43;
            }
            if (hasFlag(nativeErrorCode, 65536)) {
                return 37;
            }
            if (hasFlag(nativeErrorCode, 32)) {
                return 37;
            }
            if (hasFlag(nativeErrorCode, 1024)) {
                return 36;
            }
            if (hasFlag(nativeErrorCode, 2048)) {
                return 35;
            }
            if (hasFlag(nativeErrorCode, 1048576)) {
                return 45;
            }
            return 0;
        }


        private static boolean hasFlag(int nativeErrorCode, int flag) {
            return (nativeErrorCode & flag) != 0;
        }


        /**
         * Returns the first failed check in the order right, left, top, bottom, too large, too
         * small, or an empty string when the face fits, which callers read as in bounds. Example:
         * in a 680-wide maxRect a face narrower than 170 gives the too-far message.
         */
        static String checkFaceBounds(RectF maxRect, RectF faceRect) {
            if (faceRect.right > maxRect.right) {
                return "超出右边界";
            } else if (faceRect.left < maxRect.left) {
                return "超出左边界";
            } else if (faceRect.top < maxRect.top) {
                return "超出上边界";
            } else if (faceRect.bottom > maxRect.bottom) {
                return "超出下边界";
            } else if (faceRect.right - faceRect.left > maxRect.right - maxRect.left || faceRect.bottom - faceRect.top > maxRect.bottom - maxRect.top) {
                return "距离太近";
            } else if ((faceRect.right - faceRect.left < (maxRect.right - maxRect.left) / 4) || (faceRect.bottom - faceRect.top < (maxRect.bottom - maxRect.top) / 4)) {
                return "距离太远";
            } else {
                return "";
            }
        }

        //清理本地图片目录，并根据上传结果生成注册数据
        static String buildFaceBytes(String uploadResult, List<MNImage> images) {
            // A failed delete is only logged, so registration data is still built.
            try {
                FileUtil.delete(FileUtil.getDirectory(MDir.mn_images));
            } catch (Exception e) {
                DebugLog.logError("" + e);
            }
            List<String> imageIds = FaceJsonParser.parseImageIds(uploadResult);
            if (imageIds != null && !imageIds.isEmpty()) {
                // Ids go to images by position, the i-th id to the i-th image, which is the order
                // dealRegisterFinished uploaded their files in.
                assignImageIds(imageIds, images);
                return IoUtils.encodeToString(MNImage.generateCommonPB(images));
            }
            // With no ids parsed the caller gets an empty string, which dealRegisterFinished still
            // sends.
            return "";
        }

        private AliveHelper() {
        }

        /**
         * Saves one face crop into the image list. Frames with a face error are skipped, starts
         * are throttled to one per 200 ms, and a full list stops it early.
         */
        static void collectFace(AliveDetector outer, List<MNImage> mMNImages, MNFace face, byte[] frameData,
                                DetectOptions options, DetectionListener listener) {
            // collect face
            if (face.mFaceErrorCode != 0) {
                return;
            }

            if (System.currentTimeMillis() - lastCollectTime < 200) {
                return;
            }
            lastCollectTime = System.currentTimeMillis();

            synchronized (mListLock) {
                if (mMNImages.size() >= getMaxImages()) {
                    return;
                }
            }

            // Cropping and writing run on pool 3, so the image is added after this method returns
            // and the caller may not see it yet.
            ThreadPoolManager.execute(3,
                    new Runnable() {
                        @Override
                        public void run() {

                            {

                                MNImage image = new MNImage();
                                image.faces = new ArrayList<MNFace>() {{
                                    add(face);
                                }};

                                // The face rect is passed as left, top, right, bottom.
                                float[] faceBorder = new float[4];
                                MNFace mnFace = face;
                                RectF faceRect = mnFace.faceRect;
                                faceBorder[0] = faceRect.left;
                                faceBorder[1] = faceRect.top;
                                faceBorder[2] = faceRect.right;
                                faceBorder[3] = faceRect.bottom;


                                DetectOptions detectOptions = options;
                                final Bitmap bitmap = ImageUtils2.decodeYuvFace(
                                        detectOptions.rotation,
                                        detectOptions.previewWidth,
                                        detectOptions.drawLandmarks,
                                        detectOptions.minFaceSize,
                                        detectOptions.maxFaces,
                                        faceBorder, mnFace, frameData);

                                // The capacity check is repeated under the lock because other
                                // queued tasks may have filled the list since the first check;
                                // checking and adding under one lock keeps the list at most
                                // getMaxImages long.
                                synchronized (mListLock) {
                                    try {
                                        if (mMNImages.size() >= getMaxImages()) {
                                            return;
                                        }
                                        File file =
                                                FileUtil.createFile(MDir.mn_images, "image_" + System.currentTimeMillis());
                                        saveBitmap(bitmap, file);

                                        MNImage.BitmapInfo bitmapInfo =
                                                new MNImage.BitmapInfo(file, bitmap.getWidth(), bitmap.getHeight());
                                        image.bitmapInfo = bitmapInfo;


                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    bitmap.recycle();
                                    // An image is kept only if there is still room, the main face
                                    // has been detected and its PNG was written.
                                    if (mMNImages.size() < getMaxImages()
                                            && outer.mMainFaceDetected
                                            && image.bitmapInfo != null) {
                                        mMNImages.add(image);
                                        if (listener != null) {
                                            listener.onMainFaceCapturing(mMNImages);
                                        }
                                        String desc = "onMainFaceCapturing-" + mMNImages.size();
                                    }
                                    DebugLog.logDebug("添加进了一个bitmap");
                                }
                            }
                        }
                    }

            );
        }

        /**
         * Static, so the 200 ms throttle spans all detectors and survives reset.
         */
        static long lastCollectTime;

        /**
         * Fixed at 5 in both modes; in coordinate mode that is the 3 main-face images plus 2
         * action images.
         */
        private static int getMaxImages() {
            return NUMS_IMG_NEEDED_NORMAL;
        }


        private static void saveBitmap(Bitmap bitmap, File file) {
            byte[] bytes = ImageUtils2.toPngBytes(bitmap);
            if (bytes != null && file != null) {
                FileUtil.writeBytes(bytes, file);
            }
        }

        /**
         * Removes the drawn step so it cannot come up again until init refills the pool; an empty
         * pool gives -1, which checkFaces treats as failure.
         */
        static int pickRandomStep(List<Integer> mStepPool) {
            int size = mStepPool.size();
            if (size == 0) {
                return -1;
            }
            int index = new Random().nextInt(size);
            return mStepPool.remove(index);
        }

        /**
         * Keeps the first three images, the earliest main-face captures, in order, then adds up to
         * two picked at random from the rest, removing every pick from mMNImages. It needs at
         * least three images; checkFaces calls it only once five or more are collected.
         */
        public static List<MNImage> pickFinalImages(List<MNImage> mMNImages) {
            List<MNImage> images = new ArrayList<>(5);
            synchronized (mListLock) {
                images.add(mMNImages.remove(0));
                images.add(mMNImages.remove(0));
                images.add(mMNImages.remove(0));

                if (mMNImages.size() > 0) {
                    images.add(mMNImages.remove(new Random().nextInt(mMNImages.size())));
                }
                if (mMNImages.size() > 0) {
                    images.add(mMNImages.remove(new Random().nextInt(mMNImages.size())));
                }
                return images;
            }
        }


        /**
         * Does nothing unless both lists hold at least five entries; then each id goes to the
         * image at the same index, so faces must be at least as long as guids.
         */
        private static void assignImageIds(List<String> guids, List<MNImage> faces) {
            if (guids == null || faces == null || guids.size() < 5 || faces.size() < 5) {
                return;
            }
            int i = 0;
            int size = guids.size();
            while (i < size) {
                String id = guids.get(i);
                MNImage image = faces.get(i);
                if (image != null) {
                    image.imgId = id;
                }
                i++;
            }
        }
    }


    /**
     * Static, so every detector and every FaceResultListener lock the same object when reading or
     * changing an image list.
     */
    final static Object mListLock = new Object();

    @Override
    public void dealRegisterFinished(List<MNImage> mnImages3) {
        if (proxyUploadImage == null) {
            return;
        }

        List<File> mUploadFiles = new ArrayList<>();
        for (MNImage nImage : mnImages3) {
            // Each image must carry bitmapInfo; collectFace only adds images that do.
            mUploadFiles.add(nImage.bitmapInfo.mFile);
        }
        if (mUploadFiles.isEmpty()) {
            return;
        }
        proxyUploadImage.proxyUploadImage(mUploadFiles, new IProxyUploadImage.UploadCallback() {
            @Override
            public void onResult(String data) {
                if (proxyRegisterNetRequest == null) {
                    return;
                }
                String faceBytes = AliveHelper.buildFaceBytes(data, mnImages3);
                // An empty result is only logged; the request is still sent with it.
                if (TextUtils.isEmpty(faceBytes)) {
                    DebugLog.logAlways("", "byteStr is Empty......!!!!!");
                }

                proxyRegisterNetRequest.proxyRequest(faceBytes, new IProxyRegisterNetRequest.RequestCallback() {
                    @Override
                    public void onResult(String retMsg) {
                        if (registerResult != null) {
                            registerResult.onResult(FaceJsonParser.parseDataField(retMsg));
                        }
                    }
                });
            }
        });

    }

    @Override
    public void release() {
        if (mAliveChecker != null) {
            mAliveChecker.release();
        }

        if (mFaceDetector != null) {
            mFaceDetector.release();
        }
    }

    public static final int ERROR_NO_ERROR = 0;
    public static final int ERROR_ID_CHANGED = -2;
    public static final int ERROR_TIME_OUT = -3;
    public static final int ERROR_NOT_ALIVE = -4;
    public static final int ERROR_FAILED_TIME_TOO_MANY = -5;//假动作次数过多
    public static final int ERROR_FACE_NOT_ENOUGH = -6;//收集到的人脸图片不足

    /**
     * Used when the face is lost after the main face was found.
     */
    public static final int ERROR_NO_FACE = -1;

    /**
     * Normal mode stops after the main-face images; coordinate mode goes on to action steps.
     */
    public static final int DETECT_TYPE_NORMAL = 0;
    public static final int DETECT_TYPE_COORDINATE = 1;

    @Override
    public void reset() {
        init();
    }

    /**
     * Starts a new session under mListLock: replaces the AliveChecker, refills the six-action
     * pool, clears step, fake, face and start state, and sets needPrepareCV so models are prepared
     * again on the next frame.
     */
    private void init() {
        synchronized (mListLock) {
            if (mAliveChecker != null) {
                mAliveChecker.release();
            }
            mAliveChecker = new AliveChecker();

            mCallBack = null;
            mStepPool.clear();
            mStepPool.add(STEP_LEFT_FACE);
            mStepPool.add(STEP_RIGHT_FACE);
            mStepPool.add(STEP_UP_FACE);
            mStepPool.add(STEP_DOWN_FACE);
            mStepPool.add(STEP_CLOSE_EYES);
            mStepPool.add(STEP_OPEN_MOUTH);

            mCurrentStep = STEP_FRONT_FACE;
            isCurrentStepCollected = false;//假人检测
            mFakeCount = 0;//假动作累计次数
            mCurrentTrackId = 0;
            mStartTimeTotal = 0;
            mStepStartTime = 0;

            mMainFaceDetected = false;
            isCalledStart = false;
            mFakeStep = 0;
            mSuccessedStep = 0;
            isFrameReady = true;

            needPrepareCV = true;
            isCVReady = false;
            isThisStepMainFaceNeedCollect = false;
            isMainFaceCallbackFlag = false;

            // Clearing and replacing the list means tasks still holding the old one add to a list
            // checkFaces no longer reads.
            mMNImages.clear();
            mMNImages = new ArrayList<>();
        }

    }


    /**
     * Lets only one CheckFaceTask wait on the main looper at a time: FaceResultListener clears it
     * when posting and CheckFaceTask sets it after running.
     */
    boolean isFrameReady = true;
    /**
     * Set by startDetect, cleared by stopDetect, onFailure, success and init; while false no
     * checks are posted, so the session stands still.
     */
    boolean isCalledStart;

    /**
     * Runs on the main looper for one frame's first face, with faceState being the checkFaceBounds
     * message, empty when inside. It locks the main face, waits for getPreMainFaceCountLimit
     * images, then in coordinate mode runs action steps until mActionCount pass.
     */
    final void checkFaces(DetectOptions options, MNFace face, String faceState) {
        int mnFaceErrorCode = face.mFaceErrorCode;
        DebugLog.logDebug("mnFaceErrorCode " + Integer.toBinaryString
                (mnFaceErrorCode));
        // A zero track id accepts any face; once locked, any other id fails the session.
        if (mCurrentTrackId == 0 || mCurrentTrackId == face.trackId) {

            long currentTimeMillis = System.currentTimeMillis();
            if (!mMainFaceDetected) {
                // The main face counts only when the detector flags nothing and the face is in
                // bounds; its time starts the total timer.
                if (mnFaceErrorCode == 0 && TextUtils.isEmpty(faceState)) {
                    mMainFaceDetected = true;
                    if (mCurrentTrackId == 0) {
                        mCurrentTrackId = face.trackId;
                    }
                    mAliveDetectCallback.onMainFaceDetected();
                    mStartTimeTotal = currentTimeMillis;
                } else {
                    mAliveDetectCallback.onPreStartDetecting(AliveHelper.mapErrorCode(mnFaceErrorCode, faceState));
                }
            } else//主脸以产生
            {
                // Still gathering main-face images: past 10 s the session fails, yet this frame's
                // pre-start report is still sent.
                if (mMNImages.size() < getPreMainFaceCountLimit()) {
                    if (getDuring(currentTimeMillis) > PRE_TIME_LIMIT) {
                        onFailure(ERROR_TIME_OUT, "time out");
                    }
                    mAliveDetectCallback.onPreStartDetecting(AliveHelper.mapErrorCode(mnFaceErrorCode, faceState));
                } else {
                    // Normal mode stops here on every frame once enough images exist, reporting
                    // onMainFaceCaptured each time, and never enters action steps.
                    if (mDetectType == AliveDetector.DETECT_TYPE_NORMAL) {
                        if (mAliveDetectCallback != null) {
                            mAliveDetectCallback.onMainFaceCaptured(mMNImages);
                        }
                        return;
                    }
                    if (mDetectType == AliveDetector.DETECT_TYPE_COORDINATE) {
                        if (!isMainFaceCallbackFlag) {
                            if (mAliveDetectCallback != null) {
                                mAliveDetectCallback.onMainFaceCaptured(mMNImages);
                            }
                            isMainFaceCallbackFlag = true;
                        }
                    }
                    mAliveDetectCallback.onFaceDetecting(AliveHelper.mapErrorCode(mnFaceErrorCode, faceState), face.faceRect, TextUtils.isEmpty(faceState), faceState);

                    // Total time includes the main-face phase, since mStartTimeTotal was set when
                    // the main face was found; as with the 10 s check, processing of this frame
                    // continues after onFailure.
                    if (getDuring(currentTimeMillis) > TOTOL_TIME_LIMIT) {
                        onFailure(ERROR_TIME_OUT, "time out");
                    }

                    boolean newStepStarted = false;
                    // A new step is drawn only after the previous one passed or timed out, and
                    // only while fewer than mActionCount have passed.
                    if (mStepStartTime == 0) {
                        if (mSuccessedStep != mActionCount) {
                            // Keeping the outgoing step lets its check type be unregistered below
                            // before the new one is registered.
                            mLastStep = mCurrentStep;

                            mStepStartTime = currentTimeMillis;
                            //进入了一个新的阶段,根据随机数选择一个阶段开始
                            mCurrentStep = AliveHelper.pickRandomStep(mStepPool);
                            mFakeCount = 0;
                            isCurrentStepCollected = false;
                            isThisStepMainFaceNeedCollect = true;

                            // The pool ran out before enough actions passed.
                            if (mCurrentStep < 0) {
                                onFailure(ERROR_TIME_OUT, "");
                                return;
                            }

                            mAliveDetectCallback.onStepStart(mCurrentStep, STEP_TEXT_MAP.get(mCurrentStep));
                            newStepStarted = true;
                        }
                    } else {
                        long currentStepDuring = getStepDuring(currentTimeMillis);
                        //动作超时
                        if (currentStepDuring > STEP_TIME_LIMIT) {
                            // Clearing the start time makes the next frame draw another step.
                            // Example: mActionCount 4 with 1 pass and 2 steps left gives 3 < 4, so
                            // the session fails; with 3 left the step is only reported as timed
                            // out.
                            mStepStartTime = 0;
                            //如果动作池累计的动作加上已成功的动作的总数小于总共需要积累通过的总数,表示不可能累加完成,不玩了
                            if (mSuccessedStep + mStepPool.size() < mActionCount) {
                                onFailure(ERROR_FAILED_TIME_TOO_MANY, "failed too many times");

                            } else {
                                //准备开始下一个动作
                                mAliveDetectCallback.onStepResult(mCurrentStep, false, "time out");
                            }
                            return;
                        }
                    }

                    //累计假动作 (错误码中的假脸标志位)
                    if (!isCurrentStepCollected) {
                        // Bit 0x4000 is flag 16384 in mapErrorCode. After NUMS_COUNT such frames
                        // in one step, the step is counted once in mFakeStep, and no more frames
                        // are counted until the next step.
                        if ((mnFaceErrorCode & 0x4000) != 0) {
                            mFakeCount++;
                            if (mFakeCount >= NUMS_COUNT) {
                                isCurrentStepCollected = true;
                                mFakeStep++;
                            }
                        }
                    }

                    if (newStepStarted) {
                        // onBack marks the step passed and clears the start time so the next frame
                        // draws a new step; it reads mCurrentStep when it fires.
                        mCallBack = new AliveChecker.CallBack() {
                            @Override
                            public void onBack(int step) {
                                mSuccessedStep++;
                                mStepStartTime = 0;
                                mAliveDetectCallback.onStepResult(mCurrentStep, true, "");
                            }
                        };
                        // The front-face value is never registered, so nothing is removed before
                        // the first action.
                        if (mLastStep != AliveDetector.STEP_FRONT_FACE) {
                            mAliveChecker.removeLivingCheckType(mLastStep);
                        }
                        mAliveChecker.registerLivingCheckType(mCurrentStep, mCallBack);
                    }
                    // Every coordinate-mode frame feeds landmarks and angles to the checker, which
                    // calls onBack when the registered step is seen.
                    mAliveChecker.checkVideoFrameData(face.origin_landmark_96, face.eulerAngles, options.rotation, options.previewWidth);


                    // Completion needs getPreMainFaceCountLimit() + 2 images, 5 in this mode, and
                    // at most 3 fake steps; success clears isCalledStart so no further checks are
                    // posted.
                    if (mSuccessedStep == mActionCount) {
                        //已经完成全部动作
                        //检查收集到的图片数量
                        if (mMNImages.size() >= getPreMainFaceCountLimit() + 2) {
                            if (mFakeStep > 3) {
                                onFailure(ERROR_NOT_ALIVE, "请真人认证");
                            } else {
                                isCalledStart = false;
                                List<MNImage> images = AliveHelper.pickFinalImages(mMNImages);
                                mAliveDetectCallback.onSuccess(images);
                            }
                        } else {
                            onFailure(ERROR_FACE_NOT_ENOUGH, "未收集到5张脸");
                        }
                    }

                }
            }


        } else {
            onFailure(ERROR_ID_CHANGED, "face changed");
        }
    }

    /**
     * Session time minus paused time, clamped at zero. Example: started at 1000, now 31000, paused
     * 8000 gives 22000, under the 25000 limit.
     */
    private long getDuring(long currentTimeMillis) {
        long v = currentTimeMillis - mStartTimeTotal - mPausedTime;
        if (v < 0){
            v = 0;
        }
        return v;
    }

    /**
     * The same for the current step, compared with STEP_TIME_LIMIT.
     */
    private long getStepDuring(long currentMillis) {
        long v = currentMillis - mStepStartTime - mPausedTime ;
        if (v < 0){
            v = 0;
        }
        return v;
    }

    /**
     * Clears isCalledStart at once so no more checks are posted and delivers the failure on the
     * main looper; the calling code keeps running after it.
     */
    final void onFailure(final int code, final String msg) {
        isCalledStart = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mAliveDetectCallback.onFailure(code, msg);
            }
        });
    }

    @Override
    public void resume() {
        isPaused = false;
        // The pause is counted only after the main face was found, since the timers start then.
        if (mMainFaceDetected) {
            mPausedTime = System.currentTimeMillis() - mPauseBeginTime;
        } else {
            mPausedTime = 0;
        }
    }

    @Override
    public void startDetect() {
        // Lets FaceResultListener post checks; the flag is also passed to the face detector with
        // every frame.
        isCalledStart = true;
    }

    @Override
    public void stopDetect() {
        isCalledStart = false;
    }

    @Override
    public void registerListener(DetectionListener callback) {
        mAliveDetectCallback = callback;
    }
}
