// Stand-in for the vision SDK (face/body detection, segmentation; not served): only the members this app calls; nothing is detected.
package com.welnotec.facequality;

public class FaceQualityInfo {
    public SingleFaceQualityInfo[] facesqualityinfo_;
}
