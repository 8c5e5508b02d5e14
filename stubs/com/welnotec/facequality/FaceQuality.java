// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package com.welnotec.facequality;

public class FaceQuality {
    public FaceQuality() {
    }
    public Object LoadModel(byte[] p0) {
        return null;
    }
    public boolean ProcessFrame(com.welnotec.MMFrame p0) {
        return false;
    }
    public Object ProcessFrame(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2) {
        return null;
    }
    public void Release() {
    }
}
