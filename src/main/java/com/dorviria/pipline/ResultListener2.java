package com.dorviria.pipline;

/** Top-level name of {@link MomoEventHandler.ResultListener2}, so one object can be registered with the handler. */
public interface ResultListener2 extends MomoEventHandler.ResultListener2 {
}
