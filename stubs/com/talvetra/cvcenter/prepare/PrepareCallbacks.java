// Stand-in for the vision-center model SDK (not served): only the members this app calls; no model is loaded.
package com.talvetra.cvcenter.prepare;

import java.util.Map;

public class PrepareCallbacks {
    public interface ResultListener {
        void onResult(Map<Integer, Boolean> status);
    }
}
