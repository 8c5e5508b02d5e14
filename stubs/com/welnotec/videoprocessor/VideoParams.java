// Stand-in for the vision SDK (face/body detection, segmentation; not served): only the members this app calls; nothing is detected.
package com.welnotec.videoprocessor;

public class VideoParams {
    public Object asynchronous_save_features_;
    public Object debug_on_;
    public Object detect_single_frame_;
    public Object do_facedect_corp_center_;
    public Object eye_classify_switch_;
    public Object feature_strict_;
    public Object fliped_show_;
    public Object frame_interval_;
    public Object max_faces_;
    public Object pose_estimation_type_;
    public Object restore_degree_;
    public Object rotate_degree_;
    public Object save_features_;
    public Object save_features_version_;
    public Object use_npd_;
    public VideoParams() {
    }
}
