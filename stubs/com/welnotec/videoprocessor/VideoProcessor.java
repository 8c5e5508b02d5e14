// Stand-in for the vision SDK (face/body detection, segmentation; not served): only the members this app calls; nothing is detected.
package com.welnotec.videoprocessor;

public class VideoProcessor {
    public VideoProcessor() {
    }
    public boolean LoadModel(Object p0, Object p1) {
        return false;
    }
    public boolean LoadModel(String modelPath) {
        return false;
    }
    public void ProcessFrame(com.welnotec.MMFrame frame) {
    }
    public boolean ProcessFrame(Object frame, Object params, Object info) {
        return false;
    }
    public void Release() {
    }
}
