package com.dorviria.rtcbase;

public interface RendererCommon {

    public interface RendererEvents {
        default void onFirstFrameRendered() {
        }
        default void onFrameResolutionChanged(int p0, int p1, int p2) {
        }
    }
}
