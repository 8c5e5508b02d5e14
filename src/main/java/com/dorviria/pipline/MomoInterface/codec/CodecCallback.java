package com.dorviria.pipline.MomoInterface.codec;

public interface CodecCallback {
    default void onBind() {
    }
    default void onUnbind() {
    }
}
