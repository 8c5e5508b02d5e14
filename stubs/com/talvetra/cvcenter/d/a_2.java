// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package com.talvetra.cvcenter.d;

public class a_2 {
    public a_2() {
    }

    public static class b_2 {
        public Object sink;
        private java.lang.String mBodyLandmarkModel;
        private java.lang.String mCartoonPath;
        private java.util.List<java.lang.String> mFaModels;
        private java.lang.String mHandGestureModel;
        private java.lang.String mMaceMomentModel;
        private java.lang.String mOdModel;
        public b_2() {
        }
        public void a(java.util.Map<java.lang.Integer, java.lang.Boolean> p0) {
        }
        public void setBodyLandmarkModel(java.lang.String p0) {
            mBodyLandmarkModel = p0;
        }
        public void setCartoonPath(java.lang.String p0) {
            mCartoonPath = p0;
        }
        public void setFaModels(java.util.List<java.lang.String> p0) {
            mFaModels = p0;
        }
        public void setHandGestureModel(java.lang.String p0) {
            mHandGestureModel = p0;
        }
        public void setMaceMomentModel(java.lang.String p0) {
            mMaceMomentModel = p0;
        }
        public void setOdModel(java.lang.String p0) {
            mOdModel = p0;
        }
    }
}
