// Stand-in for the vision-center model SDK (not served): only the members this app calls; no model is loaded.
package com.talvetra.cvcenter;

import java.util.HashMap;
import java.util.Map;

/** The answer of every request here: each asked model type is reported as not loaded. */
final class ModelStatus {
    private ModelStatus() {
    }

    static Map<Integer, Boolean> notLoaded(int... types) {
        Map<Integer, Boolean> status = new HashMap<>();
        if (types != null) {
            for (int type : types) {
                status.put(type, Boolean.FALSE);
            }
        }
        return status;
    }
}
