package com.dorviria.pipline.MomoInterface.control;

/**
 * Recorder handle interface - extends Recorder for specific implementations
 * 录制器句柄接口 - 扩展Recorder用于特定实现
 */
public interface RecorderHandle extends Recorder {
}
