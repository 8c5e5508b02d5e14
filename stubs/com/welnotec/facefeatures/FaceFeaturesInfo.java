// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package com.welnotec.facefeatures;

public class FaceFeaturesInfo {
    public Object featuers_big_features_;
    public FaceFeaturesInfo() {
    }
    public boolean ExtractFeaturesV3(com.welnotec.MMFrame p0) {
        return false;
    }
}
