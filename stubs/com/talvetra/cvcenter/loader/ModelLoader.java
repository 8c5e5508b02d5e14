// Stand-in for the vision-center model SDK (not served): only the members this app calls; no model is loaded.
package com.talvetra.cvcenter.loader;

public class ModelLoader {
    public ModelLoader() {
    }

    public static class LoadCallback {
        public LoadCallback() {
        }
        public void onResult(java.util.Map<java.lang.Integer, java.lang.Boolean> p0) {
        }
    }

    public static class ModelStatusListener {
        private java.lang.String mBeautyModel;
        private java.lang.String mModelPath;
        private boolean mModelTypeAndPath;
        private java.lang.String mResourcePath;
        private boolean mUseBodyLand;
        public ModelStatusListener() {
        }
        public java.io.File getInstance() {
            return null;
        }
        public void loadModel(java.lang.String p0) {
        }
        public void onResult(java.util.Map<java.lang.Integer, java.lang.Boolean> p0) {
        }
        public void setBeautyModel(java.lang.String p0) {
            mBeautyModel = p0;
        }
        public void setModelPath(java.lang.String p0) {
            mModelPath = p0;
        }
        public void setModelTypeAndPath(boolean p0) {
            mModelTypeAndPath = p0;
        }
        public void setResourcePath(java.lang.String p0) {
            mResourcePath = p0;
        }
        public void setUseBodyLand(boolean p0) {
            mUseBodyLand = p0;
        }
    }
}
