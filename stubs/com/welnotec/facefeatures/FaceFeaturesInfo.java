// Stand-in for the vision SDK (face/body detection, segmentation; not served): only the members this app calls; nothing is detected.
package com.welnotec.facefeatures;

public class FaceFeaturesInfo {
    public byte[][] featuers_big_features_;
}
