// Stand-in for the vision SDK (face/body detection, segmentation; not served): only the members this app calls; nothing is detected.
package com.welnotec.facefeatures;

import com.welnotec.MMFrame;

public class FaceFeatures {
    /** No model is loaded, so no features are extracted. */
    public boolean ExtractFeaturesV3(MMFrame frame, FaceFeaturesParams params, FaceFeaturesInfo info) {
        return false;
    }

    public void Release() {
    }
}
