/*
 * Routes SDK error reports to NativeLogger with level argument 2; AudioPlayerWrapper installs this
 * bridge. The two-argument onError passes null as the detail.
 */
package app.callback.logging;

import app.callback.NativeLogger;

import com.talvetra.moment.listener.VideoListeners;

/**
 * SDK 日志回调桥接
 * <p>
 * 将 SDK 上报的错误信息交给 {@link NativeLogger}，级别参数为 2。
 */
public final class WarnLogBridge implements VideoListeners.OnErrorDotDataListener {

    @Override
    public final void onErrorDotData(int code, String message, String detail) {
        NativeLogger.log(code, message, detail, 2);
    }

    @Override
    public final void onError(int code, String message) {
        NativeLogger.log(code, message, null, 2);
    }
}
