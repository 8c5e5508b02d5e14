/*
 * Declares stream start, release and callback control; the remaining methods default to doing
 * nothing or returning null, so implementers override them only when needed.
 */
package com.dorviria.pub.control;

import com.dorviria.pipline.MomoInterface.media.CodecCallback;

public interface StreamController {

    /**
     * 开启推流
     */
    void start();

    /**
     * 设置回调
     */
    void setCallback(CodecCallback listener);

    /**
     * 获取回调
     */
    CodecCallback getCallback();

    /**
     * 释放
     */
    void release();

    default void attach() {
    }
    default void detach() {
    }
    default com.dorviria.pipline.MomoInterface.codec.CodecCallback getTarget() {
        return null;
    }
    default void setTarget(com.dorviria.pipline.MomoInterface.codec.CodecCallback target) {
    }
}
