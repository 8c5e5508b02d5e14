// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package com.welnotec.videoprocessor;

public class FaceAttribute {
    public int expression_;
    public float left_eye_close_prob_;
    public Object length;
    public float right_eye_close_prob_;
    public int[] skin_threshold_;
    public float[] warped_landmarks104_;
    public Object warped_landmarks106_;
    public Object warped_landmarks240_;
    public float[] warped_landmarks68_;
    public float[] warped_landmarks96_;
    public FaceAttribute() {
    }
}
