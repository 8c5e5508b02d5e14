// Stand-in for the vision SDK (face/body detection, segmentation; not served): only the members this app calls; nothing is detected.
package com.welnotec.bodylandmark;

public class BodyLandmarkPostInfo {
    public com.welnotec.MMJoint[][] multi_person_;
    public BodyLandmarkPostInfo() {
    }
    public void process(com.core.glcore.cv.FrameBuffer frameBuffer) {
    }
}
