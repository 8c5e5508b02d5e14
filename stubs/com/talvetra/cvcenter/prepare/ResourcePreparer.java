// Stand-in for the vision-center model SDK (not served): only the members this app calls; no model is loaded.
package com.talvetra.cvcenter.prepare;

import java.util.Map;

public class ResourcePreparer {
    /** Hears the prepare result as onPrepared. */
    public interface PrepareListener extends PrepareCallbacks.ResultListener {
        void onPrepared(Map<Integer, Boolean> status);

        @Override
        default void onResult(Map<Integer, Boolean> status) {
            onPrepared(status);
        }
    }
}
