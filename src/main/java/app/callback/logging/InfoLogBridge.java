/*
 * Routes SDK error reports to NativeLogger with level argument 1. The two-argument onError has no
 * detail text, so it passes null in its place.
 */
package app.callback.logging;

import app.callback.NativeLogger;

import com.talvetra.moment.listener.VideoListeners;

/**
 * 日志回调桥接
 * <p>
 * 将 SDK 上报的错误信息交给 {@link NativeLogger}，级别参数为 1。
 */
public final class InfoLogBridge implements VideoListeners.OnErrorDotDataListener {

    @Override
    public final void onErrorDotData(int code, String message, String detail) {
        NativeLogger.log(code, message, detail, 1);
    }

    @Override
    public final void onError(int code, String message) {
        NativeLogger.log(code, message, null, 1);
    }
}
