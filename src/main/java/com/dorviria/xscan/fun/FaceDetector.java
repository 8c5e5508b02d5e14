/*
 * Runs face detection on either a decoded image file or a stream of camera preview frames, then
 * adds feature vectors and, for preview frames, quality flags to each face. Both paths get a
 * VideoProcessor asynchronously from CvCenter, wrap raw bytes in an MMFrame, detect into a
 * VideoInfo, convert that into MNFace objects with FaceHelper and hand the faces to the shared
 * FaceFeatureExtractor; the preview path runs FaceQualityController first. Results come back only
 * through callbacks. The preview path keeps one processor in a field that release() tears down
 * under the same lock its worker uses, while the image path releases the processor it receives.
 */
package com.dorviria.xscan.fun;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.talvetra.cvcenter.CvCenter;
import com.talvetra.cvcenter.callback.ApiLoader;
import com.dorviria.engine.detect.DetectOptions;
import com.dorviria.xscan.app.MAppContext;
import com.dorviria.xscan.bean.CodeMNImage;
import com.dorviria.xscan.bean.MNFace;
import com.dorviria.xscan.bean.MNImage;
import com.dorviria.xscan.utils.DebugLog;
import com.dorviria.xscan.utils.FileUtil;
import com.dorviria.xscan.utils.ImageUtils2;
import com.dorviria.xscan.utils.IoUtils;
import com.dorviria.xscan.utils.ThreadPoolManager;
import com.welnotec.MMFrame;
import com.welnotec.SingleFaceInfo;
import com.welnotec.videoprocessor.VideoInfo;
import com.welnotec.videoprocessor.VideoParams;
import com.welnotec.videoprocessor.VideoProcessor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@Keep
public class FaceDetector {

    private static final String TAG = "lclclc_" + FaceDetector.class.getCanonicalName();
    /**
     * Used as the debug flag in the video params of the image path.
     */
    public static boolean DEBUG = false;
    /**
     * One-shot switch shared by all instances: the next preview frame processed is saved as a
     * debug JPEG and the flag is cleared.
     */
    public static boolean shot = false;
    /**
     * Advanced only when a debug frame is saved, so it numbers the saved images rather than every
     * frame.
     */
    int index; // 帧数
    /**
     * Images whose shorter side is below this many pixels are rejected by processBitmap with error
     * code 55 before detection runs.
     */
    public static final int FACE_RECT_MIN_ABS_LIMIT = 128;
    /**
     * With this and the area limit at 0, the relative checks in isFaceRectValid can only fail for
     * a rect of negative size.
     */
    public static final float FACE_RECT_MIN_RELATIVE_LIMIT = 0f;
    public static final float FACE_RECT_MIN_AREA_LIMIT = 0f;
    public static final int NO_ERROR = 0;
    public static final int ERROR_PROGRESS_NO_FACE = -1;
    private FaceQualityController mFaceQualityControl;
    private FaceFeatureExtractor mFaceFeatureControl;
    /**
     * Set while a preview frame is being handled on the pool; frames arriving meanwhile are
     * dropped with no callback.
     */
    private boolean isProcessing;
    /**
     * Processor for the preview path, filled in asynchronously by processFrame and cleared by
     * release(); processBitmap never uses it.
     */
    private VideoProcessor mVideoProcessor;
    /**
     * Keeps at most one processor request outstanding; set back to true on a failed load so a
     * later frame asks again.
     */
    private boolean needCreateVideoProcessor = true;


    /**
     * 人脸检测，结构跟processFrame接近，直接返回一帧的人脸结果
     */
    public void processBitmap(final String path, final DetectCallback callback) {
        // Passed to onSuccess; on the too-small path it carries only errorCode.
        final CodeMNImage result = new CodeMNImage();
        // The processor arrives on the loader callback, so all work happens inside onLoaded and
        // the method itself returns nothing.
        CvCenter.getInstance().requestApi(1, new ApiLoader.LoadCallback() {
            @Override
            public void onFailed(String msg) {
                callback.onError(msg);
            }

            @Override
            public void onLoaded(int apver, Object api) {
                // This local shadows the field of the same name, so the preview processor is not
                // touched or released here.
                final VideoProcessor mVideoProcessor = (VideoProcessor) api;
                Bitmap bitmap=BitmapFactory.decodeFile(path);
                // The EXIF rotation becomes the rotate degree of the video params below, with a
                // restore degree of 0.
                int orientation = ImageUtils2.readExifRotation(path);
                final VideoInfo videoinfo = new VideoInfo();
                byte[] bytes=ImageUtils2.toPixelBytes(bitmap);
                // If the pixel bytes cannot be produced, the processor is released and the error
                // callback is called.
                if(bytes==null){
                    if(mVideoProcessor!=null){
                        mVideoProcessor.Release();
                    }
                    callback.onError("cannot convert image to pixel bytes");
                    return;
                }
                // 4: RGBA
                MMFrame frame=FaceHelper.createMMFrame(bytes, 4, bitmap.getWidth(), bitmap.getHeight(), bitmap.getWidth() * 4);
                VideoParams videoParams=FaceHelper.createVideoParams(0, orientation, false, DEBUG);
                // Overrides two defaults from createVideoParams (detect_single_frame_ false,
                // use_npd_ true) for this still image.
                videoParams.detect_single_frame_=true;
                videoParams.use_npd_=false;
                videoParams.debug_on_=DEBUG;
                // Example: a 100x300 image has a shorter side of 100, below 128, so it is reported
                // through onSuccess, not onError, with errorCode 55 and no faces.
                if(Math.min(bitmap.getWidth(), bitmap.getHeight())<FACE_RECT_MIN_ABS_LIMIT){
                    result.errorCode=55;
                    if(mVideoProcessor!=null){
                        mVideoProcessor.Release();
                    }
                    callback.onSuccess(result);
                    return;
                }
                if(mVideoProcessor!=null){
                    mVideoProcessor.ProcessFrame(frame, videoParams, videoinfo);
                }
                FaceQualityController.QualityParams qualityParams=new FaceQualityController.QualityParams();
                qualityParams.strictQuality=true;
                qualityParams.flipped=false;
                qualityParams.livenessEnabled=true;
                final ArrayList<MNFace> faces = new ArrayList<>();
                FaceHelper.convertFaces(videoinfo, faces);
                // Features are extracted before filtering, so faces dropped below were still sent
                // to the extractor; checkQuality is not called on this path.
                mFaceFeatureControl.extractFeatures(frame, FaceHelper.createFeatureParams(), faces);
                // Drops faces that are small relative to the image and orders the rest largest
                // first, so faces.get(0) is the biggest face.
                FaceHelper.filterAndSortFaces(bitmap.getWidth(), bitmap.getHeight(), faces);
                result.faces=faces;
                result.bitmapInfo=new MNImage.BitmapInfo(new File(path),bitmap.getWidth(),bitmap.getHeight());
                result.imgId="000";
                // Width and height have all been read above, before the pixels are freed.
                bitmap.recycle();
                callback.onSuccess(result);
                // Released after onSuccess returns, so the processor is still alive during the
                // callback.
                if(mVideoProcessor!=null){
                    mVideoProcessor.Release();
                }
            }
        });

    }

    /**
     * Per call it either starts a processor load, drops the frame or queues detection on the
     * thread pool; it returns null in every case and results arrive only through the callback.
     */
    public VideoInfo processFrame(final byte[] data, final DetectOptions options, final boolean isSync, final FaceListCallback callback) {
        if (mVideoProcessor == null) {
            // Only the first call while no processor exists sends a request; later calls until
            // onLoaded or onFailed just report an empty failure.
            if (needCreateVideoProcessor) {
                needCreateVideoProcessor = false;
                CvCenter.getInstance().requestApi(1, new ApiLoader.LoadCallback() {
                    @Override
                    public void onLoaded(int ver, Object api) {
                        mVideoProcessor = (VideoProcessor) api;
                        needCreateVideoProcessor = false;
                    }

                    @Override
                    public void onFailed(String msg) {
                        needCreateVideoProcessor = true;
                    }
                });
            }
            // While no processor is ready, each frame gets onResult(false, empty list).
            if (callback != null) {
                callback.onResult(false, new ArrayList<>());
            }
            return null;
        } else if (isSync && !isProcessing) {
            isProcessing = true;
            ThreadPoolManager.execute(2, new Runnable() {
                @Override
                public void run() {
                    VideoInfo info = new VideoInfo();
                    // 17: NV21
                    MMFrame frame = FaceHelper.createMMFrame(data, 17, options.rotation, options.previewWidth, options.rotation);
                    // Holding the instance lock pairs with the synchronized release(), so the
                    // processor cannot be freed mid-call; the null check catches a release that
                    // happened before the task ran.
                    synchronized (FaceDetector.this) {
                        if (mVideoProcessor == null) {
                            return;
                        }
                        mVideoProcessor.ProcessFrame(frame, FaceHelper.createVideoParams(options.minFaceSize, options.maxFaces, options.drawLandmarks, options.mirror), info);
                    }
                    final List<MNFace> faces = new ArrayList<>();
                    FaceHelper.convertFaces(info, faces);
                    // Consumes the one-shot debug flag; the raw preview bytes are written under
                    // the current index, which then advances.
                    if (shot) {
                        shot = false;
                        ImageUtils2.saveDebugJpeg(data, options.rotation, options.previewWidth, index++);
                    }
                    // The lock is taken again because release() may run between the two blocks;
                    // after a release the task returns without calling back.
                    synchronized (FaceDetector.this) {
                    if (mVideoProcessor == null) {
                        return;
                    }
                    // Quality bits are ORed into each face's mFaceErrorCode here. Only -4
                    // (ERROR_NO_MODULE) skips features; any other code, e.g. -1 for a frame with
                    // no faces, still runs extractFeatures and calls onResult(true, faces).
                    int code = mFaceQualityControl.checkQuality(frame, FaceHelper.createQualityParams(options), faces);
                    if (code != -4) {
                        mFaceFeatureControl.extractFeatures(frame, FaceHelper.createFeatureParams(), faces);
                        if (callback != null) {
                            callback.onResult(true, faces);
                        }
                    }else{
                        // Without the quality module, faces are returned without quality flags or
                        // features and marked unsuccessful.
                        if (callback != null) {
                            callback.onResult(false, faces);
                        }
                    }
                    }
                    isProcessing = false;
                }
            });
        }
        return null;
    }


    /**
     * Synchronized so it cannot run inside either locked block of the preview worker. The helpers
     * stay referenced: FaceFeatureExtractor then returns false, and FaceQualityController fetches
     * a new module on its next check.
     */
    public synchronized void release() {
        if (mVideoProcessor != null) {
            mVideoProcessor.Release();
            mVideoProcessor = null;
        }
        if (mFaceQualityControl != null) {
            mFaceQualityControl.release();
        }
        if (mFaceFeatureControl != null) {
            mFaceFeatureControl.release();
        }
    }


    /**
     * Both helpers are created here, so mFaceFeatureControl is non-null on both detection paths.
     */
    public FaceDetector() {
        mFaceQualityControl = new FaceQualityController();
        mFaceFeatureControl = new FaceFeatureExtractor();
    }

    /**
     * Callback for processBitmap; onSuccess also carries rejections such as errorCode 55, while
     * onError covers a failed processor load or byte conversion.
     */
    public interface DetectCallback {

        void onSuccess(CodeMNImage image);


        void onError(String msg);
    }

    /**
     * Callback for processFrame; success is false when no processor is ready or the quality module
     * is missing, and the list may be empty.
     */
    public interface FaceListCallback {
        void onResult(boolean success, List<MNFace> list);
    }

    /**
     * Static helpers shared by both detection paths for building native inputs and converting or
     * checking native outputs.
     */
    public static class FaceHelper {

        /**
         * 把CV可以识别的byte数据转换成MMFrame，传给人脸检测CV接口调用
         */
        static MMFrame createMMFrame(byte[] data_ptr_, int format_, int width_, int height_, int step_) {
            // data_len_ is taken from the array length, so data must be non-null and sized to
            // match width, height and step.
            MMFrame mMFrame = new MMFrame();
            mMFrame.data_ptr_ = data_ptr_;
            mMFrame.data_len_ = data_ptr_.length;
            mMFrame.width_ = width_;
            mMFrame.height_ = height_;
            mMFrame.step_ = step_;
            mMFrame.format_ = format_;
            return mMFrame;
        }

        /**
         * 过滤人脸，面积太小的，直接过滤掉，剩下的按面积从大到小排序
         * @param width 图片宽
         * @param height 图片高
         * @param faces 人脸数组
         */
        public static void filterAndSortFaces(int width, int height, List<MNFace> faces){
            // Removals are collected first and applied afterwards because removing inside the
            // for-each loop would throw ConcurrentModificationException.
            List<MNFace> temp = new ArrayList<>();
            for(MNFace face : faces){
                // Faces with no rect are dropped too, which keeps the comparator below from ever
                // meeting a null rect.
                if(face.faceRect == null){
                    temp.add(face);
                }else {
                    float w = face.faceRect.width();
                    float h = face.faceRect.height();
                    // Both thresholds use integer division. Example for 1000x800: the shorter side
                    // must reach 80 and the area 8000, so 90x90 (8100) stays and 70x200 is
                    // dropped.
                    if (Math.min(w, h) < Math.min(width, height) / 10) {
                        temp.add(face);
                    } else if (w * h < width * height / 100) {
                        temp.add(face);
                    }
                }
            }
            for(MNFace face : temp) {
                faces.remove(face);
            }
            // Largest area first; equal areas compare as 0 and Collections.sort is stable, so ties
            // keep their detection order.
            Collections.sort(faces, new Comparator<MNFace>() {
                @Override
                public int compare(MNFace o1, MNFace o2) {
                    float area1 = o1.faceRect.width() * o1.faceRect.height();
                    float area2 = o2.faceRect.height() * o2.faceRect.width();
                    if(area1 > area2){
                        return -1;
                    }else if(area1 < area2){
                        return 1;
                    }else{
                        return 0;
                    }
                }
            });
        }

        /**
         * 验证人脸相对图片的大小和面积
         */
        private static boolean isFaceRectValid(List<MNFace> faces, int width, int height) {
            // Checks only the first face; an empty list throws IndexOutOfBoundsException, and a
            // null rect or zero-size image fails.
            MNFace face = faces.get(0);
            if (face.faceRect != null) {
                if (width * height == 0) {
                    return false;
                }
                if(Math.min(face.faceRect.width(),face.faceRect.height()) < Math.min(width, height)*FACE_RECT_MIN_RELATIVE_LIMIT){
                    return false;
                }
                if(face.faceRect.width()*face.faceRect.height()<width*height*FACE_RECT_MIN_AREA_LIMIT){
                    return false;
                }
                return true;
            } else {
                return false;
            }
        }

        /**
         * 验证人脸大小，边长不小于224
         */
        private static boolean isFaceSizeValid(List<MNFace> faces, int width, int height) {
            // Width and height only reject a zero-size image; the test is the first face's shorter
            // side against 224.
            MNFace face = faces.get(0);
            if (face.faceRect != null) {
                if (width * height == 0) {
                    return false;
                }
                if(Math.min(face.faceRect.width(),face.faceRect.height()) < 224){
                    return false;
                }
                return true;
            } else {
                return false;
            }
        }

        /**
         * 读取模型文件，路径为空时从assets下读取
         */
        private static byte[] loadModelBytes(String filePath, String modelName) {
            // Throws an explicit NullPointerException if MAppContext was not initialised, rather
            // than returning null.
            Context context = MAppContext.getContext();
            if (context == null) {
                throw new NullPointerException("call MAppContext.init(Context) when app start");
            }

            // A null or empty path means the model is read from app assets by modelName; otherwise
            // modelName is ignored and the file is read.
            boolean loadFromAssets = TextUtils.isEmpty(filePath);
            InputStream is = null;
            try {
                byte[] bytes;
                if (loadFromAssets) {
                    is = context.getResources().getAssets().open(modelName);
                    int length = is.available();
                    bytes = new byte[length];
                    is.read(bytes);
                } else {
                    File modelfile = FileUtil.getFile(filePath);
                    bytes = FileUtil.readBytes(modelfile);
                }
                return bytes;
            } catch (IOException e) {
                return null;
            } finally {
                // is stays null on the file branch; only the asset branch opens it.
                IoUtils.closeQuietly(is);
            }
        }

        /**
         * Argument order is restore degree, rotate degree, flip, debug; processBitmap passes 0 and
         * the EXIF rotation first. max_faces_ is fixed at 2 whatever the caller wants.
         */
        static VideoParams createVideoParams(int restore_degree_, int rotate_degree_, boolean fliped_show_, boolean debug_on_) {
            VideoParams mVideoParams = new VideoParams();
            mVideoParams.max_faces_ = 2;
            mVideoParams.rotate_degree_ = rotate_degree_;
            mVideoParams.restore_degree_ = restore_degree_;
            mVideoParams.fliped_show_ = fliped_show_;
            mVideoParams.detect_single_frame_ = false;
            mVideoParams.save_features_ = false;
            mVideoParams.use_npd_ = true;
            mVideoParams.asynchronous_save_features_ = true;
            mVideoParams.feature_strict_ = false;
            mVideoParams.do_facedect_corp_center_ = false;

            // 特征版本号
            mVideoParams.save_features_version_ = 1597462955;
            mVideoParams.debug_on_ = debug_on_;
            mVideoParams.eye_classify_switch_ = true;
            mVideoParams.pose_estimation_type_ = 3;
            return mVideoParams;
        }

        /**
         * FaceFeatureExtractor sends its own constraintEulerAngles array to the native call, which
         * holds the same three values as constraintAngles here.
         */
        static FaceFeatureExtractor.FeatureParams createFeatureParams() {
            FaceFeatureExtractor.FeatureParams params = FaceFeatureExtractor.FeatureParams.create();
            params.featuresVersion = 1597462955;
            params.featureStrict = true;
            params.constraintAngles = new float[]{40.0f, 45.0f, 360.0f};
            return params;
        }

        /**
         * All five fields are copied straight from DetectOptions fields, with no values computed
         * here.
         */
        static FaceQualityController.QualityParams createQualityParams(DetectOptions options) {
            FaceQualityController.QualityParams params = FaceQualityController.QualityParams.create();
            params.livenessEnabled = options.useGpu;
            params.flipped = options.drawLandmarks;
            params.strictQuality = options.smoothing;
            params.restoreDegree = options.maxFaces;
            params.rotateDegree = options.minFaceSize;
            return params;
        }

        /**
         * Returns -1 only when there is no face array at all; otherwise NO_ERROR even if every
         * entry was skipped, so ret can stay empty with NO_ERROR.
         */
        static int convertFaces(VideoInfo info, List<MNFace> ret) {
            if (info == null || info.facesinfo_ == null || info.facesinfo_.length < 1) {
                DebugLog.logAlways(TAG, "video info == null");
                return -1;
            }
            for (SingleFaceInfo faceInfo : info.facesinfo_) {
                if (faceInfo == null) {
                    DebugLog.logAlways(TAG, "faceInfo = null");
                    continue;
                }
                if (faceInfo.face_rect_ == null) {
                    DebugLog.logAlways(TAG, " face_rect_ = null");
                    continue;
                }
                // face_rect_ is read as left, top, right, bottom, the RectF constructor order, and
                // must hold at least four values.
                RectF faceRectF = new RectF(faceInfo.face_rect_[0],
                        faceInfo.face_rect_[1], faceInfo.face_rect_[2],
                        faceInfo.face_rect_[3]);
                MNFace mnFace = new MNFace();
                // Array fields such as euler angles and landmarks are assigned by reference from
                // the native result, not copied.
                mnFace.trackId = faceInfo.tracking_id_;
                mnFace.features_good_quality=faceInfo.features_quality_;
                mnFace.faceRect = faceRectF;
                mnFace.eulerAngles = faceInfo.euler_angles_;
                mnFace.origin_landmark_96 = faceInfo.orig_landmarks_96_;
                mnFace.landMarks_96 = faceInfo.landmarks_96_;
                ret.add(mnFace);
            }
            return NO_ERROR;
        }

        /**
         * 把人脸错误标志位转换成对外的错误码
         */
        static int toErrorCode(MNFace face) {
            // Flags are tested in this fixed order and the first match wins: a mask of 2048 | 16 =
            // 2064 returns 53, not 59. Bits such as 0x200, 0x4000 and 0x100000 are not mapped and
            // give NO_ERROR.
            if (hasFlag(face.mFaceErrorCode, 2048)) {
                return 53;
            }
            // These masks are the ones FaceQualityController sets: 2048 occlusion, 1024 pose type
            // 2, 65536 motion blur, 32 quality flag 3, 262144 brightness below 90, 131072 above
            // 200, 128 quality flag 5, 16 quality flag 2.
            if (hasFlag(face.mFaceErrorCode, 1024)) {
                return 54;
            }
            // Motion blur and quality flag 3 both map to 55.
            if (hasFlag(face.mFaceErrorCode, 65536)) {
                return 55;
            }
            if (hasFlag(face.mFaceErrorCode, 32)) {
                return 55;
            }
            if (hasFlag(face.mFaceErrorCode, 262144)) {
                return 56;
            }
            if (hasFlag(face.mFaceErrorCode, 131072)) {
                return 57;
            }
            if (hasFlag(face.mFaceErrorCode, 128)) {
                return 58;
            }
            if (hasFlag(face.mFaceErrorCode, 16)) {
                return 59;
            }
            return NO_ERROR;
        }

        private static boolean hasFlag(int errorCode, int flag) {
            return (errorCode & flag) != 0;
        }
    }


}
