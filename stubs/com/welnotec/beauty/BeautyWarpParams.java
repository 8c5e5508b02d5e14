// Stand-in for the vision SDK (face/body detection, segmentation; not served): only the members this app calls; nothing is detected.
package com.welnotec.beauty;

/** Input of a face warp: frame size and orientation, and per face its landmarks, angles and warp levels. */
public class BeautyWarpParams {
    public float[][] euler_angle_;
    public boolean face_warp_gradual_switch_;
    public boolean fliped_show_;
    public int image_height_;
    public int image_width_;
    public boolean is_stable_;
    public float[][] landmarks104_;
    public float[][] landmarks106_;
    public float[][] landmarks240_;
    public boolean multifaces_switch_;
    public int restore_degree_;
    public int rotate_degree_;
    public float scale_factor_ = 1f;
    public float[] warp_level1_;
    public float[] warp_level2_;
    public XCameraWarpLevelParams[] warp_level_group_;
    public int warp_type_;
    public BeautyWarpParams() {
    }
}
