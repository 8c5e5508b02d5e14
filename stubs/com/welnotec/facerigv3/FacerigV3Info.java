// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package com.welnotec.facerigv3;

public class FacerigV3Info {
    public Object facerigV3_eulers_;
    public float[] facerigV3_scores_;
    public FacerigV3Info() {
    }
}
