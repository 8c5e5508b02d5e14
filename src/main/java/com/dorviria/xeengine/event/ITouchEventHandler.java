package com.dorviria.xeengine.event;

public interface ITouchEventHandler {
    default void handleTouchEvent(android.view.MotionEvent p0, android.view.View p1) {
    }
    default void handleTouchEvent(android.view.MotionEvent p0, float p1, float p2) {
    }
    default boolean handleTouchHitTest() {
        return false;
    }
}
