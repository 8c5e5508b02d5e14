// @gen
package com.talvetra.doki.media.entity;

public class FaceBeautyParams {
    public Object chin_length_;
    public Object chin_width_;
    public Object eye_distance_;
    public Object eye_size_;
    public Object eye_tilt_ratio_;
    public Object face_width_;
    public Object forehead_ud_;
    public Object lip_size_;
    public Object lip_thickness_;
    public Object mm_thin_face_;
    public Object nose_lift_;
    public Object nose_ridge_width_;
    public Object nose_size_;
    public Object nose_tip_size_;
    public Object nose_width_;
    public Object short_face_;
    public FaceBeautyParams() {
    }
    public Object getEyeHeight() {
        return null;
    }
    public Object getEyeSparkle() {
        return null;
    }
    public Object getEye_lids() {
        return null;
    }
    public Object getEyesAreaAmount() {
        return null;
    }
    public Object getFaceIllumination() {
        return null;
    }
    public Object getNasolabialFoldsAmount() {
        return null;
    }
    public Object getSkin_smooth() {
        return null;
    }
    public Object getSkin_whitening() {
        return null;
    }
    public Object getTeeth_whiten() {
        return null;
    }
    public Object reset() {
        return null;
    }
    public Object setEyeHeight(java.lang.Object p0) {
        return null;
    }
    public Object setEyeSparkle(java.lang.Object p0) {
        return null;
    }
    public Object setEye_lids(java.lang.Object p0) {
        return null;
    }
    public Object setEyesAreaAmount(java.lang.Object p0) {
        return null;
    }
    public Object setFaceIllumination(java.lang.Object p0) {
        return null;
    }
    public Object setNasolabialFoldsAmount(java.lang.Object p0) {
        return null;
    }
    public Object setSkin_smooth(java.lang.Object p0) {
        return null;
    }
    public Object setSkin_whitening(java.lang.Object p0) {
        return null;
    }
    public Object setTeeth_whiten(java.lang.Object p0) {
        return null;
    }
}
