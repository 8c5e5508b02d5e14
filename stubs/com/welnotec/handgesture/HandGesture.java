// Stand-in for the vision SDK (face/body detection, segmentation; not served): only the members this app calls; nothing is detected.
package com.welnotec.handgesture;

public class HandGesture {
    public HandGesture() {
    }
    public boolean LoadModel(byte[] model) {
        return false;
    }
    public boolean LoadModel(String modelPath) {
        return false;
    }
    public void ProcessFrame(com.welnotec.MMFrame frame) {
    }
    public Object ProcessFrame(Object frame, Object params, Object info) {
        return null;
    }
    public void Release() {
    }
}
