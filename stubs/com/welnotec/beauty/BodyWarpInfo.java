// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package com.welnotec.beauty;

public class BodyWarpInfo {
    public float[] dst_warp_points_;
    public float[] src_warp_points_;
    public BodyWarpInfo() {
    }
}
