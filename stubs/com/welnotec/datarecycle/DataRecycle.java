// Stand-in for the vision SDK (face/body detection, segmentation; not served): only the members this app calls; nothing is detected.
package com.welnotec.datarecycle;

public class DataRecycle {
    public DataRecycle() {
    }
    public boolean LoadModel(Object model) {
        return false;
    }
    public boolean ProcessFrame(Object frame, Object params, Object info) {
        return false;
    }
    public Object Release() {
        return null;
    }
}
