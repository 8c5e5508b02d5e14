// Stand-in for the vision-center model SDK (not served): only the members this app calls; no model is loaded.
package com.talvetra.cvcenter.model;

import java.util.Map;

public class ModelLoader {
    public interface PrepareListener {
        void onPrepared(Map<Integer, Boolean> status);
    }
}
