// Stand-in for the vision SDK (face/body detection, segmentation; not served): only the members this app calls; nothing is detected.
package com.welnotec.datarecycle;

public class DataRecycle {
    public DataRecycle() {
    }
    public boolean LoadModel(java.lang.Object p0) {
        return false;
    }
    public boolean ProcessFrame(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2) {
        return false;
    }
    public Object Release() {
        return null;
    }
}
