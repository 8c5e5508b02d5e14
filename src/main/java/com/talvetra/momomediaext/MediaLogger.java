package com.talvetra.momomediaext;

import android.content.Context;

import com.talvetra.medialog.LogConfigManager;
import com.talvetra.medialog.api.http.HttpManager;
import com.talvetra.medialog.core.LogBootstrap;
import com.talvetra.medialog.core.StreamEventListener;
import com.talvetra.momomediaext.l.EmptyChannelListener;
import com.talvetra.momomediaext.l.EmptyStreamCallback;

/**
 * 直播日志门面
 *
 * <pre>
 * // 1. 初始化 / 关闭
 * MediaLogger.init(context, debug);
 * MediaLogger.shutdown();
 *
 * // 2. 查询是否已开始统计
 * boolean started = MediaLogger.hasActiveSession(appId, stream);
 *
 * // 3. 开始统计
 * MediaLogger.startTask(appId, userId, uuid, channel, region, channelListener);
 *
 * // 4. 流事件回调
 * MediaLogger.setLogCallback(streamCallback);
 * </pre>
 */
public class MediaLogger {

    private static final String LOG_TAG = "MMLiveContext";

    private static boolean initialized = false;

    /**
     * 关闭日志 SDK
     */
    public static void shutdown() {
        LogConfigManager.getInstance().release();
    }

    /**
     * 初始化日志 SDK
     *
     * @param context 应用上下文
     * @param debug   日志开关
     */
    public static void init(Context context, boolean debug) {
        if (!initialized) {
            initialized = true;
            LogBootstrap.init(context);
        }
        if (initialized) {
            LogBootstrap.setEnabled(debug);
        }
    }

    /**
     * 判断 appId 是否已有 LogResult（根据 ChannelInfo 是否存在判断）
     *
     * @return true 表示已经有上报会话
     */
    public static boolean hasActiveSession(String appId, String stream) {
        LogConfigManager.LogResult result = LogConfigManager.getInstance().getLogResult(appId);
        return result != null && result.channelInfo != null;
    }

    /**
     * 开始上报会话，并设置版本号
     *
     * @param appId          应用 ID
     * @param userId         用户标识
     * @param uuid           设备标识
     * @param channel        频道或 stream ID
     * @param region         地区
     * @param callback       会话事件回调（可为 null）
     */
    public static void startTask(String appId, String userId, String uuid, String channel, String region,
                                 EmptyChannelListener callback) {
        // The SDK takes channel before uuid, which differs from the order of this method's
        // parameters.
        LogConfigManager.getInstance().startTask(appId, userId, channel, uuid, region,
                (time, event) -> {
                    if (callback != null) {
                        callback.onUserEvent(time, event);
                    }
                });
        // The version is set after the task starts, on every call.
        LogConfigManager.getInstance().setVersion(VersionInfo.getVersion());
    }

    /**
     * 设置流事件回调
     *
     * @param callback 流事件回调（可为 null）
     */
    public static void setLogCallback(EmptyStreamCallback callback) {
        HttpManager.getInstance().setStreamListener(new StreamEventListener() {
            @Override
            public void onStreamEvent(String streamUrl, String event, int errorCode) {
                EmptyStreamCallback cb = callback;
                if (cb != null) {
                    cb.onStreamEvent(streamUrl, event, errorCode);
                }
            }

            @Override
            public String resolveUrl(String streamUrl) {
                EmptyStreamCallback cb = callback;
                // Returns null when no callback is set.
                return cb != null ? cb.resolveUrl(streamUrl) : null;
            }
        });
    }
}
