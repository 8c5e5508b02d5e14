// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package com.welnotec.handgesture;

public class HandGesture {
    public HandGesture() {
    }
    public Object LoadModel(byte[] p0) {
        return null;
    }
    public Object LoadModel(java.lang.String p0) {
        return null;
    }
    public void ProcessFrame(com.welnotec.MMFrame p0) {
    }
    public Object ProcessFrame(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2) {
        return null;
    }
    public void Release() {
    }
}
