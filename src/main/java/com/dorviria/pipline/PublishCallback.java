package com.dorviria.pipline;

/** Top-level name of {@link MomoEventHandler.PublishCallback}, so one object can be registered with the handler. */
public interface PublishCallback extends MomoEventHandler.PublishCallback {
}
