/*
 * Turns per-frame face landmarks into a face-warp request for ProcessorManager and writes the
 * warped landmarks back onto the frame. applyBeauty takes the first face of a FrameResult.
 * buildWarpParams fills one reused BeautyWarpParams with image size, orientation flags, and
 * landmark and Euler-angle buffers, and fillWarpLevels picks the landmarks and level values for
 * the current warpType. applyWarp then runs warpKeyPoints and, on success, copies the warp points
 * and warped landmarks back. Slider values arrive through setLevelValue and are kept either in two
 * floats or in a per-warpType XCameraWarpLevelParams map, so setWarpType should come before the
 * values meant for that type; release frees the processor and drops all stored levels.
 */
package com.talvetra.momomediaext.filter.beauty;

import android.graphics.PointF;
import android.text.TextUtils;

import com.core.glcore.cv.FrameResult;
import com.core.glcore.cv.ProcessorManager;
import com.welnotec.SingleFaceInfo;
import com.welnotec.beauty.BeautyWarpInfo;
import com.welnotec.beauty.BeautyWarpParams;
import com.welnotec.beauty.XCameraWarpLevelParams;
import com.welnotec.videoprocessor.FaceAttribute;

import java.util.HashMap;

public class BeautyWarpManager {
    /**
     * Single-row buffers handed to the warp call; each is allocated on first need, sized from that
     * frame's face, and its row 0 is then replaced every frame by the face's own arrays.
     */
    private float[][] eulerAngles;
    private float[][] warpLandmarks104;
    private float[][] warpLandmarks240;
    private float[][] warpLandmarks106;

    /**
     * Reused for every frame: buildWarpParams overwrites its fields in place, so any field a frame
     * does not set keeps the value from an earlier frame.
     */
    protected BeautyWarpParams warpParams = new BeautyWarpParams();

    /**
     * Level group sent for warp types other than 10, 103 and 104; nothing in this class writes
     * into its single XCameraWarpLevelParams, so it keeps its constructed values.
     */
    private final XCameraWarpLevelParams[] defaultLevelGroup = {new XCameraWarpLevelParams()};
    /**
     * Starts at 9, which falls into the generic branch, so setLevelValue then only records
     * thin_face and big_eye.
     */
    private int warpType = 9;
    /**
     * Holds level settings per warpType, so values set under one type are not seen after switching
     * to another; entries are created lazily by getLevelParams and setWarpType and emptied by
     * release.
     */
    private final HashMap<Integer, XCameraWarpLevelParams> levelParamsMap = new HashMap<>();
    protected BeautyWarpInfo warpInfo = new BeautyWarpInfo();
    /**
     * Written only through setFaceLevel, that is while warpType is not 10, 103 or 104, and read as
     * warp_level1_ and warp_level2_ for every type except 10.
     */
    private float thinFaceLevel;
    private float bigEyeLevel;
    /**
     * One-element arrays reused every frame; the warp params hold references to them, so the value
     * put into element 0 is what the next warp call sees.
     */
    private XCameraWarpLevelParams[] levelGroup = new XCameraWarpLevelParams[1];
    private float[] warpLevel1 = new float[1];
    private float[] warpLevel2 = new float[1];

    /**
     * Fills the shared warpParams from the frame and face and returns that same object. eyeState
     * and trackId serve as the pixel size. With a positive scale_factor_ both are scaled and
     * truncated, so 720 by 1280 at 0.5 becomes 360 by 640, while zero or a negative factor keeps
     * the full size.
     */
    private BeautyWarpParams buildWarpParams(FrameResult data, SingleFaceInfo faceInfo) {
        BeautyWarpParams param = warpParams;
        param.image_width_ = data.eyeState;
        param.image_height_ = data.trackId;
        if (warpParams.scale_factor_ > 0) {
            param.image_width_ = (int) (data.eyeState * warpParams.scale_factor_);
            param.image_height_ = (int) (data.trackId * warpParams.scale_factor_);
        }
        param.is_stable_ = true;
        param.multifaces_switch_ = true;
        param.fliped_show_ = data.enabled;
        param.restore_degree_ = data.alignMode;
        param.rotate_degree_ = data.frameIndex;
        param.face_warp_gradual_switch_ = true;

        param.warp_type_ = warpType;

        // The buffers must exist before fillWarpLevels runs, because it writes row 0 of the 104
        // buffer and, for types 103 and 104, row 0 of the 240 or 106 buffer.
        if (warpLandmarks104 == null) {
            warpLandmarks104 = new float[1][faceInfo.orig_landmarks_104_.length];
        }
        if (warpType == 103) {
            if (warpLandmarks240 == null) {
                warpLandmarks240 = new float[1][faceInfo.orig_landmarks_240_.length];
            }
        } else if (warpType == 104) {
            if (warpLandmarks106 == null) {
                warpLandmarks106 = new float[1][faceInfo.orig_landmarks_106_.length];
            }
        }
        if (eulerAngles == null) {
            eulerAngles = new float[1][faceInfo.euler_angles_.length];
        }
        fillWarpLevels(param, faceInfo);
        // Stores a reference to the face's angle array rather than copying its values into the
        // buffer.
        eulerAngles[0] = faceInfo.euler_angles_;
        param.landmarks104_ = warpLandmarks104;
        if (warpType == 103) {
            param.landmarks240_ = warpLandmarks240;
        } else if (warpType == 104) {
            param.landmarks106_ = warpLandmarks106;
        }
        param.euler_angle_ = eulerAngles;
        return param;
    }

    /**
     * Stores the two values used by the generic warp path; any other key is ignored.
     */
    private void setFaceLevel(String key, float value) {
        switch (key) {
            case "thin_face":
                thinFaceLevel = value;
                break;
            case "big_eye":
                bigEyeLevel = value;
                break;
            default:
                break;
        }
    }

    /**
     * Writes a slider value into the level params of the current warpType, creating them if
     * absent. Several keys map to differently named fields, such as jaw_shape to chin_width_ and
     * mouth_size to lip_size_; unknown keys change nothing.
     */
    private void setFeatureByName(String key, float value) {
        XCameraWarpLevelParams level = getLevelParams(warpType);
        switch (key) {
            case "big_eye":
                level.eye_size_ = value;
                break;
            case "face_width":
                level.face_width_ = value;
                break;
            case "jaw_shape":
                level.chin_width_ = value;
                break;
            case "shorten_face":
                level.short_face_ = value;
                break;
            case "thin_face":
                level.mm_thin_face_ = value;
                break;
            case "chin_length":
                level.chin_length_ = value;
                break;
            case "forehead":
                level.forehead_ud_ = value;
                break;
            case "eye_tilt":
                level.eye_tilt_ratio_ = value;
                break;
            case "eye_distance":
                level.eye_distance_ = value;
                break;
            case "nose_lift":
                level.nose_lift_ = value;
                break;
            case "nose_size":
                level.nose_size_ = value;
                break;
            case "nose_width":
                level.nose_width_ = value;
                break;
            case "nose_ridge_width":
                level.nose_ridge_width_ = value;
                break;
            case "nose_tip_size":
                level.nose_tip_size_ = value;
                break;
            case "lip_thickness":
                level.lip_thickness_ = value;
                break;
            case "mouth_size":
                level.lip_size_ = value;
                break;
            case "eye_height":
                level.eye_height_ = value;
                break;
            case "cheekbone_width":
                level.cheekbone_width_ = value;
                break;
            case "jaw_width":
                level.jaw_width_ = value;
                break;
            default:
                break;
        }
    }

    /**
     * Type 10 sends the level group with contour-adjusted 104 landmarks and leaves warp_level1_
     * and warp_level2_ as they were. Types 103 and 104 send the group, the 104 landmarks plus the
     * 240 or 106 set, and the two stored levels. Any other type sends the two levels with
     * defaultLevelGroup.
     */
    private void fillWarpLevels(BeautyWarpParams beautyWarpParams, SingleFaceInfo faceInfo) {
        XCameraWarpLevelParams ease = getLevelParams(warpType);
        if (warpType == 10) {
            levelGroup[0] = ease;
            // adjustContour edits faceInfo.orig_landmarks_104_ in place, so the face's original
            // landmark array itself is changed.
            warpLandmarks104[0] = adjustContour(faceInfo.orig_landmarks_104_);
            beautyWarpParams.warp_level_group_ = levelGroup;
        } else if (warpType == 103) {
            levelGroup[0] = ease;
            warpLandmarks104[0] = faceInfo.orig_landmarks_104_;
            warpLandmarks240[0] = faceInfo.landmarks_240_;
            warpLevel1[0] = this.thinFaceLevel;
            warpLevel2[0] = this.bigEyeLevel;

            beautyWarpParams.warp_level1_ = warpLevel1;
            beautyWarpParams.warp_level2_ = warpLevel2;
            beautyWarpParams.warp_level_group_ = levelGroup;
        } else if (warpType == 104) {
            levelGroup[0] = ease;
            warpLandmarks104[0] = faceInfo.orig_landmarks_104_;
            warpLandmarks106[0] = faceInfo.landmarks_106_;
            warpLevel1[0] = this.thinFaceLevel;
            warpLevel2[0] = this.bigEyeLevel;
            beautyWarpParams.warp_level1_ = warpLevel1;
            beautyWarpParams.warp_level2_ = warpLevel2;
            beautyWarpParams.warp_level_group_ = levelGroup;
        } else {
            warpLandmarks104[0] = faceInfo.orig_landmarks_104_;
            warpLevel1[0] = this.thinFaceLevel;
            warpLevel2[0] = this.bigEyeLevel;
            beautyWarpParams.warp_level1_ = warpLevel1;
            beautyWarpParams.warp_level2_ = warpLevel2;
            beautyWarpParams.warp_level_group_ = defaultLevelGroup;
        }
    }

    /**
     * Puts a new default entry in first when the type is absent, so the result is never null and
     * repeated calls for a type return the same object.
     */
    private XCameraWarpLevelParams getLevelParams(int type) {
        if (!levelParamsMap.containsKey(type)) {
            levelParamsMap.put(type, new XCameraWarpLevelParams());
        }
        return levelParamsMap.get(type);
    }

    /**
     * Builds the params and runs warpKeyPoints. Only when it returns true are warp points copied
     * to the frame and warped landmarks to the face; on false the frame keeps its previous warp
     * points.
     */
    private void applyWarp(FrameResult data, SingleFaceInfo faceInfo, FaceAttribute faceAttribute) {
        BeautyWarpParams param = buildWarpParams(data, faceInfo);
        if (warpType == 103 || warpType == 104) {
            // Overrides the true set in buildWarpParams for these two types.
            // thinface_euler_switch_ is set on the stored level object itself, so it stays true
            // for later frames.
            param.face_warp_gradual_switch_ = false;
            if (param.warp_level_group_ != null) {
                for (XCameraWarpLevelParams i : param.warp_level_group_) {
                    i.thinface_euler_switch_ = true;
                }
            }
        }
        // Cleared before the call, so a successful call that sets no points hands null to the
        // frame instead of the previous frame's arrays.
        warpInfo.src_warp_points_ = null;
        warpInfo.dst_warp_points_ = null;
        if (ProcessorManager.getInstance().warpKeyPoints(param, warpInfo)) {
            data.srcWarpPoints = warpInfo.src_warp_points_;
            data.dstWarpPoints = warpInfo.dst_warp_points_;
            copyWarpedLandmarks(faceInfo, faceAttribute);
        }
    }

    /**
     * For each warped set that is non-null, shares row 0, the first face, with both the face info
     * and its attributes; the arrays are assigned, not copied.
     */
    private void copyWarpedLandmarks(SingleFaceInfo faceInfo, FaceAttribute faceAttribute) {
        if (warpInfo.warped_landmarks68_ != null) {
            faceInfo.landmarks_68_ = warpInfo.warped_landmarks68_[0];
            faceAttribute.warped_landmarks68_ = warpInfo.warped_landmarks68_[0];
        }
        if (warpInfo.warped_landmarks96_ != null) {
            faceInfo.landmarks_96_ = warpInfo.warped_landmarks96_[0];
            faceAttribute.warped_landmarks96_ = warpInfo.warped_landmarks96_[0];
        }
        if (warpInfo.warped_landmarks104_ != null) {
            faceInfo.landmarks_104_ = warpInfo.warped_landmarks104_[0];
            faceAttribute.warped_landmarks104_ = warpInfo.warped_landmarks104_[0];
        }
        if (warpInfo.warped_landmarks240_ != null) {
            faceInfo.landmarks_240_ = warpInfo.warped_landmarks240_[0];
            faceAttribute.warped_landmarks240_ = warpInfo.warped_landmarks240_[0];
        }
        if (warpInfo.warped_landmarks106_ != null) {
            faceInfo.landmarks_106_ = warpInfo.warped_landmarks106_[0];
            faceAttribute.warped_landmarks106_ = warpInfo.warped_landmarks106_[0];
        }
    }

    // pushes the 18 contour points outwards from the midpoint of points 0 and 18
    private float[] adjustContour(float[] landmarks) {
        if (landmarks == null || landmarks.length == 0) {
            return landmarks;
        }
        // With point at 20 the branches split at i = 9. For i from 0 to 8 the ratio is 1 + 0.12 *
        // (1 - i / 8), giving 1.12 for point 0 and 1.0 for point 8. At i = 9 the ratio stays 1.
        // For i from 10 to 17 it is 1 + 0.12 * (1 - (18 - i) / 8), giving 1.0 at 10 and 1.105 at
        // 17.
        final int point = 20;
        // x values are read at i and y values at i + 104, so the array needs at least 123 floats.
        // The end points and midpoint are taken before the loop, so the later write to index 0
        // does not move the centre.
        PointF leftPt = new PointF(landmarks[0], landmarks[104]);
        PointF rightPt = new PointF(landmarks[18], landmarks[122]);
        PointF midPt = new PointF((leftPt.x + rightPt.x) / 2, (leftPt.y + rightPt.y) / 2);
        for (int i = 0; i < 18; i++) {
            PointF point1 = new PointF(landmarks[i], landmarks[i + 104]);
            float ratio = 0;
            if (i < (point / 2 - 1)) {
                ratio = 1 + 0.12f * (1 - (float) i / (float) (point / 2 - 2));
            } else if (i <= (point / 2 - 1)) {
                ratio = 1;
            } else {
                ratio = 1 + 0.12f * (1 - (float) (point - i - 2) / (float) (point / 2 - 2));
            }
            // A ratio above 1 moves the point away from midPt along the line through both, and a
            // ratio of 1 leaves it where it was.
            landmarks[i] = (1 - ratio) * midPt.x + ratio * point1.x;
            landmarks[i + 104] = (1 - ratio) * midPt.y + ratio * point1.y;
        }
        return landmarks;
    }

    /**
     * Only face 0 of the video info is warped, and nothing runs when data is null or holds no
     * face.
     */
    public void applyBeauty(FrameResult data) {
        if (data != null && data.getFaceCount() > 0) {
            applyWarp(data, data.getVideoInfo().facesinfo_[0], data.getVideoInfo().faces_attributes_[0]);
        }
    }

    /**
     * Clearing the map resets every stored slider level; later calls recreate default entries.
     */
    public void release() {
        ProcessorManager.getInstance().releaseBeautyProcessor();
        levelParamsMap.clear();
    }

    /**
     * Null or empty keys are ignored. Types 10, 103 and 104 store into the per-type level params,
     * and any other type stores into thinFaceLevel and bigEyeLevel.
     */
    public void setLevelValue(String key, float variance) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (warpType == 10 || warpType == 103 || warpType == 104) {
            setFeatureByName(key, variance);
        } else {
            setFaceLevel(key, variance);

        }
    }

    /**
     * A value of zero or below turns off scaling in buildWarpParams.
     */
    public void setScaleFactor(float scale) {
        warpParams.scale_factor_ = scale;
    }

    /**
     * Creates an empty level entry for a new type but keeps one that already exists, so earlier
     * slider values for that type apply again.
     */
    public void setWarpType(int warpType) {
        this.warpType = warpType;
        if (!levelParamsMap.containsKey(warpType)) {
            levelParamsMap.put(warpType, new XCameraWarpLevelParams());
        }
    }
}
