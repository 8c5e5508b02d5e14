package com.talvetra.doki.media.entity;

/**
 * Strengths of the face beauty adjustments, each 0 when off.
 */
public class FaceBeautyParams extends com.welnotec.beauty.XCameraWarpLevelParams {

    public float getEyeHeight() {
        return eyeHeight;
    }

    public void setEyeHeight(float value) {
        eyeHeight = value;
    }

    public float getEyeSparkle() {
        return eyeSparkle;
    }

    public void setEyeSparkle(float value) {
        eyeSparkle = value;
    }

    public float getEye_lids() {
        return eye_lids;
    }

    public void setEye_lids(float value) {
        eye_lids = value;
    }

    public float getEyesAreaAmount() {
        return eyesAreaAmount;
    }

    public void setEyesAreaAmount(float value) {
        eyesAreaAmount = value;
    }

    public float getFaceIllumination() {
        return faceIllumination;
    }

    public void setFaceIllumination(float value) {
        faceIllumination = value;
    }

    public float getNasolabialFoldsAmount() {
        return nasolabialFoldsAmount;
    }

    public void setNasolabialFoldsAmount(float value) {
        nasolabialFoldsAmount = value;
    }

    public float getSkin_smooth() {
        return skin_smooth;
    }

    public void setSkin_smooth(float value) {
        skin_smooth = value;
    }

    public float getSkin_whitening() {
        return skin_whitening;
    }

    public void setSkin_whitening(float value) {
        skin_whitening = value;
    }

    public float getTeeth_whiten() {
        return teeth_whiten;
    }

    public void setTeeth_whiten(float value) {
        teeth_whiten = value;
    }

    /**
     * Turns every adjustment off.
     */
    public void reset() {
        chin_length_ = 0f;
        chin_width_ = 0f;
        eye_distance_ = 0f;
        eye_size_ = 0f;
        eye_tilt_ratio_ = 0f;
        face_width_ = 0f;
        forehead_ud_ = 0f;
        lip_size_ = 0f;
        lip_thickness_ = 0f;
        mm_thin_face_ = 0f;
        nose_lift_ = 0f;
        nose_ridge_width_ = 0f;
        nose_size_ = 0f;
        nose_tip_size_ = 0f;
        nose_width_ = 0f;
        short_face_ = 0f;
        eyeHeight = 0f;
        eyeSparkle = 0f;
        eye_lids = 0f;
        eyesAreaAmount = 0f;
        faceIllumination = 0f;
        nasolabialFoldsAmount = 0f;
        skin_smooth = 0f;
        skin_whitening = 0f;
        teeth_whiten = 0f;
    }
}
