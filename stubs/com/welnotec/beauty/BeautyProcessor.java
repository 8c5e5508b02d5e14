// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package com.welnotec.beauty;

public class BeautyProcessor {
    public BeautyProcessor() {
    }
    public Object GetWarpKeyPoints(com.welnotec.beauty.BeautyWarpParams p0) {
        return null;
    }
    public Object GetWarpKeyPoints(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public Object GetWarpedBodyPoints(com.welnotec.beauty.BodyWarpParams p0) {
        return null;
    }
    public Object GetWarpedBodyPoints(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public void Release() {
    }
}
