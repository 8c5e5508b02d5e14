// Stand-in for the vision SDK (face/body detection, segmentation; not served): only the members this app calls; nothing is detected.
package com.welnotec.facefeatures;

public class FaceFeatures {
    public FaceFeatures() {
    }
    public boolean ExtractFeaturesV3(com.welnotec.MMFrame p0) {
        return false;
    }
    public Object ExtractFeaturesV3(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2) {
        return null;
    }
    public void Release() {
    }
}
