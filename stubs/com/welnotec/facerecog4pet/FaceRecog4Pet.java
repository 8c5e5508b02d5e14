// Stand-in for the vision SDK (face/body detection, segmentation; not served): only the members this app calls; nothing is detected.
package com.welnotec.facerecog4pet;

public class FaceRecog4Pet {
    public FaceRecog4Pet() {
    }
    public boolean LoadModel(Object sucfaceModel, Object basefaceModel, Object petfaceModel) {
        return false;
    }
    public boolean ProcessFrame(Object frame, Object params, Object info) {
        return false;
    }
    public Object Release() {
        return null;
    }
    public byte[] getFeature() {
        return null;
    }
}
