// Stand-in for the vision SDK (face/body detection, segmentation; not served): only the members this app calls; nothing is detected.
package com.welnotec.beauty;

public class BodyWarpParams {
    public Object body_keypoints_;
    public Object body_warp_gradual_switch_;
    public Object body_warp_gradual_thresh_;
    public Object body_warp_params_group_;
    public Object fliped_show_;
    public Object image_height_;
    public Object image_width_;
    public Object restore_degree_;
    public Object rotate_degree_;
    public BodyWarpParams() {
    }
}
