// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package com.welnotec.facequality;

public class FaceQualityInfo {
    public Object facesqualityinfo_;
    public FaceQualityInfo() {
    }
    public boolean ProcessFrame(com.welnotec.MMFrame p0) {
        return false;
    }
}
