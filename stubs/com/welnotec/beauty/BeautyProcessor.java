// Stand-in for the vision SDK (face/body detection, segmentation; not served): only the members this app calls; nothing is detected.
package com.welnotec.beauty;

public class BeautyProcessor {
    public BeautyProcessor() {
    }
    public boolean GetWarpKeyPoints(com.welnotec.beauty.BeautyWarpParams params) {
        return false;
    }
    public boolean GetWarpKeyPoints(Object params, Object info) {
        return false;
    }
    public boolean GetWarpedBodyPoints(com.welnotec.beauty.BodyWarpParams params) {
        return false;
    }
    public boolean GetWarpedBodyPoints(Object params, Object info) {
        return false;
    }
    public void Release() {
    }
}
