/*
 * Wraps a single push engine for a live stream, built either from a module register or from a
 * recording pipeline passed to the constructor. startPush copies stream parameters into the
 * register's StreamConfig, asks the register for a default engine, applies the logging config for
 * the room's app id and starts the engine. The new engine replaces whatever the constructor set.
 * Each other public or package method forwards to the current engine, and does nothing or returns
 * null or 0 while it is null. The room info from the constructor supplies the ids passed to
 * logging at start.
 */
package com.talvetra.momomediaext;

import android.content.Context;

import com.talvetra.mediacore.callback.VideoSource;
import com.talvetra.medialog.LogConfigManager;
import com.talvetra.medialog.LogManager;
import com.talvetra.medialog.LogParams;
import com.talvetra.momomediaext.utils.EngineConfig;
import com.talvetra.momomediaext.utils.StreamParams;
import com.dorviria.pipline.MomoInterface.audio.AudioController;
import com.dorviria.pipline.MomoInterface.source.MediaSource;
import com.dorviria.pipline.l.PipelineConfig;
import com.dorviria.piplineext.ExtendedPipeline;
import com.dorviria.piplineext.config.StreamConfig;
import com.dorviria.piplinemomoext.audio.AudioRecordController;
import com.dorviria.pub.MomoPipelineModuleRegister;
import com.dorviria.pub.push.engine.PushEngineBase;
import com.dorviria.pub.push.engine.PushEngineExt;
import com.dorviria.pub.bean.PushWatchInfo;
import com.dorviria.pub.recorder.RecordPipeline;

/**
 * 直播推流封装
 *
 */

public class LivePushWrapper {

    private MomoPipelineModuleRegister pipelineRegister;

    private PushEngineBase pusher;

    private EngineConfig defaultRoomInfo = new EngineConfig();

    /**
     * Only this constructor stores the register, which startPush reads, so with the other
     * constructor pipelineRegister stays null.
     */
    public LivePushWrapper(MomoPipelineModuleRegister register, EngineConfig roomInfo) {
        pipelineRegister = register;
        applyRoomInfo(roomInfo);
    }

    /**
     * Builds the engine directly as a RecordPipeline, and startPush later overwrites pusher with
     * an engine from the register.
     */
    public LivePushWrapper(Context context, EngineConfig roomInfo, ExtendedPipeline pipeline, MediaSource source, PipelineConfig config, AudioRecordController recorder) {
        pusher = new RecordPipeline(context, pipeline, source, config, recorder);
       applyRoomInfo(roomInfo);
    }

    /**
     * A non-null roomInfo is kept by reference, so later changes the caller makes to it show up in
     * startPush. A null one leaves every field of the default at "0", which Integer.valueOf in
     * startPush parses to 0 for client type and platform.
     */
    private void applyRoomInfo(EngineConfig roomInfo) {
        if (roomInfo != null) {
            defaultRoomInfo = roomInfo;
        } else {
            defaultRoomInfo.appId = "0";
            defaultRoomInfo.userKey = "0";
            defaultRoomInfo.sessionId = "0";
            defaultRoomInfo.clientType = "0";
            defaultRoomInfo.platform = "0";
        }
    }

    /**
     * Binds the source with a fixed 100 by 100 size, and does nothing before an engine exists.
     */
    void setVideoSource(VideoSource source) {
        PushEngineExt engineExt = pusher;
        if (engineExt != null) {
            engineExt.bindVideoSource(source, 100, 100);
        }
    }

    /**
     * Mutes the engine's audio when the flag is false and unmutes it when true.
     */
    public void setAudioEnabled(boolean enabled) {
        // Takes effect only when the engine is also an instance of the api.push PushEngineBase
        // class, which is a different class from the imported engine base. Otherwise the call is
        // ignored.
        PushEngineExt engineExt = pusher;
        if (engineExt instanceof com.dorviria.pub.api.push.PushEngineBase) {
            ((com.dorviria.pub.api.push.PushEngineBase) engineExt).setMuted(!enabled);
        }
    }

    public PushWatchInfo getPushWatchInfo() {
        PushEngineExt engineExt = pusher;
        return engineExt != null ? engineExt.getPushWatchInfo() : null;
    }

    public long getNetworkDelay() {
        PushEngineExt engineExt = pusher;
        if (engineExt != null) {
            return engineExt.getNetworkDelay();
        }
        return 0;
    }

    /**
     * Returns 0 once the engine is created and started. It returns -1 if the register gives no
     * engine; pusher is then null and later calls do nothing.
     */
    public int startPush(StreamParams streamParam) {
        StreamConfig streamConfig = pipelineRegister.getParameters();
        streamConfig.width = streamParam.width;
        streamConfig.height = streamParam.height;
        streamConfig.bitrate = streamParam.bitrate;
        streamConfig.cropMode = streamParam.cropMode;
        streamConfig.frameRate = streamParam.frameRate;
        streamConfig.channelCount = streamParam.channelCount;
        streamConfig.sampleRate = streamParam.sampleRate;
        streamConfig.keyFrameInterval = streamParam.keyFrameInterval;
        // A clientMode of 2 selects RTC mode, and any other value turns it off.
        streamConfig.rtcMode = streamParam.clientMode == 2;

        LogParams params = new LogParams();
        params.setAppId(defaultRoomInfo.appId);
        params.setUserKey(defaultRoomInfo.userKey);
        params.setSessionId(defaultRoomInfo.sessionId);
        // Integer.valueOf throws NumberFormatException when clientType or platform is not a
        // decimal integer. The exception leaves startPush before any engine is created.
        params.setClientType(Integer.valueOf(defaultRoomInfo.clientType));
        params.setPlatform(Integer.valueOf(defaultRoomInfo.platform));
        // This assignment discards any engine set by the constructor, even when the result is
        // null.
        pusher = pipelineRegister.createDefaultEngine(params);
        if (pusher != null) {
            pipelineRegister.bindEngine(pipelineRegister.getMainEngine());
            pusher.setLatencyMode(1);
            pusher.setPlatform(Integer.valueOf(defaultRoomInfo.platform));
            LogConfigManager manager = LogConfigManager.getInstance();
            LogConfigManager.LogResult result = manager.getConfig(defaultRoomInfo.appId);
            // Log settings are copied only when a config exists for this app id; otherwise the
            // StreamConfig keeps its earlier log values. An enabled or debug value of 1 means true
            // and any other value means false.
            if (result != null && result.config != null) {
                LogManager.getInstance().applyConfig(result.config);
                streamConfig.mixEnabled = result.config.enabled == 1;
                streamConfig.logLevel = result.config.level;
                streamConfig.logTimeout = result.config.timeoutMs;
                streamConfig.logDebug = result.config.debugEnabled == 1;
                streamConfig.logRetries = result.config.maxRetries;
                streamConfig.setLogInterval(result.config.intervalSec);
                streamConfig.setLogExtra(result.config.extra);
            }
            PushEngineExt engineExt = pusher;
            if (engineExt != null) {
                engineExt.start();
            }
        } else {
            return -1;
        }
        return 0;
    }

    public void setMusicPath(String path)
    {
        AudioController controller = pusher;
        if (controller != null)
        {
            controller.openFile(path);
        }
    }

    public void stop() {
        PushEngineExt engineExt = pusher;
        if (engineExt != null) {
            engineExt.stopEngine();
        }
    }

    public void stopMusic() {
        AudioController controller = pusher;
        if (controller != null)
        {
            controller.stopSurroundMusic();
        }
    }
}
