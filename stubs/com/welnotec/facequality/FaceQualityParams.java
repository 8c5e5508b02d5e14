// Stand-in for the vision SDK (face/body detection, segmentation; not served): only the members this app calls; nothing is detected.
package com.welnotec.facequality;

public class FaceQualityParams {
    public Object evaluate_single_frame_;
    public boolean face_occlusion_switch_;
    public Object fliped_show_;
    public Object liveness_detect_switch_;
    public Object motion_blur_detect_switch_;
    public Object motion_blur_result_threshold_;
    public Object multi_euler_angles_;
    public Object multi_origin_landmarks_96_;
    public Object multi_tracking_id_;
    public Object restore_degree_;
    public Object rotate_degree_;
    public Object strict_quality_switch_;
    public FaceQualityParams() {
    }
}
