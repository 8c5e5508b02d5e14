// Stand-in for the vision-center model SDK (not served): only the members this app calls; no model is loaded.
package com.talvetra.cvcenter.callback;

public class ApiLoader {
    public ApiLoader() {
    }

    public static class LoadCallback {
        public LoadCallback() {
        }
        public void onFailed(java.lang.String p0) {
        }
        public void onLoaded(int p0, java.lang.Object p1) {
        }
    }
}
