// Stand-in for the vision SDK (face/body detection, segmentation; not served): only the members this app calls; nothing is detected.
package com.welnotec.videoprocessor;

public class VideoProcessor {
    public VideoProcessor() {
    }
    public boolean LoadModel(java.lang.Object p0, java.lang.Object p1) {
        return false;
    }
    public boolean LoadModel(java.lang.String p0) {
        return false;
    }
    public void ProcessFrame(com.welnotec.MMFrame p0) {
    }
    public boolean ProcessFrame(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2) {
        return false;
    }
    public void Release() {
    }
}
