// Stand-in for the vision-center model SDK (not served): only the members this app calls; no model is loaded.
package com.talvetra.cvcenter.listener;

import java.util.Map;

public class CvListener {
    public interface OnModelLoadListener {
        void onModelLoad(Map<Integer, Boolean> status);
    }
}
