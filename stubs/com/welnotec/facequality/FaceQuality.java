// Stand-in for the vision SDK (face/body detection, segmentation; not served): only the members this app calls; nothing is detected.
package com.welnotec.facequality;

public class FaceQuality {
    public FaceQuality() {
    }
    public boolean LoadModel(byte[] p0) {
        return false;
    }
    public boolean ProcessFrame(com.welnotec.MMFrame p0) {
        return false;
    }
    public Object ProcessFrame(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2) {
        return null;
    }
    public void Release() {
    }
}
