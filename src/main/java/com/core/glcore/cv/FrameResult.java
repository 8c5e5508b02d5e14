/*
 * Carries what is known about one processed frame: the detector's VideoInfo, optional FacerigV3
 * and body results, image data and per-frame flags. populateFaces turns videoInfo.facesinfo_ into
 * the FaceResult list and the per-face matrix, rectangle, landmark and feature arrays. These
 * derived fields reflect videoInfo only as of the last populateFaces or updateFaces call, and
 * setVideoInfo does not redo it. The warp point setters write both a field here and the current
 * videoInfo, so they must follow any videoInfo replacement. clone rebuilds arrays through
 * ArrayUtils.bunshin, and reset readies an instance for reuse.
 */
package com.core.glcore.cv;

import androidx.annotation.NonNull;

import com.core.glcore.util.ArrayUtils;
import com.core.glcore.util.BodyLandData;
import com.core.glcore.util.MMCvInfoHelper;
import com.welnotec.FacesInfo;
import com.welnotec.SingleFaceInfo;
import com.welnotec.beauty.BodyWarpInfo;
import com.welnotec.videoprocessor.FaceAttribute;
import com.welnotec.videoprocessor.VideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 综合分析结果
 * 聚合式的帧分析数据容器
 *
 */
public class FrameResult implements Cloneable {
    public boolean enabled = false;
    public int frameIndex = 0;
    public int alignMode = 0;
    public int landmarkMode = 0;
    public int eyeState = 0;
    public int trackId = 0;
    public byte[] imageData;
    /**
     * Set with setFacerigResult, which also switches videoInfo to the result's own.
     */
    public FacerigResult facerigResult;

    /**
     * VideoInfo 对象,存储 MMCv 返回的原始人脸数据
     */
    public VideoInfo videoInfo = new VideoInfo();


    /**
     * Starts true, and reset puts it back to true.
     */
    public boolean ready = true;

    public boolean processed = false;


    /**
     * The per-face arrays below are null until populateFaces runs with faces. They then hold one
     * row per facesinfo_ entry, and each row is the face's own array, not a copy.
     */
    float[][] modelviewMatrices;
    float[][] projectionMatrices;
    /**
     * Kept in step with videoInfo.src_warp_points_ by setSrcWarpPoints, and re-read from videoInfo
     * by populateFaces.
     */
    public float[] srcWarpPoints;
    public float[] dstWarpPoints;
    float[][] faceRects;
    float[][] origLandmarks96;
    float[][] landmarks96;
    float[][] origFaceRects;
    /**
     * Stays null unless some face has features_quality_ 1 with non-empty features_.
     */
    byte[][] featuresPerFace;
    private byte[] features;
    /**
     * Index i matches facesinfo_[i]; the list is rebuilt from scratch on each populateFaces.
     */
    private List<FaceResult> faceResults = new ArrayList<>();

    public void setBodyWarpInfo(BodyWarpInfo bodyWarpInfo) {
        this.bodyWarpInfo = bodyWarpInfo;
    }

    /**
     * hasWarpPoints checks only this object's arrays, not srcWarpPoints or dstWarpPoints.
     */
    public BodyWarpInfo bodyWarpInfo;
    public BodyLandData bodyLandData;

    public void setBodyLandData(BodyLandData bodyLandData) {
        this.bodyLandData = bodyLandData;
    }

    /**
     * reset leaves this value as it was, and clone does not carry it, so a clone starts at 17.
     */
    private int landmarkCount = 17;

    public void setFrameIndex(int frameIndex) {
        this.frameIndex = frameIndex;
    }

    /**
     * 设置关键点数量
     */
    public void  setLandmarkCount(int count) {
        this.landmarkCount = count;
    }

    public void setLandmarkMode(int mode) {
        this.landmarkMode = mode;
    }

    public void setDstWarpPoints(float[] dstWarpPoints) {
        this.dstWarpPoints = dstWarpPoints;
        // Mirrored into the current videoInfo so a later populateFaces reads the same array back;
        // a videoInfo swapped in afterwards drops it.
        videoInfo.dst_warp_points_ = dstWarpPoints;
    }

    public void setFeatures(byte[] features) {
        this.features = features;
    }

    public void setImageData(byte[] imageData) {
        this.imageData = imageData;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTrackId(int trackId) {
        this.trackId = trackId;
    }

    /**
     * Starts at -1, is copied by clone and is not touched by reset.
     */
    public float confidence = -1.0f;

    public void setAlignMode(int alignMode) {
        this.alignMode = alignMode;
    }

    public void setFacerigResult(FacerigResult facerigResult) {
        this.facerigResult = facerigResult;
        // A null result, or one without videoInfo, is stored but leaves the current videoInfo and
        // face arrays as they are.
        if (facerigResult != null && facerigResult.videoInfo != null) {
            this.videoInfo = facerigResult.videoInfo;
            // Rebuilds with argument 0, so the detector landmarks are kept, not the warped ones.
            updateFaces();
        }
    }

    public void setSrcWarpPoints(float[] srcWarpPoints) {
        this.srcWarpPoints = srcWarpPoints;
        videoInfo.src_warp_points_ = srcWarpPoints;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        // Replaces the reference only; call updateFaces or populateFaces afterwards for the face
        // fields to follow.
        this.videoInfo = videoInfo;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setEyeState(int eyeState) {
        this.eyeState = eyeState;
    }

    public void updateFaces() {
        populateFaces(0);
    }

    /**
     * 填充人脸数据到各种数组字段
     * 用途：在检测到人脸后，将 videoInfo 中的数据填充到 modelviewMatrices、projectionMatrices、faceRects 等字段
     * 注意：此方法会从 videoInfo.facesinfo_ 中读取数据并填充到相应的数组中
     */
    public void populateFaces(int isBodyCount) {
        // The list is cleared first, but when videoInfo or facesinfo_ is null the per-face arrays
        // and featuresPerFace keep what the last populated frame left.
        faceResults.clear();
        if (this.videoInfo != null && this.videoInfo.facesinfo_ != null) {

            int faceCount = this.videoInfo.facesinfo_.length;


            // Each row is replaced inside the loop by the face's own array, so these inner lengths
            // of 16 and 4 do not survive.
            this.modelviewMatrices = new float[faceCount][16];
            this.projectionMatrices = new float[faceCount][16];
            this.faceRects = new float[faceCount][4];
            this.origLandmarks96 = new float[faceCount][4];
            this.landmarks96 = new float[faceCount][4];
            this.origFaceRects = new float[faceCount][4];
            // Reset on every call with faces and created lazily in the loop below.
            this.featuresPerFace = null;

            // 同步 warp 点字段
            this.srcWarpPoints = videoInfo.src_warp_points_;
            // Re-read from videoInfo, overriding what setSrcWarpPoints or setDstWarpPoints stored
            // if videoInfo has changed since.
            this.dstWarpPoints = videoInfo.dst_warp_points_;

            for (int i = 0; i < faceCount; i++) {
                FaceResult faceResult = new FaceResult();
                SingleFaceInfo faceInfo = this.videoInfo.facesinfo_[i];
                faceResult.setFaceInfo(faceInfo);

                FaceAttribute[] faces_attributes_ = this.videoInfo.faces_attributes_;
                // When this array is non-empty it must have an entry for every face, since index i
                // is read from it directly.
                if (faces_attributes_ != null && faces_attributes_.length > 0) {
                    FaceAttribute attr = faces_attributes_[i];
                    faceResult.setFaceAttribute(attr);
                }

                faceResults.add(i, faceResult);

                this.modelviewMatrices[i] = faceInfo.modelview_matrix_;
                this.projectionMatrices[i] = faceInfo.projection_matrix_opengl_;
                this.faceRects[i] = faceInfo.face_rect_;
                this.origLandmarks96[i] = faceInfo.orig_landmarks_96_;
                this.origFaceRects[i] = faceInfo.orig_face_rect_;
                // Saves the current 104 points before the warped swap below. The SingleFaceInfo is
                // edited in place, so calling populateFaces(1) twice copies the already swapped
                // points into orig_landmarks_104_ on the second call.
                faceInfo.orig_landmarks_104_ = faceInfo.landmarks_104_;
                // A non-zero argument replaces the face landmarks with the warped ones. It
                // is skipped when the face has no attribute entry.
                if (isBodyCount != 0 && faces_attributes_ != null && i < faces_attributes_.length) {
                    // Each set is swapped only when its warped array exists, so a face can end up
                    // mixing warped 68 points with detector 96 points.
                    if (faces_attributes_[i].warped_landmarks68_ != null) {
                        faceInfo.landmarks_68_ = faces_attributes_[i].warped_landmarks68_;
                    }
                    if (faces_attributes_[i].warped_landmarks96_ != null) {
                        faceInfo.landmarks_96_ = faces_attributes_[i].warped_landmarks96_;
                    }
                    if (faces_attributes_[i].warped_landmarks104_ != null) {
                        faceInfo.landmarks_104_ = faces_attributes_[i].warped_landmarks104_;
                    }
                }
                // Read after the swap, so with a non-zero argument landmarks96 holds warped
                // points, while origLandmarks96, taken from orig_landmarks_96_, is unaffected.
                this.landmarks96[i] = faceInfo.landmarks_96_;

                // Example: two faces with quality 0 and 1, both with features, give
                // featuresPerFace {null, features of face 1}.
                if (faceInfo.features_quality_ == 1) {
                    if (faceInfo.features_ != null && faceInfo.features_.length > 0) {
                        // Created only when some face has quality 1 and features; other slots stay
                        // null. The array is rebuilt on each call with faces.
                        if (this.featuresPerFace == null) {
                            this.featuresPerFace = new byte[faceCount][];
                        }
                        this.featuresPerFace[i] = faceInfo.features_;
                    }
                }
            }
        }
    }

    /**
     * 克隆方法
     */
    @Override
    @NonNull
    public FrameResult clone() {
        FrameResult clone = new FrameResult();
        clone.enabled = this.enabled;
        clone.frameIndex = this.frameIndex;
        clone.alignMode = this.alignMode;
        clone.landmarkMode = this.landmarkMode;
        clone.eyeState = this.eyeState;
        clone.trackId = this.trackId;
        clone.imageData = ArrayUtils.bunshin(this.imageData);
        clone.features = ArrayUtils.bunshin(this.features);

        if (this.facerigResult != null) {
            clone.facerigResult = this.facerigResult.clone();
        }

        clone.videoInfo = MMCvInfoHelper.clone(this.videoInfo);
        // bodyLandData is shared with the source, not copied.
        clone.bodyLandData = this.bodyLandData;
        if (this.bodyWarpInfo != null) {
            // Only the two warp arrays are carried into the new BodyWarpInfo.
            clone.bodyWarpInfo = new BodyWarpInfo();
            clone.bodyWarpInfo.dst_warp_points_ = ArrayUtils.bunshin(this.bodyWarpInfo.dst_warp_points_);
            clone.bodyWarpInfo.src_warp_points_ = ArrayUtils.bunshin(this.bodyWarpInfo.src_warp_points_);
        }
        if (faceResults != null) {
            // Each FaceResult is cloned from this frame's objects; the clone does not rerun
            // populateFaces over its new videoInfo.
            clone.faceResults = new ArrayList<>(this.faceResults.size());
            if (faceResults.size() != 0) {
                for (FaceResult faceResult : faceResults) {
                    clone.faceResults.add(faceResult.clone());
                }
            }
        }

        // The row lengths passed match those populateFaces allocates: 16 for matrices, 4 for
        // rectangles and landmarks.
        clone.modelviewMatrices = ArrayUtils.bunshin(this.modelviewMatrices, 16);
        clone.projectionMatrices = ArrayUtils.bunshin(this.projectionMatrices, 16);
        clone.srcWarpPoints = ArrayUtils.bunshin(this.srcWarpPoints);
        clone.dstWarpPoints = ArrayUtils.bunshin(this.dstWarpPoints);
        clone.faceRects = ArrayUtils.bunshin(this.faceRects, 4);
        clone.origLandmarks96 = ArrayUtils.bunshin(this.origLandmarks96, 4);
        clone.landmarks96 = ArrayUtils.bunshin(this.landmarks96, 4);
        clone.origFaceRects = ArrayUtils.bunshin(this.origFaceRects, 4);


        // featuresPerFace is rebuilt from every face, not only quality-1 ones. With qualities 0
        // and 1 the source may hold {null, b}, while the clone's first slot comes from face 0's
        // features_. With no faces in videoInfo the clone keeps null.
        FacesInfo vi = this.videoInfo;
        if (vi != null && vi.facesinfo_ != null) {
            int faceCount = vi.facesinfo_.length;
            clone.featuresPerFace = new byte[faceCount][];
            for (int i = 0; i < faceCount; i++) {
                SingleFaceInfo faceInfo = this.videoInfo.facesinfo_[i];
                clone.featuresPerFace[i] = ArrayUtils.bunshin(faceInfo.features_);
            }
        }

        clone.ready = this.ready;
        clone.confidence = this.confidence;
        clone.processed = this.processed;
        clone.detectType = this.detectType;
        clone.imageWidth = this.imageWidth;
        clone.imageHeight = this.imageHeight;
        clone.mirrored = this.mirrored;
        clone.bgColor = this.bgColor;
        clone.rotateDegree = this.rotateDegree;
        // landmarkCount and isEnabled are not copied, so the clone has 17 and null.
        clone.restoreDegree = this.restoreDegree;

        return clone;
    }


    public BodyLandData getBodyLandData() {
        return bodyLandData;
    }

    public BodyWarpInfo getBodyWarpInfo() {
        return bodyWarpInfo;
    }

    /**
     * 获取关键点数量
     */
    public int getLandmarkCount() {
        return landmarkCount;
    }

    /**
     * 获取目标 warp 点坐标
     *
     * @return 目标坐标数组，无数据时返回null
     */
    public float[] getDstWarpPoints() {
        return dstWarpPoints;
    }

    /**
     * 获取各人脸的模型视图矩阵
     **/
    public float[][] getModelviewMatrices() {
        return modelviewMatrices;
    }

    /**
     * 获取各人脸的 OpenGL 投影矩阵
     **/
    public float[][] getProjectionMatrices() {
        return projectionMatrices;
    }

    /**
     * 获取各人脸矩形
     **/
    public float[][] getFaceRects() {
        return faceRects;
    }

    /**
     * 获取特征数据
     *
     * @return 特征数据，无特征时返回null
     */
    public byte[] getFeatures() {
        return features;
    }

    /**
     * 获取各人脸特征数据
     *
     * @return i索引对应人脸的特征数据，无特征时返回null
     */
    public byte[][] getFeaturesPerFace() {
        return featuresPerFace;
    }

    public int getTrackId() {
        return trackId;
    }

    public float[][] getLandmarks96() {
        return landmarks96;
    }

    public int getFaceCount() {
        // Reads videoInfo directly, so it can differ from faceResults.size() before populateFaces
        // runs, and videoInfo must be non-null.
        if (videoInfo.facesinfo_ != null)
            return videoInfo.facesinfo_.length;
        return 0;
    }

    /**
     * 获取各人脸原始矩形
     **/
    public float[][] getOrigFaceRects() {
        return origFaceRects;
    }

    /**
     * 获取各人脸原始 96 点关键点
     **/
    public float[][] getOrigLandmarks96() {
        return origLandmarks96;
    }

    /**
     * 获取 FacerigV3 结果
     **/
    public FacerigResult getFacerigResult() {
        return facerigResult;
    }


    /**
     * 获取源 warp 点坐标
     *
     * @return 源坐标数组，无数据时返回null
     */
    public float[] getSrcWarpPoints() {
        return srcWarpPoints;
    }

    /**
     * 获取 MMCv 原生的视频分析结果
     ***/
    public VideoInfo getVideoInfo() {
        return videoInfo;
    }


    /**
     * 获取闭眼字段
     **/
    public int getEyeState() {
        return eyeState;
    }

    /**
     * 判断是否带有warp点
     *
     * @return 是否有warp点数据
     */
    public boolean hasWarpPoints() {
        if (bodyWarpInfo == null) return false;
        return bodyWarpInfo.src_warp_points_ != null && bodyWarpInfo.dst_warp_points_ != null;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * 获取指定索引的人脸结果
     * 如果索引超出已加载的人脸数量，返回 0 索引的人脸
     *
     * @param index 人脸索引
     * @return 指定索引的人脸结果，如果无效则返回 0 索引的人脸，如果 faceResults 为空返回 null
     */
    public FaceResult getFaceResult(int index) {
        // Any index at or past the size falls back to 0: with two faces, index 5 returns face 0. A
        // negative index passes this check and makes get throw IndexOutOfBoundsException when
        // faces exist.
        if (index >= faceResults.size()) {
            index = 0;
        }
        if (faceResults.size() > 0)
            return faceResults.get(index);
        return null;
    }

    public Object isEnabled;

    /**
     * These private fields have no getter here; within this class only clone reads them.
     */
    private int detectType;
    public int imageWidth;
    public int imageHeight;
    private boolean mirrored;
    private int bgColor;
    private int rotateDegree;
    private int restoreDegree;

    /**
     * The detector's output for this frame: it writes into videoInfo.
     */
    public VideoInfo getProcessResult() {
        return videoInfo;
    }

    public void setDetectType(int detectType) {
        this.detectType = detectType;
    }

    public void setWidth(int width) {
        this.imageWidth = width;
    }

    public void setHeight(int height) {
        this.imageHeight = height;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    /**
     * Clears what the last frame left, so a reused result starts empty.
     */
    public void reset() {
        // Not cleared here: features, the per-face arrays, featuresPerFace, alignMode,
        // landmarkMode, eyeState, trackId, confidence, landmarkCount and the detect, mirror, color
        // and rotation fields.
        enabled = false;
        frameIndex = 0;
        processed = false;
        ready = true;
        imageData = null;
        facerigResult = null;
        // A new VideoInfo is made instead of clearing the old one, so a FacerigResult that shared
        // the old object keeps its data.
        videoInfo = new VideoInfo();
        srcWarpPoints = null;
        dstWarpPoints = null;
        bodyWarpInfo = null;
        bodyLandData = null;
        faceResults.clear();
        imageWidth = 0;
        imageHeight = 0;
    }

    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    public void setRotateDegree(int rotateDegree) {
        this.rotateDegree = rotateDegree;
    }

    public void setRestoreDegree(int restoreDegree) {
        this.restoreDegree = restoreDegree;
    }
}
