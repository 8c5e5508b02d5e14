package com.dorviria.pub.push.engine;

public interface PushEngineBase extends com.dorviria.pub.push.engine.PushEngineExt, com.dorviria.pipline.MomoInterface.audio.AudioController {
    default void setLatencyMode(int latencyMode) {
    }
    default Object setPlatform(Object platform) {
        return null;
    }
}
