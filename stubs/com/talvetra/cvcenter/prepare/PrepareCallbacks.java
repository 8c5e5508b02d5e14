// Stand-in for the vision-center model SDK (not served): only the members this app calls; no model is loaded.
package com.talvetra.cvcenter.prepare;

public class PrepareCallbacks {
    public PrepareCallbacks() {
    }

    public static class ResultListener {
        public ResultListener() {
        }
        public void onResult(java.util.Map<java.lang.Integer, java.lang.Boolean> p0) {
        }
    }
}
