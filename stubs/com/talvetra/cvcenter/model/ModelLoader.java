// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package com.talvetra.cvcenter.model;

public class ModelLoader {
    public ModelLoader() {
    }

    public interface PrepareListener {
    }
}
