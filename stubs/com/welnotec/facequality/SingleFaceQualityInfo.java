// Stand-in for the vision SDK (face/body detection, segmentation; not served): only the members this app calls; nothing is detected.
package com.welnotec.facequality;

public class SingleFaceQualityInfo {
    public float Brightness;
    public int face_qality_flag;
    public int faceposetype_;
    public int liveness_;
    public int motion_blur_;
    public float motion_blur_score_;
    public int occflag_;
    public float quality_score;
}
