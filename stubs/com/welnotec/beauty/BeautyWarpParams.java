// Stand-in for the vision SDK (face/body detection, segmentation; not served): only the members this app calls; nothing is detected.
package com.welnotec.beauty;

public class BeautyWarpParams {
    public Object euler_angle_;
    public Object face_warp_gradual_switch_;
    public Object fliped_show_;
    public Object image_height_;
    public Object image_width_;
    public Object is_stable_;
    public Object landmarks104_;
    public Object landmarks106_;
    public Object landmarks240_;
    public Object multifaces_switch_;
    public Object restore_degree_;
    public Object rotate_degree_;
    public Object scale_factor_;
    public Object warp_level1_;
    public Object warp_level2_;
    public Object warp_level_group_;
    public Object warp_type_;
    public BeautyWarpParams() {
    }
}
