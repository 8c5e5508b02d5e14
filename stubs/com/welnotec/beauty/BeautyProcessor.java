// Stand-in for the vision SDK (face/body detection, segmentation; not served): only the members this app calls; nothing is detected.
package com.welnotec.beauty;

public class BeautyProcessor {
    public BeautyProcessor() {
    }
    public boolean GetWarpKeyPoints(com.welnotec.beauty.BeautyWarpParams p0) {
        return false;
    }
    public boolean GetWarpKeyPoints(Object p0, Object p1) {
        return false;
    }
    public boolean GetWarpedBodyPoints(com.welnotec.beauty.BodyWarpParams p0) {
        return false;
    }
    public boolean GetWarpedBodyPoints(Object p0, Object p1) {
        return false;
    }
    public void Release() {
    }
}
