// Stand-in for the vision-center model SDK (not served): only the members this app calls; no model is loaded.
package com.talvetra.cvcenter.model;

public class ModelLoader {
    public ModelLoader() {
    }

    public interface PrepareListener {
    }
}
