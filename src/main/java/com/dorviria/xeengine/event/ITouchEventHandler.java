package com.dorviria.xeengine.event;

public interface ITouchEventHandler {
    default void handleTouchEvent(android.view.MotionEvent event, android.view.View view) {
    }
    default void handleTouchEvent(android.view.MotionEvent event, float p1, float p2) {
    }
    default boolean handleTouchHitTest() {
        return false;
    }
}
