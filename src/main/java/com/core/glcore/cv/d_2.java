package com.core.glcore.cv;

public interface d_2 {
    /** Receives the detection result of the current frame. */
    void setMMCVInfo(i_2 frameResult);
}
