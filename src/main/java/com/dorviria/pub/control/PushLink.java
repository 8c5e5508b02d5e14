package com.dorviria.pub.control;

public interface PushLink {
    default com.dorviria.pipline.MomoInterface.source.PipelineSource getPipeline() {
        return null;
    }
    default int getStatus() {
        return 0;
    }
    default void onData(Object data) {
    }
    default void onEvent(Object event) {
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
