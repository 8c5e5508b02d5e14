// Stand-in for the vision SDK (face/body detection, segmentation; not served): only the members this app calls; nothing is detected.
package com.welnotec.beauty;

public class BodyWarpInfo {
    public float[] dst_warp_points_;
    public float[] src_warp_points_;
    public BodyWarpInfo() {
    }
}
