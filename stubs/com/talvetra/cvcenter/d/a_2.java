// Stand-in for the vision-center SDK (not served): only the members this app calls; no model is ever available on the JVM.
package com.talvetra.cvcenter.d;

import java.util.Map;

public class a_2 {
    /** Told, per model type, whether the model is loaded. */
    public interface b_2 {
        void a(Map<Integer, Boolean> status);
    }
}
