// Stand-in for the vision SDK (face/body detection, segmentation; not served): only the members this app calls; nothing is detected.
package com.welnotec.beauty;

public class BodyWarpParams {
    public com.welnotec.MMJoint[][] body_keypoints_;
    public boolean body_warp_gradual_switch_;
    public float body_warp_gradual_thresh_;
    public BodyWarpGroup[] body_warp_params_group_;
    public boolean fliped_show_;
    public int image_height_;
    public int image_width_;
    public int restore_degree_;
    public int rotate_degree_;
    public BodyWarpParams() {
    }
}
