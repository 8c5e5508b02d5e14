// Stand-in for the vision SDK (face/body detection, segmentation; not served): only the members this app calls; nothing is detected.
package com.welnotec.facequality;

import com.welnotec.MMFrame;

public class FaceQuality {
    public boolean LoadModel(byte[] model) {
        return false;
    }

    /** No model is loaded, so no frame is evaluated. */
    public boolean ProcessFrame(MMFrame frame, FaceQualityParams params, FaceQualityInfo info) {
        return false;
    }

    public void Release() {
    }
}
