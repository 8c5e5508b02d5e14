/*
 * Drives one push engine for a live room, created through a pipeline module register. Callers may
 * first set flags, an offset, callbacks and a push URL; many setters cache the value in a field
 * and forward it to the engine only when one exists. startPush copies StreamParams and
 * MMLiveRoomParams into the register's shared StreamConfig and picks a link type from the push
 * type given at construction. It then creates the engine, replays the cached settings onto it and
 * starts it. After that the setters and getters forward straight to the engine, and stop releases
 * the optional link and stops the engine.
 */
package com.talvetra.momomediaext;

import androidx.annotation.NonNull;

import com.core.glcore.config.CameraConfig;
import com.core.glcore.listener.RenderListener;
import com.talvetra.mediacore.callback.AudioCallback;
import com.talvetra.mediacore.callback.ErrorCallback;
import com.talvetra.mediacore.callback.EventCallback;
import com.talvetra.mediacore.callback.FrameCallback;
import com.talvetra.mediacore.callback.MediaDefaults;
import com.talvetra.mediacore.callback.VideoSource;
import com.talvetra.medialog.LogConfigManager;
import com.talvetra.medialog.LogManager;
import com.talvetra.medialog.LogParams;
import com.talvetra.momomediaext.utils.EngineConfig;
import com.talvetra.momomediaext.utils.MMLiveRoomParams;
import com.talvetra.momomediaext.utils.StreamInfo;
import com.talvetra.momomediaext.utils.StreamParams;
import com.dorviria.pipline.MomoInterface.audio.AudioController;
import com.dorviria.piplineext.config.StreamConfig;
import com.dorviria.pub.MomoPipelineModuleRegister;
import com.dorviria.pub.push.engine.PushEngine;
import com.dorviria.pub.push.engine.PushEngineExt;
import com.dorviria.pub.bean.PushWatchInfo;
import com.dorviria.pub.control.PushLink;

/**
 * 直播推流封装
 *
 */

public class LivePusher {

    private MomoPipelineModuleRegister pipelineRegister;
    /**
     * Null until startPush creates an engine, and every method checks it first. Calls made before
     * then only update cached fields. Setters that cache nothing, such as setVideoMuted,
     * setTorchEnabled or setRoomId, have no effect at all.
     */
    private PushEngine engine;
    /**
     * Created by startPush only when beauty is on or low delay is off, and released and cleared by
     * stop.
     */
    private PushLink pushLink;
    private MMLiveRoomParams roomParams;
    /**
     * Keeps the caller's StreamParams from the last startPush. Inside startPush a local
     * StreamConfig with the same name shadows this field.
     */
    private StreamParams streamConfig;
    private MMLiveRoomParams.MMLivePushType pushType = MMLiveRoomParams.MMLivePushType.MMLiveTypeConfNONE;
    private EngineConfig defaultRoomInfo = new EngineConfig();

    /**
     * These four flags are replayed onto the engine in startPush, so they may be set before or
     * after starting.
     */
    private boolean realtimeEnabled = true;
    private boolean audioEnabled = true;
    private boolean beautyEnabled = false;
    private boolean mirrorEnabled = false;
    private int layoutX = 0;
    private int layoutY = 0;
    private String pushUrl = "";

    /**
     * Stored by setRoomMode, but startPush doesn't send it, so a mode set before the engine exists
     * is not applied until setRoomMode is called again.
     */
    private MMLiveRoomParams.MMLiveRoomMode roomMode = MMLiveRoomParams.MMLiveRoomMode.MMLIVEROOMMODELIVE;

    private ErrorCallback errorCallback;
    private RenderListener renderConfig;
    private AudioCallback audioCallback = null;
    private MediaDefaults packetCallback = null;
    private EventCallback eventCallback = null;
    private FrameCallback frameCallback = null;
    /**
     * Used by setVideoSize for rebinding. startPush doesn't bind it, so setVideoSource only
     * reaches an engine when called after startPush.
     */
    private VideoSource videoSource = null;

    /**
     * A null roomInfo leaves every field of the default at "0", which parses to 0 where startPush
     * calls Integer.valueOf on client type and platform. A non-null one is kept by reference.
     */
    public LivePusher(MomoPipelineModuleRegister register, EngineConfig roomInfo, MMLiveRoomParams.MMLivePushType pushType) {
        this.pipelineRegister = register;
        this.pushType = pushType;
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

    public void setAudioEnabled(boolean enabled) {
        audioEnabled = enabled;
        if (engine != null) {
            engine.setAudioCapture(audioEnabled);
        }
    }

    public void setVideoMuted(boolean mute) {
        if (engine != null) {
            engine.setVideoMute(mute);
        }
    }

    /**
     * Low delay maps to latency mode 1 and anything else to mode 2, the same mapping startPush
     * uses.
     */
    public void setLowDelayMode(boolean lowLatency) {
        realtimeEnabled = lowLatency;
        if (engine != null) {
            engine.setLowDelay(realtimeEnabled);
            if (realtimeEnabled) {
                engine.setLatencyMode(1);
            } else {
                engine.setLatencyMode(2);
            }
        }
    }

    /**
     * Returns early when there is no engine. A non-positive width or height skips the preview-size
     * update on the register's parameters, but the engine still receives the info as its
     * toString() text.
     */
    public void applyVideoConfig(StreamInfo videoInfo) {
        if (engine == null || videoInfo == null) {
            return;
        }
        CameraConfig config = pipelineRegister.getParameters();
        if (config != null && videoInfo.width > 0 && videoInfo.height > 0) {
            config.previewHeight = videoInfo.height;
            config.previewWidth = videoInfo.width;
        }
        engine.setStreamInfo(videoInfo.toString());
    }

    public void setMirrorEnabled(boolean enabled) {
        mirrorEnabled = enabled;
        if (engine != null) {
            engine.setMirror(mirrorEnabled);
        }
    }

    public void setBeautyEnabled(boolean enabled) {
        beautyEnabled = enabled;
        PushEngineExt engineExt = engine;
        if (engineExt != null) {
            engineExt.setBeauty(beautyEnabled);
        }
    }

    public void setFilterStrength(float strength) {
        AudioController controller = engine;
        if (controller != null) {
            controller.setMasterVolume(strength);
        }
    }

    /**
     * The level is scaled by 100 and truncated toward zero, so 0.75 becomes 75 and 0.999 becomes
     * 99.
     */
    public void setBeautyLevel(float level) {
        PushEngineExt engineExt = engine;
        if (engineExt != null) {
            engineExt.setBeautyLevel((int) (level * 100));
        }
    }

    public void setEffectEnabled(int effectType, boolean isEnable)
    {
        PushEngineExt engineExt = engine;
        if (engineExt != null) {
            engineExt.setEffectEnabled(effectType, isEnable);
        }
    }

    public void setTorchEnabled(boolean enabled) {
        if (engine != null) {
            engine.setTorch(enabled);
        }
    }

    public void setFilterEnabled(int filterId, boolean isEnable) {
        PushEngineExt engineExt = engine;
        if (engineExt != null) {
            engineExt.setFilterEnabled(filterId, isEnable);
        }
    }

    /**
     * Only the communication mode maps to 1; every other mode, the live mode included, sends 0.
     */
    public void setRoomMode(MMLiveRoomParams.MMLiveRoomMode mode) {
        roomMode = mode;
        if (engine != null) {
            int mode_tmp = 0;
            switch (roomMode) {
                case MMLIVEROOMMODECOMMUNICATION:
                    mode_tmp = 1;
                    break;
            }
            engine.setRoomMode(mode_tmp);
        }
    }

    /**
     * 设置房间配置信息
     *
     * @param param 房间参数配置
     */
    public void setRoomParams(MMLiveRoomParams param) {
        roomParams = param;
    }

    /**
     * Both callbacks are cached so that startPush can hand them to an engine created later.
     */
    public void setCallbacks(ErrorCallback error, RenderListener render)
    {
        errorCallback = error;
        renderConfig = render;
        if (engine != null) {
            engine.setErrorCallback(errorCallback);
            engine.setRenderListener(renderConfig);
        }
    }

    public void setVideoRotation(int rotation)
    {
        if (engine != null)
        {
            engine.setRotation(rotation);
        }
    }

    public void setLoop(boolean isLoop)
    {
        AudioController controller = engine;
        if (controller != null)
        {
            controller.setLoop(isLoop);
        }
    }

    public void setPushUrl(String url)
    {
        pushUrl = url;
        if (engine != null)
        {
            engine.setPushUrl(pushUrl);
        }
    }

    public void setMusicPath(String path)
    {
        AudioController controller = engine;
        if (controller != null)
        {
            controller.openFile(path);
        }
    }

    public void stopMusic()
    {
        AudioController controller = engine;
        if (controller != null)
        {
            controller.stopSurroundMusic();
        }
    }

    /**
     * Long.valueOf throws NumberFormatException for a null or non-numeric uid. The parse sits
     * inside the null check, so it only throws once an engine exists.
     */
    public void setPeerUid(String uid)
    {
        if (engine != null)
        {
            engine.setPeerId(Long.valueOf(uid));
        }
    }

    public void setRoomId(String roomId)
    {
        if (engine != null)
        {
            engine.setRoomId(roomId);
        }
    }

    /**
     * The same parsing rule applies to remoteUid.
     */
    public void setRemoteStream(String remoteUid, int streamType)
    {
        if (engine != null)
        {
            engine.setRemoteStream(Long.valueOf(remoteUid), streamType);
        }
    }

    /**
     * Binds with a fixed 100 by 100 size, and setVideoSize rebinds the stored source with real
     * dimensions.
     */
    void setVideoSource(VideoSource source)
    {
        videoSource = source;
        PushEngineExt engineExt = engine;
        if (engineExt != null)
        {
            engineExt.bindVideoSource(videoSource, 100, 100);
        }
    }

    /**
     * Cached and handed to a later engine by startPush, like the packet, event and frame callbacks
     * below.
     */
    void setAudioCallback(AudioCallback callback)
    {
        audioCallback = callback;
        if (engine != null)
        {
            engine.setAudioCallback(audioCallback);
        }
    }

    void setFrameCallback(FrameCallback callback)
    {
        frameCallback = callback;
        if (engine != null)
        {
            engine.setFrameCallback(frameCallback);
        }
    }

    void setPacketCallback(MediaDefaults callback)
    {
        packetCallback = callback;
        if (engine != null)
        {
            engine.setMediaDefaults(packetCallback);
        }
    }

    void setEventCallback(EventCallback callback)
    {
        eventCallback = callback;
        if (engine != null)
        {
            engine.setEventCallback(eventCallback);
        }
    }

    public void setReserved(boolean isReserved)
    {
    }

    public void setReservedLevel(int level, float scale)
    {
    }

    /**
     * Rebinds the source last given to setVideoSource, which may still be null, with the new width
     * and height.
     */
    public void setVideoSize(int width, int height, boolean isLandscape)
    {
        PushEngineExt engineExt = engine;
        if (engineExt != null)
        {
            engineExt.bindVideoSource(videoSource, width, height);
        }
    }

    public void setReservedName(String roomId)
    {
    }

    public void setReservedText(String openid)
    {
    }

    public void setReservedMode(boolean mode)
    {
    }


    /**
     * The same flag drives both camera capture and its preview.
     */
    public void setCameraEnabled(boolean isEnable) {
        PushEngineExt engineExt = engine;
        if (engineExt != null) {
            engineExt.setCameraOn(isEnable);
            engineExt.setCameraPreview(isEnable);
        }
    }

    public void setReservedFlag(boolean flag) {

    }

    public void setReservedOption(boolean flag) {

    }

    /**
     * 打开推流
     *
     * @param streamParam   配置参数
     * @param roomParams    房间参数
     * @param streamInfo    主播推流尺寸信息
     * @return              推流状态
     */
    public int startPush(@NonNull StreamParams streamParam, @NonNull MMLiveRoomParams roomParams, StreamInfo streamInfo)
    {
        // Returns -1 when userId or roomId is null or empty, after reporting -100 to the error
        // callback. It returns -2 when the push type is NONE, -3 when the register creates no
        // engine, and 0 once the engine has been started.
        streamConfig = streamParam;
        this.roomParams = roomParams;
        // Width and height go to the stream, encode and preview sizes alike, and the preview size
        // may be overridden by streamInfo below.
        StreamConfig streamConfig = pipelineRegister.getParameters();
        streamConfig.width = streamParam.width;
        streamConfig.encodeWidth = streamParam.width;
        streamConfig.previewWidth = streamParam.width;
        streamConfig.height = streamParam.height;
        streamConfig.encodeHeight = streamParam.height;
        streamConfig.previewHeight = streamParam.height;
        streamConfig.bitrate = streamParam.bitrate;
        streamConfig.cropMode = streamParam.cropMode;
        streamConfig.frameRate = streamParam.frameRate;
        streamConfig.channelCount = streamParam.channelCount;
        streamConfig.sampleRate = streamParam.sampleRate;
        streamConfig.keyFrameInterval = streamParam.keyFrameInterval;
        streamConfig.realtime = roomParams.realtime;

        // A clientMode of 2 selects RTC mode, and any other value disables it.
        streamConfig.rtcMode = streamParam.clientMode == 2 ? true : false;

        try {
            String myId = roomParams.userId;
            if (roomParams.userId == null || roomParams.roomId == null || roomParams.userId.length() <= 0 || roomParams.roomId.length() <= 0)
            {
                if (errorCallback != null) {
                    errorCallback.onError(-100);
                }
                return -1;
            }
            // A non-numeric userId is caught below and leaves userRole and userId at whatever the
            // shared StreamConfig already held. A number beyond int range keeps only its low 32
            // bits, so 4294967297 becomes 1.
            int uid = (int)Long.parseLong(roomParams.userId);
            streamConfig.userRole = uid;
            streamConfig.userId = uid;
        } catch (NumberFormatException e)
        {
            e.printStackTrace();
        }

        // The streamInfo preview size wins over the StreamParams size only when both of its
        // dimensions are positive.
        if (streamInfo != null && streamInfo.width > 0 && streamInfo.height > 0) {
            streamConfig.previewWidth = streamInfo.width;
            streamConfig.previewHeight = streamInfo.height;
        }

        streamConfig.roomId = roomParams.roomId;
        // Audience maps to role 2 and any other role to 1, and the same value goes to
        // engine.setRole below.
        streamConfig.width2 = roomParams.clientRole == MMLiveRoomParams.MMLiveClientRole.MMLiveRTCClientRoleAudience ? 2 : 1;

        streamConfig.audioOnly = roomParams.audioOnly;
        // This parse sits outside the try block, so a clientType that isn't a decimal integer
        // makes startPush throw NumberFormatException.
        streamConfig.retryCount = Integer.valueOf(defaultRoomInfo.clientType);
        // Parameters are written back before the push type is checked, so even a -2 return leaves
        // them updated in the register.
        pipelineRegister.setParameters(streamConfig);

        MomoPipelineModuleRegister.LinkType type = MomoPipelineModuleRegister.LinkType.AGORALINK;
        // A NONE push type returns -2 before any link or engine is created. A type with no case
        // here keeps the initial link type.
        switch (pushType) {
            case MMLiveTypeConfAG:
                type = MomoPipelineModuleRegister.LinkType.AGORALINK;
                break;
            case MMLiveTypeConfTX:
                type = MomoPipelineModuleRegister.LinkType.TXLINK;
                break;
            case MMLiveTypeConfWL:
                type = MomoPipelineModuleRegister.LinkType.WEILALINK;
                break;
            case MMLiveTypeConfMM:
                type = MomoPipelineModuleRegister.LinkType.MOMORTCLINK;
                break;
            case MMLiveTypeConfNONE:
                return -2;
        }

        String url = roomParams.pushAddress;
        // The link depends on the flags as they stand here, so setBeautyEnabled or setLowDelayMode
        // must be called before startPush to affect it.
        if (beautyEnabled || !realtimeEnabled) {
            pushLink = pipelineRegister.createLink();
        }

        LogParams params = new LogParams();
        params.setAppId(defaultRoomInfo.appId);
        params.setUserKey(defaultRoomInfo.userKey);
        params.setSessionId(defaultRoomInfo.sessionId);
        params.setClientType(Integer.valueOf(defaultRoomInfo.clientType));
        params.setPlatform(Integer.valueOf(defaultRoomInfo.platform));

        // The engine is created with pushAddress from the room params, while the cached pushUrl is
        // applied later through setPushUrl.
        engine = pipelineRegister.createEngine(type, url, params);

        int status = 0;
        if (engine != null) {
            engine.setFrameRate(streamParam.frameRate);
            engine.setMixConfig(this.roomParams.mixConfig);
            engine.applyStreamConfig(streamConfig);
            engine.setBeauty(beautyEnabled);
            engine.setMirrorOn(mirrorEnabled);
            engine.setLowDelay(realtimeEnabled);
            engine.setAudioCapture(audioEnabled);
            // Reapplies the cached offset to the new engine.
            setOffset(layoutX, layoutY);
            if (realtimeEnabled) {
                engine.setLatencyMode(1);
            } else {
                engine.setLatencyMode(2);
            }
            engine.setRole(streamConfig.width2);
            engine.setPlatform(Integer.valueOf(defaultRoomInfo.platform));
            engine.setErrorCallback(errorCallback);
            engine.setRenderListener(renderConfig);
            LogConfigManager manager = LogConfigManager.getInstance();
            LogConfigManager.LogResult result = manager.getConfig(defaultRoomInfo.appId);
            // Log values are copied only when a config exists for the app id; an enabled or debug
            // value of 1 means true and anything else false.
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
            // With a positive scale, the render size uses the stream bitrate and the final preview
            // size. An empty roomName defaults to the userId. The info then goes through
            // applyVideoConfig, which now sees a non-null engine and so does not return early.
            if (streamInfo != null && streamInfo.scale > 0) {
                if (streamInfo.scale > 0) {
                    engine.setRenderSize(streamInfo.scale, streamConfig.bitrate, streamConfig.previewWidth, streamConfig.previewHeight);
                }

                String roomName = streamInfo.roomName;
                if (roomName == null || roomName.length() <= 0) {
                    streamInfo.roomName = roomParams.userId;
                }
                applyVideoConfig(streamInfo);
            }
            engine.setPushUrl(pushUrl);
            if (type == MomoPipelineModuleRegister.LinkType.WEILALINK) {
                engine.setWeilaMode(true);
            }
            engine.setAudioCallback(audioCallback);
            engine.setMediaDefaults(packetCallback);
            engine.setEventCallback(eventCallback);
            engine.setFrameCallback(frameCallback);

            engine.setAutoStart(true);
            engine.start();
        } else {
            status = -3;
        }

        return status;
    }

    public PushWatchInfo getPushWatchInfo() {
        return engine != null ? engine.getPushWatchInfo() : null;
    }

    public StreamParams getStreamConfig() {
        return streamConfig;
    }

    /**
     * Returns 0 when no engine exists, as getSentBytes and getReceivedBytes also do.
     */
    public long getNetworkDelay() {
        PushEngineExt engineExt = engine;
        if (engineExt != null) {
            return engineExt.getNetworkDelay();
        }
        return 0;
    }
    public long getSentBytes() {
        AudioController controller = engine;
        if (controller != null) {
            return controller.getSentBytes();
        }
        return 0;
    }

    public long getReceivedBytes() {
        AudioController controller = engine;
        if (controller != null) {
            return controller.getReceivedBytes();
        }
        return 0;
    }

    /**
     * The link is released only while an engine exists, and pushLink is cleared so a second stop
     * doesn't release it again. The engine field is kept, so later calls still reach the stopped
     * engine.
     */
    public void stop() {
        if (engine != null) {
            if (pushLink != null){
                pipelineRegister.releaseLink(pushLink);//释放流程
                pushLink = null;
            }
            engine.stopEngine();
        }
    }

    public void pause() {
        AudioController controller = engine;
        if (controller != null) {
            controller.pauseRecording();
        }
    }

    public void resume() {
        AudioController controller = engine;
        if (controller != null) {
            controller.startPlayback();
        }
    }

    public void setTimestamp(long value) {
        AudioController controller = engine;
        if (controller != null) {
            controller.setLoopPoint(value);
        }
    }

    public void setAutoFocus(boolean enabled) {
        PushEngineExt engineExt = engine;
        if (engineExt != null) {
            engineExt.setAutoFocus(enabled);
        }
    }

    public void setEchoCancel(boolean enabled) {
        PushEngineExt engineExt = engine;
        if (engineExt != null) {
            engineExt.setEchoCancel(enabled);
        }
    }

    /**
     * Caches the offset so startPush can reapply it to an engine created later.
     */
    public void setOffset(int x, int y) {
        layoutX = x;
        layoutY = y;
        if (engine != null) {
            engine.setOffset(x, y);
        }
    }

    /**
     * Audience maps to 2 and broadcaster to 1, matching the role startPush derives. Any other role
     * leaves identity at -1 and sends nothing.
     */
    public void setClientRole(MMLiveRoomParams.MMLiveClientRole clientRole)
    {
        if (engine != null)
        {
            int identity = -1;
            switch (clientRole)
            {
                case MMLiveRTCClientRoleAudience:
                    identity = 2;
                    break;
                case MMLiveRTCClientRoleBroadcaster:
                    identity = 1;
                    break;
                default:
                    break;
            }
            if (identity > 0)
            {
                engine.setClientRole(identity);
            }
        }
    }
}
