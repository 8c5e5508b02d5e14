package com.dorviria.pub.push.engine;

public interface PushEngineBase {
    default void setLatencyMode(int p0) {
    }
    default Object setPlatform(java.lang.Object p0) {
        return null;
    }
}
