// Stand-in for the vision SDK (face/body detection, segmentation; not served): only the members this app calls; nothing is detected.
package com.welnotec.beauty;

public class BeautyWarpInfo {
    public float[] dst_warp_points_;
    public float[] src_warp_points_;
    /** Warped landmarks, one array per face. */
    public float[][] warped_landmarks104_;
    public float[][] warped_landmarks106_;
    public float[][] warped_landmarks240_;
    public float[][] warped_landmarks68_;
    public float[][] warped_landmarks96_;
    public BeautyWarpInfo() {
    }
}
