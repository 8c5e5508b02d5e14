// Stand-in for the vision SDK (face/body detection, segmentation; not served): only the members this app calls; nothing is detected.
package com.welnotec.facerigv3;

public class FacerigV3Info {
    public float[] facerigV3_eulers_;
    public float[] facerigV3_scores_;
    public FacerigV3Info() {
    }
}
