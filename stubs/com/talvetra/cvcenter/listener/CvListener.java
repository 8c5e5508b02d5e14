// Stand-in for the vision-center model SDK (not served): only the members this app calls; no model is loaded.
package com.talvetra.cvcenter.listener;

public class CvListener {
    public CvListener() {
    }

    public interface OnModelLoadListener {
    }
}
