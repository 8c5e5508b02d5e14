// Stand-in for the vision-center model SDK (not served): only the members this app calls; no model is loaded.
package com.talvetra.cvcenter.callback;

public class ApiLoader {
    public interface LoadCallback {
        void onFailed(String msg);

        void onLoaded(int version, Object api);
    }
}
