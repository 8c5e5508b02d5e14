// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package com.talvetra.cvcenter.listener;

public class CvListener {
    public CvListener() {
    }

    public interface OnModelLoadListener {
    }
}
