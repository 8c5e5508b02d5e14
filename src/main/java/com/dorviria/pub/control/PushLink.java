package com.dorviria.pub.control;

public interface PushLink {
    default com.dorviria.pipline.MomoInterface.source.PipelineSource getPipeline() {
        return null;
    }
    default int getStatus() {
        return 0;
    }
    default void onData(Object p0) {
    }
    default void onEvent(Object p0) {
    }
    default void onStart() {
    }
    default void release() {
    }
    default void setRotation(int rotation) {
    }
    default void syncRotation() {
    }
}
