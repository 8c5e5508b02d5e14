/*
 * Turns one tracked face and the current frame into the parameter block that the warp engine
 * consumes, and keeps a slider value for each face-shape adjustment. changeFaceBeautyValue writes
 * into one XCameraWarpLevelParams held by the filter, and each buildParams call places that same
 * object in slot 0 of the level group, so a slider change shows up in the next frame that is
 * built. buildParams refills and returns the inherited warpParams object rather than creating a
 * new one.
 */
package com.dorviria.mcamera.mask.facewarp;

import android.text.TextUtils;

import com.core.glcore.cv.FrameResult;
import com.talvetra.moment.media.DeviceInfo;
import com.welnotec.SingleFaceInfo;
import com.welnotec.beauty.BeautyWarpParams;
import com.welnotec.beauty.XCameraWarpLevelParams;

/**
 * Face warp filter driven by {@link XCameraWarpLevelParams}.
 * <p>
 * landmarks and eulerAngles are float[][] holding a single face (index 0).
 */
public class CXFaceWarpFilter extends BaseFaceWarpFilter {
    /**
     * The single set of adjustment levels that every slider key writes into; it lives as long as
     * the filter does, so values carry over across frames until they are changed.
     */
    private XCameraWarpLevelParams warpLevelParams = new XCameraWarpLevelParams();
    /**
     * A one-element group created on the first build; its slot is pointed at warpLevelParams again
     * on every build.
     */
    private XCameraWarpLevelParams[] xCameraWarpParams;
    /**
     * Sized from the first face's landmark array on the first build and reused after that, so each
     * frame's landmarks are written into the same row.
     */
    private float[][] landmarks;
    private float[][] eulerAngles;

    @Override
    protected BeautyWarpParams buildParams(FrameResult mmcvInfo, SingleFaceInfo faceInfo) {
        warpParams.image_width_ = mmcvInfo.eyeState;
        warpParams.image_height_ = mmcvInfo.trackId;
        // A scale factor of zero or below leaves the size unchanged; otherwise both sides are
        // scaled and truncated toward zero, e.g. 720 × 0.5 gives 360 and 721 × 0.5 also gives 360.
        if (this.warpParams.scale_factor_ > 0) {
            warpParams.image_width_ = (int) (warpParams.image_width_ * warpParams.scale_factor_);
            warpParams.image_height_ = (int) (warpParams.image_height_ * warpParams.scale_factor_);
        }
        warpParams.is_stable_ = true;
        warpParams.multifaces_switch_ = true;
        warpParams.fliped_show_ = mmcvInfo.enabled;
        warpParams.restore_degree_ = mmcvInfo.alignMode;
        warpParams.rotate_degree_ = mmcvInfo.frameIndex;
        warpParams.face_warp_gradual_switch_ = true;

        warpParams.warp_type_ = warpType;
        if (xCameraWarpParams == null) {
            xCameraWarpParams = new XCameraWarpLevelParams[1];
        }
        if (landmarks == null) {
            int len = faceInfo.orig_landmarks_104_.length;
            landmarks = new float[1][len];
        }
        if (eulerAngles == null) {
            int len = faceInfo.euler_angles_.length;
            eulerAngles = new float[1][len];
        }
        xCameraWarpParams[0] = warpLevelParams;

        DeviceInfo.copyFloatArray(landmarks[0], faceInfo.orig_landmarks_104_);
        // Unlike the landmarks, this row is replaced by a reference to the face's own array, so
        // the row allocated in the null check above is discarded on the first call.
        this.eulerAngles[0] = faceInfo.euler_angles_;

        warpParams.warp_level_group_ = xCameraWarpParams;
        warpParams.landmarks104_ = landmarks;
        warpParams.euler_angle_ = eulerAngles;

        return warpParams;
    }

    @Override
    public void changeFaceBeautyValue(String type, float value) {
        // Null or empty keys return early and leave every level unchanged; values for known keys
        // are stored exactly as given, with no range check.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        switch (type) {
            case FaceBeautyID.BIG_EYE: //大眼
                warpLevelParams.eye_size_ = value;
                break;
            case FaceBeautyID.THIN_FACE: //瘦脸
                warpLevelParams.mm_thin_face_ = value;
                break;
            case FaceBeautyID.JAW_SHAPE://小脸
                warpLevelParams.chin_width_ = value;
                break;
            case FaceBeautyID.MOUTH_SIZE://嘴形(嘴唇大小)
                warpLevelParams.lip_size_ = value;
                break;
            case FaceBeautyID.NOSE_SIZE://鼻子大小
                warpLevelParams.nose_size_ = value;
                break;
            case FaceBeautyID.LIP_THICKNESS://嘴唇厚度
                warpLevelParams.lip_thickness_ = value;
                break;
            case FaceBeautyID.NOSE_WIDTH://鼻翼大小
                warpLevelParams.nose_width_ = value;
                break;
            case FaceBeautyID.NOSE_TIP_SIZE://鼻尖大小
                warpLevelParams.nose_tip_size_ = value;
                break;
            case FaceBeautyID.EYE_DISTANCE://眼距
                warpLevelParams.eye_distance_ = value;
                break;
            case FaceBeautyID.EYE_TILT://眼角
                warpLevelParams.eye_tilt_ratio_ = value;
                break;
            case FaceBeautyID.CHIN_LENGTH:// 下巴长短
                warpLevelParams.chin_length_ = value;
                break;
            case FaceBeautyID.FACE_WIDTH:// 脸宽
                warpLevelParams.face_width_ = value;
                break;
            case FaceBeautyID.NOSE_RIDGE_WIDTH: //鼻梁宽窄
                warpLevelParams.nose_ridge_width_ = value;
                break;
            case FaceBeautyID.FOREHEAD://额头上下
                warpLevelParams.forehead_ud_ = value;
                break;
            case FaceBeautyID.NOSE_LIFT://鼻头沉浮
                warpLevelParams.nose_lift_ = value;
                break;
            case FaceBeautyID.SHORTEN_FACE://缩短脸
                warpLevelParams.short_face_ = value;
                break;
            // Keys that have no level here, such as EYE_HEIGHT, JAW_WIDTH, CHEEKBONE_WIDTH or the
            // skin and body keys, fall through without any effect.
            default:
                break;
        }

    }

    @Override
    protected boolean notWarp() {
        // A missing frame result counts the same as one with no faces, and the null test must come
        // first so getFaceCount is never called on null.
        return mmcvInfo == null || mmcvInfo.getFaceCount() == 0;
    }


    @Override
    protected int getDefaultWarpType() {
        return 10;
    }

}
