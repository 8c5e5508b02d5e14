package com.dorviria.mcamera.mask.facewarp;

public class BaseFaceWarpFilter {
    public Object euler_angle_;
    public Object face_warp_gradual_switch_;
    public Object fliped_show_;
    public Object image_height_;
    public Object image_width_;
    public Object is_stable_;
    public Object landmarks104_;
    public Object mmcvInfo;
    public Object multifaces_switch_;
    public Object restore_degree_;
    public Object rotate_degree_;
    public Object scale_factor_;
    public Object warpParams;
    public Object warpType;
    public Object warp_level_group_;
    public Object warp_type_;
    public BaseFaceWarpFilter() {
    }
    protected com.welnotec.beauty.BeautyWarpParams buildParams(com.core.glcore.cv.FrameResult p0, com.welnotec.SingleFaceInfo p1) {
        return null;
    }
    public void changeFaceBeautyValue(java.lang.String p0, float p1) {
    }
    protected int getDefaultWarpType() {
        return 0;
    }
    public boolean getFaceCount() {
        return false;
    }
    protected boolean notWarp() {
        return false;
    }
}
