// Stand-in for the vision SDK (face/body detection, segmentation; not served): only the members this app calls; nothing is detected.
package com.welnotec.videoprocessor;

public class FaceAttribute {
    public int expression_;
    public float left_eye_close_prob_;
    public Object length;
    public float right_eye_close_prob_;
    public int[] skin_threshold_;
    public float[] warped_landmarks104_;
    public float[] warped_landmarks106_;
    public float[] warped_landmarks240_;
    public float[] warped_landmarks68_;
    public float[] warped_landmarks96_;
    public FaceAttribute() {
    }
}
