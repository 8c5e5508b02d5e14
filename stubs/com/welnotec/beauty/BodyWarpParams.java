// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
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
