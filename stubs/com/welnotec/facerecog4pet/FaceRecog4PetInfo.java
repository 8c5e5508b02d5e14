// Stand-in for the vision SDK (face/body detection, segmentation; not served): only the members this app calls; nothing is detected.
package com.welnotec.facerecog4pet;

public class FaceRecog4PetInfo {
    /** -1: nothing recognized. */
    public int ret_state_ = -1;
    public FaceRecog4PetInfo() {
    }
}
