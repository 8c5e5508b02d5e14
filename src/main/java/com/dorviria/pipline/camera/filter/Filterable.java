package com.dorviria.pipline.camera.filter;

public interface Filterable {

    public interface FrameFilter {
        default com.talvetra.baseutil.SavedFrame process(com.talvetra.baseutil.SavedFrame frame) {
            return null;
        }
    }
}
