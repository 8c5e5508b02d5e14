// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package com.welnotec.beauty;

public class XCameraWarpLevelParams {
    public Object cheekbone_width_;
    public Object chin_length_;
    public Object chin_width_;
    public Object eye_distance_;
    public Object eye_height_;
    public Object eye_size_;
    public Object eye_tilt_ratio_;
    public Object face_width_;
    public Object forehead_ud_;
    public Object jaw_width_;
    public Object lip_size_;
    public Object lip_thickness_;
    public Object mm_thin_face_;
    public Object nose_lift_;
    public Object nose_ridge_width_;
    public Object nose_size_;
    public Object nose_tip_size_;
    public Object nose_width_;
    public Object short_face_;
    public Object thinface_euler_switch_;
    public XCameraWarpLevelParams() {
    }
}
