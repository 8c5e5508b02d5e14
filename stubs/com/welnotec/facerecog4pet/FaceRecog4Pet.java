// Stand-in for the vision SDK (face/body detection, segmentation; not served): only the members this app calls; nothing is detected.
package com.welnotec.facerecog4pet;

public class FaceRecog4Pet {
    public FaceRecog4Pet() {
    }
    public boolean LoadModel(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2) {
        return false;
    }
    public Object ProcessFrame(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2) {
        return null;
    }
    public Object Release() {
        return null;
    }
    public Object getFeature() {
        return null;
    }
}
