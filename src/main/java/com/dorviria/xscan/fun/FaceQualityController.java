/*
 * Runs a native face-quality module over a frame and turns its per-face results into bit flags
 * ORed into each MNFace's mFaceErrorCode, plus the raw quality flag in features_good_quality.
 * checkQuality fetches the module lazily, validates input, builds native params from the faces
 * with applyParams, runs the frame and decodes each result by index. Across calls it keeps a
 * per-track run of liveness failures and a total failure count, which release() reports once as an
 * event.
 */
package com.dorviria.xscan.fun;

import android.content.Context;
import android.text.TextUtils;

import com.talvetra.cvcenter.CvCenter;
import com.dorviria.xscan.app.MAppContext;
import com.dorviria.xscan.bean.MNFace;
import com.dorviria.xscan.constance.ModelNames;
import com.dorviria.xscan.utils.DebugLog;
import com.dorviria.xscan.utils.EventDispatcher;
import com.dorviria.xscan.utils.FileUtil;
import com.dorviria.xscan.utils.IoUtils;
import com.welnotec.MMFrame;
import com.welnotec.facequality.FaceQuality;
import com.welnotec.facequality.FaceQualityInfo;
import com.welnotec.facequality.FaceQualityParams;
import com.welnotec.facequality.SingleFaceQualityInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

public class FaceQualityController {
    /**
     * Negative codes returned by checkQuality; 0 means the faces were evaluated.
     */
    public static final int ERROR_INVALID_INPUT = -1;

    public static final int ERROR_PROCESS_FAILED = -2;

    public static final int ERROR_NO_RESULT = -3;

    /**
     * Returned when CvCenter has no quality module; FaceDetector treats only this code as a failed
     * frame.
     */
    public static final int ERROR_NO_MODULE = -4;

    /**
     * When null or empty, the quality model is read from assets under qualityModelName; otherwise
     * this path is read.
     */
    public static String modelDir;

    /**
     * Divisor for the reported liveness count: 25 failures are reported as 25 / 10 = 2.
     */
    private static final int MAX_FRAME_COUNT = 10;

    private static final String qualityModelName = ModelNames.faceQualityModel;
    /**
     * Consecutive liveness failures per tracking id; set back to 0 when that track passes.
     */
    private HashMap<Integer,Integer> failCountByTrack=new HashMap<>();
    /**
     * Total liveness failures across all tracks since construction.
     */
    private int livenessFailCount = 0;
    /**
     * Ensures release() dispatches the count at most once.
     */
    private boolean reported = false;
    private FaceQuality quality;

    private boolean modelLoaded;
    private boolean modelLoadOk;
    private FaceQualityInfo qualityInfo;
    private FaceQualityParams qualityParams;


    public FaceQualityController() {
        qualityParams = new FaceQualityParams();
    }

    public static class QualityParams {

        public int restoreDegree;
        public int rotateDegree;
        public boolean livenessEnabled;
        public boolean flipped;
        public boolean strictQuality;

        public static QualityParams create() {
            return new QualityParams();
        }
    }

    /**
     * Loads at most once: modelLoaded is set even when LoadModel fails, so a failure is not
     * retried and modelLoadOk stays false.
     */
    private synchronized void loadModel(FaceQuality quality) {
        if (!modelLoaded) {
            modelLoadOk = quality.LoadModel(loadModelBytes(modelDir, qualityModelName));
            modelLoaded = true;
        }
    }

    /**
     * Same lookup as FaceHelper.loadModelBytes: an empty path reads the asset, and an IOException
     * gives null.
     */
    private byte[] loadModelBytes(String filePath,String modelName) {
        Context context = MAppContext.getContext();
        if (context == null) {
            throw new NullPointerException("call MAppContext.init(Context) when app start");
        }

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
            IoUtils.closeQuietly(is);
        }
    }

    /**
     * Builds native input arrays aligned with faces by index and flags inputs the native call
     * cannot use.
     */
    private void applyParams(List<MNFace> faces, QualityParams params) {
        int count = faces.size();
        float[][] poseParams = new float[count][3];

        int[] trackingIds = new int[count];
        float[][] landMarks = new float[count][];

        for (int i = 0; i < count; i++) {
            MNFace face = faces.get(i);
            if (face.eulerAngles != null && face.eulerAngles.length >= 3) {
                poseParams[i] = face.eulerAngles;
            } else {
                // Bit 1: pose angles missing or fewer than three; the zero row is still sent.
                face.mFaceErrorCode |= 1;
            }

            trackingIds[i] = face.trackId;
            landMarks[i] = face.origin_landmark_96;

            if (landMarks[i] == null || landMarks[i].length == 0) {
                // Bit 2: no 96-point landmarks for this face.
                face.mFaceErrorCode |= 2;
            }
        }


        qualityParams.face_occlusion_switch_ = params.strictQuality;
        qualityParams.liveness_detect_switch_ = params.livenessEnabled;
        qualityParams.motion_blur_detect_switch_ = true;
        // Blur threshold follows strict mode: 0.9 when strict, 0.6 otherwise.
        qualityParams.motion_blur_result_threshold_ = qualityParams.face_occlusion_switch_ ? 0.9f : 0.6f;

        qualityParams.evaluate_single_frame_ = true;
        qualityParams.multi_euler_angles_ = poseParams;
        qualityParams.multi_tracking_id_ = trackingIds;
        qualityParams.multi_origin_landmarks_96_ = landMarks;
        qualityParams.strict_quality_switch_ = params.strictQuality;
        qualityParams.fliped_show_ = params.flipped;
        qualityParams.restore_degree_ = params.restoreDegree;
        qualityParams.rotate_degree_ = params.rotateDegree;

        // Fresh result holder for each call; checkQuality reads it after ProcessFrame.
        qualityInfo = new FaceQualityInfo();
    }

    /**
     * @return error code，error code < 0 mean Exception
     */
    public int checkQuality(MMFrame frame, QualityParams params, List<MNFace> faces) {
        // The module is fetched on first use and again after release() has cleared it.
        if (quality == null) {
            quality = (FaceQuality) CvCenter.getInstance().getApi(11);
        }
        if (quality == null) {
            return ERROR_NO_MODULE;
        } else if (faces == null || faces.size() == 0) {
            return ERROR_INVALID_INPUT;
        } else if (faces.get(0).origin_landmark_96 == null) {
            return ERROR_INVALID_INPUT;
        } else if (quality == null) {
            return ERROR_NO_MODULE;
        }
        applyParams(faces, params);
        if (!quality.ProcessFrame(frame, qualityParams, qualityInfo)) {
            return ERROR_PROCESS_FAILED;
        }
        if (qualityInfo.facesqualityinfo_ == null || qualityInfo.facesqualityinfo_.length == 0) {
            return ERROR_NO_RESULT;
        }
        // Results are matched to faces by index, so the native result must not hold more entries
        // than there are faces.
        for (int i = 0; i < qualityInfo.facesqualityinfo_.length; i++) {
            MNFace face = faces.get(i);
            SingleFaceQualityInfo singleFaceQualityInfo = qualityInfo.facesqualityinfo_[i];
            int face_qality_flag=singleFaceQualityInfo.face_qality_flag;
            float quality_score=singleFaceQualityInfo.quality_score;
            int faceposetype_=singleFaceQualityInfo.faceposetype_;
            int occflag_=singleFaceQualityInfo.occflag_;
            int liveness_=singleFaceQualityInfo.liveness_;
            int motion_blur_=singleFaceQualityInfo.motion_blur_;
            DebugLog.logDebug("blur_score==>"+singleFaceQualityInfo.motion_blur_score_);
            DebugLog.logDebug("occflag_==>"+occflag_);
            DebugLog.logDebug("liveness_==>"+liveness_);
            DebugLog.logDebug("face_qality_flag==>"+face_qality_flag);
            // count is the run length stored before this frame; it grows below only when this
            // frame fails liveness.
            Integer count=failCountByTrack.get(face.trackId);
            if(count==null){
                count=0;
            }
            // The raw flag replaces the value convertFaces copied; 1 is the only flag that adds no
            // quality bit.
            face.features_good_quality=face_qality_flag;
            if (face_qality_flag!= 1) {
                DebugLog.logAlways("实际脸部质量错误码是：：："+face_qality_flag);
                int faceErrCode=0;
                if (face_qality_flag== 2) {
                    faceErrCode= 16;
                } else if (face_qality_flag== 3) {
                    faceErrCode=32;
                } else if (face_qality_flag== 4) {
                    // 亮度过高或过低
                    if(singleFaceQualityInfo.Brightness>200) {
                        faceErrCode= 131072;
                    }else if(singleFaceQualityInfo.Brightness<90) {
                        faceErrCode= 262144;
                    }
                }  else if (face_qality_flag ==5) {
                    faceErrCode=128;
                }
                face.mFaceErrorCode|=faceErrCode;
            }
            // 姿态
            if(faceposetype_ ==-1){
                // Pose type -1 sets 0x200 and type 2 sets 0x400; other pose types add nothing.
                face.mFaceErrorCode |= 0x200;
            }
            if(faceposetype_ == 2){
                face.mFaceErrorCode |= 0x400;
            }

            // 遮挡
            if(occflag_ == 1){
                face.mFaceErrorCode |= 0x800;
            }
            // 运动模糊
            if(motion_blur_ == 1){
                face.mFaceErrorCode |= 0x10000;
            }
            // 非活体，按trackId累计连续失败次数
            if(liveness_ == 0){
                // Each failing frame sets the liveness bit, adds to the total and extends this
                // track's run.
                face.mFaceErrorCode |= 0x4000;
                livenessFailCount++;
                failCountByTrack.put(face.trackId,++count);
            }else{
                failCountByTrack.put(face.trackId,0);
            }
            // The score test is inclusive: in strict mode a score of exactly 0.9 is still flagged.
            float minValue=params.strictQuality?0.9f:0.5f;
            if(quality_score<=minValue){
                face.mFaceErrorCode |= 0x100000;
            }

            // Example: liveness 0 on three frames in a row for one track gives count 1, 2, 3,
            // reaching the limit on the third; the success log prints only for a face with no
            // flags at all.
            if(count>=3){
                face.mFaceErrorCode |= 0x4000;
            }else if(face.mFaceErrorCode ==0){
                DebugLog.logAlways("gooooooooooooooooooooooooooooooood 得分：：："+quality_score);
            }

        }
        // Returns 0 whenever results were decoded, even if every face was flagged; the outcome is
        // in each face's flags.
        return 0;
    }


    /**
     * Frees the native module, then, on the first call only, dispatches the total liveness
     * failures divided by MAX_FRAME_COUNT.
     */
    public void release() {
        if (quality != null) {
            quality.Release();
            quality = null;
        }
        if (!reported) {
            EventDispatcher.dispatch("faceFaceCount", String.valueOf(livenessFailCount / MAX_FRAME_COUNT));
            reported = true;
        }
    }

}
