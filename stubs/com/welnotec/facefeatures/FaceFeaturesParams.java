// Stand-in for the vision SDK (face/body detection, segmentation; not served): only the members this app calls; nothing is detected.
package com.welnotec.facefeatures;

public class FaceFeaturesParams {
    public Object big_features_version_;
    public Object constraint_euler_angles_;
    public Object extact_single_frame_;
    public Object feature_strict_;
    public Object multi_euler_angles_;
    public Object multi_landmarks_96_;
    public Object multi_tracking_id_;
    public Object quality_detect_switch_;
    public FaceFeaturesParams() {
    }
}
