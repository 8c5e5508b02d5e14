// Stand-in for the vision SDK (face/body detection, segmentation; not served): only the members this app calls; nothing is detected.
package com.welnotec.videoprocessor;

public class VideoInfo extends com.welnotec.FacesInfo {
    public float[] dst_warp_points_;
    public com.welnotec.videoprocessor.FaceAttribute[] faces_attributes_;
    public float[] src_warp_points_;
    public VideoInfo() {
    }
    public void ProcessFrame(com.welnotec.MMFrame frame) {
    }
    public void ProcessFrame(Object frame) {
    }
}
