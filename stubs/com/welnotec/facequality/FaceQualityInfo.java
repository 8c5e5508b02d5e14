// Stand-in for the vision SDK (face/body detection, segmentation; not served): only the members this app calls; nothing is detected.
package com.welnotec.facequality;

public class FaceQualityInfo {
    public Object facesqualityinfo_;
    public FaceQualityInfo() {
    }
    public boolean ProcessFrame(com.welnotec.MMFrame p0) {
        return false;
    }
}
