// Stand-in for the vision SDK (face/body detection, segmentation; not served): only the members this app calls; nothing is detected.
package com.welnotec.beauty;

/** Levels of the face warp and beauty adjustments. */
public class XCameraWarpLevelParams implements Cloneable {
    public float brows_thickness_;
    public float cheekbone_width_;
    public float chin_length_;
    public float chin_width_;
    public float eye_distance_;
    public float eye_height_;
    public float eye_size_;
    public float eye_tilt_ratio_;
    public float face_width_;
    public float forehead_ud_;
    public float jaw_width_;
    public float lip_size_;
    public float lip_thickness_;
    public float mm_thin_face_;
    public float nose_lift_;
    public float nose_ridge_width_;
    public float nose_size_;
    public float nose_tip_size_;
    public float nose_width_;
    public float short_face_;
    public float skin_smooth;
    public float skin_whitening;
    public float teeth_whiten;
    public float eyeHeight;
    public float eyeSparkle;
    public float eye_lids;
    public float eyesAreaAmount;
    public float faceIllumination;
    public float nasolabialFoldsAmount;
    public boolean thinface_euler_switch_;

    @Override
    public XCameraWarpLevelParams clone() {
        try {
            return (XCameraWarpLevelParams) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public XCameraWarpLevelParams clone_2() {
        return clone();
    }
}
