// Stand-in for the vision SDK (face/body detection, segmentation; not served): only the members this app calls; nothing is detected.
package com.welnotec.facerecog4pet;

public class FaceRecog4PetInfo {
    public Object ret_state_;
    public FaceRecog4PetInfo() {
    }
}
