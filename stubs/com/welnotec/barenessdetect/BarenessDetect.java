// Stand-in for the vision SDK (face/body detection, segmentation; not served): only the members this app calls; nothing is detected.
package com.welnotec.barenessdetect;

public class BarenessDetect {
    public BarenessDetect() {
    }
    public boolean LoadModel(Object p0) {
        return false;
    }
    public boolean ProcessFrame(Object p0, Object p1, Object p2) {
        return false;
    }
    public Object Release() {
        return null;
    }
}
