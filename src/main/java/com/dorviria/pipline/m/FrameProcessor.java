package com.dorviria.pipline.m;

/**
 * Implementations take the frame parameters and report results through the given callback.
 */
public interface FrameProcessor {
    /**
 * 处理帧数据
 *
 * @param params 包含帧处理参数的FrameParams对象
 * @param callback 用于处理完成后回调的DataCallback接口实现
 */
    void process(FrameParams params, DataCallback callback);
}
