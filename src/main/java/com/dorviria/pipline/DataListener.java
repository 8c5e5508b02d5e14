package com.dorviria.pipline;

/** Top-level name of {@link MomoEventHandler.DataListener}, so one object can be registered with the handler. */
public interface DataListener extends MomoEventHandler.DataListener {
}
