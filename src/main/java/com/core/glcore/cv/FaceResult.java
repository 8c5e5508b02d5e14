/*
 * Wraps one face's SingleFaceInfo and its optional FaceAttribute and exposes their fields through
 * getters that read them directly, so each array getter returns the stored array itself, not a
 * copy. FrameResult.populateFaces builds one of these per face. It always sets the info but sets
 * the attribute only when the frame has an attribute array, so getters that read faceAttribute
 * throw a NullPointerException when it was never set. clone builds a new result through
 * ArrayUtils.bunshin and MMCvInfoHelper.clone, and FrameResult.clone uses it for each face.
 */
package com.core.glcore.cv;

import androidx.annotation.NonNull;

import com.core.glcore.util.ArrayUtils;
import com.core.glcore.util.MMCvInfoHelper;
import com.welnotec.SingleFaceInfo;
import com.welnotec.videoprocessor.FaceAttribute;

/**
 * 人脸分析结果
 * 包含人脸信息、关键点、属性等
 *
 */
public class FaceResult implements Cloneable {

    /**
     * 人脸基本信息
     */
    private SingleFaceInfo faceInfo;

    /**
     * 人脸属性信息
     */
    private FaceAttribute faceAttribute;

    // === 基本人脸信息 ===

    /**
     * 获取旋转向量
     */
    public float[] getRotationVector() {
        // Throws a NullPointerException if setFaceInfo was never called; every faceInfo getter
        // shares this.
        return faceInfo.rotation_vector_;
    }

    /**
     * 获取肤色阈值
     */
    public int[] getSkinThreshold() {
        // Reads faceAttribute, which stays null when populateFaces found no attribute array.
        return faceAttribute.skin_threshold_;
    }

    /**
     * 获取跟踪ID
     */
    public int getTrackingId() {
        return faceInfo.tracking_id_;
    }

    /**
     * 获取平移向量
     */
    public float[] getTranslationVector() {
        return faceInfo.translation_vector_;
    }

    // === 关键点信息 ===

    /**
     * 获取Warped 104个关键点
     */
    public float[] getWarpedLandmarks104() {
        // Returns the attribute's own array; after populateFaces with a non-zero argument the same
        // array can also be returned by getLandmarks104.
        return faceAttribute.warped_landmarks104_;
    }

    /**
     * 获取Warped 68个关键点
     */
    public float[] getWarpedLandmarks68() {
        return faceAttribute.warped_landmarks68_;
    }

    /**
     * 获取Warped 96个关键点
     */
    public float[] getWarpedLandmarks96() {
        return faceAttribute.warped_landmarks96_;
    }

    // === 质量和特征信息 ===

    /**
     * 获取特征质量
     */
    public int getFeaturesQuality() {
        return faceInfo.features_quality_;
    }

    /**
     * 获取人脸质量
     */
    public int getQuality() {
        return faceInfo.quality_;
    }

    /**
     * 设置人脸属性信息
     *
     * @param faceAttribute 人脸属性
     */
    public void setFaceAttribute(FaceAttribute faceAttribute) {
        // Kept by reference; in populateFaces this is the same object as the VideoInfo's
        // faces_attributes_ entry, so writes through this result show up there.
        this.faceAttribute = faceAttribute;
    }

    /**
     * 设置人脸基本信息
     *
     * @param faceInfo 人脸基本信息
     */
    public void setFaceInfo(SingleFaceInfo faceInfo) {
        // Kept by reference; populateFaces passes the VideoInfo's own SingleFaceInfo, which it
        // also edits in place.
        this.faceInfo = faceInfo;
    }

    /**
     * 设置Warped 104个关键点
     */
    public void setWarpedLandmarks104(float[] warpedLandmarks104) {
        // Requires a non-null faceAttribute and writes into that shared object, replacing the
        // array for every holder of it.
        faceAttribute.warped_landmarks104_ = warpedLandmarks104;
    }

    /**
     * 克隆方法
     */
    @NonNull
    @Override
    protected FaceResult clone() {
        FaceResult clone = new FaceResult();
        // A null attribute stays null in the copy.
        if (faceAttribute != null) {
            clone.faceAttribute = new FaceAttribute();
            // Each landmark and threshold array goes through ArrayUtils.bunshin, while the eye
            // probabilities and expression are copied as values; FaceAttribute fields not listed
            // here keep whatever a new FaceAttribute holds.
            clone.faceAttribute.skin_threshold_ = ArrayUtils.bunshin(faceAttribute.skin_threshold_);
            clone.faceAttribute.warped_landmarks68_ = ArrayUtils.bunshin(faceAttribute.warped_landmarks68_);
            clone.faceAttribute.warped_landmarks96_ = ArrayUtils.bunshin(faceAttribute.warped_landmarks96_);
            clone.faceAttribute.warped_landmarks104_ = ArrayUtils.bunshin(faceAttribute.warped_landmarks104_);
            clone.faceAttribute.warped_landmarks240_ = ArrayUtils.bunshin(faceAttribute.warped_landmarks240_);
            clone.faceAttribute.warped_landmarks106_ = ArrayUtils.bunshin(faceAttribute.warped_landmarks106_);
            clone.faceAttribute.left_eye_close_prob_ = faceAttribute.left_eye_close_prob_;
            clone.faceAttribute.right_eye_close_prob_ = faceAttribute.right_eye_close_prob_;
            clone.faceAttribute.expression_ = faceAttribute.expression_;
        }
        // faceInfo is passed to MMCvInfoHelper.clone even when null.
        clone.faceInfo = MMCvInfoHelper.clone(faceInfo);
        return clone;
    }

    /**
     * 获取相机矩阵
     */
    public float[] getCameraMatrix() {
        return faceInfo.camera_matrix_;
    }

    /**
     * 获取欧拉角
     */
    public float[] getEulerAngles() {
        return faceInfo.euler_angles_;
    }

    /**
     * 获取表情
     */
    public int getExpression() {
        // Reads faceAttribute and so needs setFaceAttribute first, like the eye probability
        // getters.
        return faceAttribute.expression_;
    }

    /**
     * 获取人脸概率
     */
    public float getFaceProb() {
        return faceInfo.face_prob_;
    }

    /**
     * 获取人脸矩形
     */
    public float[] getFaceRect() {
        return faceInfo.face_rect_;
    }

    /**
     * 获取人脸旋转角度（2D）
     */
    public float getFaceRotateDegree2d() {
        return faceInfo.face_rotate_degree_2d_;
    }

    /**
     * 获取特征
     */
    public byte[] getFeatures() {
        return faceInfo.features_;
    }

    /**
     * 获取104个关键点
     */
    public float[] getLandmarks104() {
        // After populateFaces with a non-zero argument, this can hold the warped 104 points from
        // the attribute instead of the detector's.
        return faceInfo.landmarks_104_;
    }

    /**
     * 获取240个关键点
     */
    public float[] getLandmarks240() {
        return faceInfo.landmarks_240_;
    }

    /**
     * 获取68个关键点
     */
    public float[] getLandmarks68() {
        // Same replacement rule as getLandmarks104: a non-zero populateFaces swaps in
        // warped_landmarks68_ when present.
        return faceInfo.landmarks_68_;
    }

    /**
     * 获取96个关键点
     */
    public float[] getLandmarks96() {
        return faceInfo.landmarks_96_;
    }

    /**
     * 获取左眼闭合概率
     */
    public float getLeftEyeCloseProb() {
        return faceAttribute.left_eye_close_prob_;
    }

    /**
     * 获取模型视图矩阵
     */
    public float[] getModelviewMatrix() {
        return faceInfo.modelview_matrix_;
    }

    /**
     * 获取原始人脸矩形
     */
    public float[] getOrigFaceRect() {
        return faceInfo.orig_face_rect_;
    }

    /**
     * 获取原始人脸旋转角度（2D）
     */
    public float getOrigFaceRotateDegree2d() {
        return faceInfo.orig_face_rotate_degree_2d_;
    }

    /**
     * 获取原始222个关键点
     */
    public float[] getOrigLandmarks222() {
        return faceInfo.orig_landmarks_222_;
    }

    /**
     * 获取原始104个关键点
     */
    public float[] getOrigLandmarks104() {
        // populateFaces sets this to landmarks_104_ before any warped swap, so it holds the
        // pre-swap points of that call.
        return faceInfo.orig_landmarks_104_;
    }

    /**
     * 获取原始68个关键点
     */
    public float[] getOrigLandmarks68() {
        return faceInfo.orig_landmarks_68_;
    }

    /**
     * 获取原始96个关键点
     */
    public float[] getOrigLandmarks96() {
        return faceInfo.orig_landmarks_96_;
    }

    /**
     * 获取投影矩阵
     */
    public float[] getProjectionMatrix() {
        // FrameResult.getProjectionMatrices collects projection_matrix_opengl_, the array behind
        // getProjectionMatrixOpengl, not this one.
        return faceInfo.projection_matrix_;
    }

    /**
     * 获取OpenGL投影矩阵
     */
    public float[] getProjectionMatrixOpengl() {
        return faceInfo.projection_matrix_opengl_;
    }

    /**
     * 获取右眼闭合概率
     */
    public float getRightEyeCloseProb() {
        return faceAttribute.right_eye_close_prob_;
    }

    /**
     * 获取旋转矩阵
     */
    public float[] getRotationMatrix() {
        return faceInfo.rotation_matrix_;
    }
}
