// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package com.welnotec.bodylandmark;

public class BodyLandmarkPostInfo {
    public Object multi_person_;
    public BodyLandmarkPostInfo() {
    }
    public void process(com.core.glcore.cv.FrameBuffer p0) {
    }
}
