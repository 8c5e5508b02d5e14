// Stand-in for the vision SDK (face/body detection, segmentation; not served): only the members this app calls; nothing is detected.
package com.welnotec;

public class SingleFaceInfo {
    public float[] camera_matrix_;
    public float[] euler_angles_;
    public float face_prob_;
    public float[] face_rect_;
    public float face_rotate_degree_2d_;
    public byte[] features_;
    public int features_quality_;
    public float[] landmarks_104_;
    public float[] landmarks_137_;
    public float[] landmarks_106_;
    public float[] landmarks_240_;
    public float[] landmarks_68_;
    public float[] landmarks_96_;
    public float[] modelview_matrix_;
    public float[] orig_face_rect_;
    public float orig_face_rotate_degree_2d_;
    public float[] orig_landmarks_104_;
    public float[] orig_landmarks_106_;
    public float[] orig_landmarks_222_;
    public float[] orig_landmarks_240_;
    public float[] orig_landmarks_68_;
    public float[] orig_landmarks_96_;
    public float[] projection_matrix_;
    public float[] projection_matrix_opengl_;
    public int quality_;
    public float[] rotation_matrix_;
    public float[] rotation_vector_;
    public int tracking_id_;
    public float[] translation_vector_;
    public SingleFaceInfo() {
    }
}
