// Stand-in for the vision SDK (face/body detection, segmentation; not served): only the members this app calls; nothing is detected.
package com.welnotec.handgesture;

public class HandGesture {
    public HandGesture() {
    }
    public boolean LoadModel(byte[] p0) {
        return false;
    }
    public boolean LoadModel(String p0) {
        return false;
    }
    public void ProcessFrame(com.welnotec.MMFrame p0) {
    }
    public Object ProcessFrame(Object p0, Object p1, Object p2) {
        return null;
    }
    public void Release() {
    }
}
