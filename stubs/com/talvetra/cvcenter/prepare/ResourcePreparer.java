// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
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
