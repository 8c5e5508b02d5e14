// Stand-in for the vision SDK (face/body detection, segmentation; not served): only the members this app calls; nothing is detected.
package com.welnotec.facefeatures;

public class FaceFeaturesInfo {
    public Object featuers_big_features_;
    public FaceFeaturesInfo() {
    }
    public boolean ExtractFeaturesV3(com.welnotec.MMFrame p0) {
        return false;
    }
}
