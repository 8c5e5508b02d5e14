// Stand-in for the vision-center model SDK (not served): only the members this app calls; no model is loaded.
package com.talvetra.cvcenter.prepare;

public class ResourcePreparer {
    public ResourcePreparer() {
    }

    public interface PrepareListener {
        default Object onPrepared(java.lang.Object p0) {
            return null;
        }
    }
}
