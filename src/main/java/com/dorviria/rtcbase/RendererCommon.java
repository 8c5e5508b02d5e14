package com.dorviria.rtcbase;

public interface RendererCommon {

    public interface RendererEvents {
        default void onFirstFrameRendered() {
        }
        default void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
        }
    }
}
