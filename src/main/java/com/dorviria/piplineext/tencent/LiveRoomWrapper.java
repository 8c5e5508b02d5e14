/*
 * Wraps one OneSecAdapter room session for an Android app. The constructor sets the SDK library
 * path, builds a default mix transcoding config and creates the adapter, with the inner
 * RoomDelegate receiving its events. enterSdkRoom packs its arguments into join parameters and a
 * room config and asks the adapter to join. Nearly every other public method forwards to the
 * adapter, and does nothing or returns a fixed default while the adapter is null; after destroy it
 * stays null until enterSdkRoom creates a new one. SDK events enter through RoomDelegate, which
 * updates joined and remoteUserIds, logs, and turns them into RoomEventListener calls on a
 * CallbackDispatcher. That dispatcher forwards to the listener last given to setListener, running
 * most calls on the calling thread but posting errors, logs, warnings, room closure and one
 * kick-out form to the main looper.
 */
package com.dorviria.piplineext.tencent;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.dorviria.pipline.core.PipelineLogger;
import com.tencent.iliveroom.OneSecAdapter;
import com.tencent.iliveroom.OneSecAdapterParams;
import com.tencent.iliveroom.TXILiveRoomAudioDelegateAdapter;
import com.tencent.iliveroom.TXILiveRoomDefine;
import com.tencent.iliveroom.TXILiveRoomDelegateAdapter;
import com.tencent.iliveroom.TXILiveRoomVideoRenderDelegate;
import com.tencent.rtmp.TXLiveBase;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class LiveRoomWrapper {
    public static final boolean DEBUG = true;

    public static final int CODE = 8525;
    public static final int APP_ID = 0;
    public static final String KEY = "YOUR_KEY";
    public static final String FCGI_URL = "http://fcgi.video.qcloud.com";

    /**
     * Log tag for every RoomDelegate log line. The constructor declares a local variable with the
     * same name, which leaves this field unchanged.
     */
    private final String TAG = "OneSec1";
    private final int timeoutMs = 3000;
    private final String baseUrl = "https://xzb.qcloud.com/roomlist/weapp/iliveroom/";

    private long sdkAppId = 0L;
    private long userId = 12345;
    private String roomName = "";

    private int status = -1;
    private int qualityLevel = 62;
    private boolean videoEnabled = false;
    /**
     * Set true only by onJoinRoomSuccess. Set false by onJoinRoomFailed and onQuitRoomSuccess.
     * quitRoom and destroy do not change it themselves.
     */
    private boolean joined = false;
    private boolean enabled = true;

    /**
     * Gains entries from enterSdkRoom (the local userId when video is enabled) and from
     * onRoomHasVideo. Nothing in this class removes entries, not even on broadcaster-out or quit.
     */
    private ArrayList<Long> remoteUserIds = new ArrayList<>();
    /**
     * Java runs field initializers before the constructor body, so this delegate is already
     * non-null when the constructor passes it to OneSecAdapter.create. enterSdkRoom reuses the
     * same instance for any adapter it creates.
     */
    private RoomDelegate delegate = new RoomDelegate();
    /**
     * Null before the constructor creates it and again after destroy. Every forwarding method
     * checks it first, so calls made in those gaps are silently skipped.
     */
    private OneSecAdapter adapter;

    protected Context context;
    /**
     * Created once in the constructor and never replaced. setListener only changes the target held
     * inside the dispatcher, so RoomDelegate can call it without a null check.
     */
    private CallbackDispatcher listener;
    /**
     * This is the same list object as transcodingConfig.mixUsers. Adding users through getMixUsers
     * therefore changes the config returned by getTranscodingConfig.
     */
    ArrayList<TXILiveRoomDefine.TXILiveRoomMixUser> mixUsers;
    TXILiveRoomDefine.TXILiveRoomTranscodingConfig transcodingConfig;


    public LiveRoomWrapper(Context context, final long sdkAppId, final long userId) {
        // Context.getDir with mode 0 (MODE_PRIVATE) returns an app-private directory and creates
        // it if it is missing. The SDK library path is built beneath it.
        String baseWrokerPath = context.getApplicationContext().getDir("mm_source", 0).getAbsolutePath();
        String whifPath = baseWrokerPath + "/quick_chat_video" ;
        String TAG = "OneSec:" + whifPath;
        // The library path is set here, before OneSecAdapter.create runs further down.
        TXLiveBase.setLibraryPath(whifPath);
        this.context = context;
        // The dispatcher starts with no target listener. Events that arrive before setListener is
        // called are dropped, and posted ones check for a listener again when they run.
        this.listener = new CallbackDispatcher(null);
        this.sdkAppId = sdkAppId;
        this.userId = userId;

        mixUsers = new ArrayList<>();

        transcodingConfig = new TXILiveRoomDefine.TXILiveRoomTranscodingConfig();
        // Default mix settings: 2 audio channels, 44100 Hz, audio bitrate 64. They stay local
        // until a caller passes this object to setMixTranscodingConfig.
        transcodingConfig.audioChannels = 2;
        transcodingConfig.audioSampleRate = 44100;
        transcodingConfig.audioBitrate = 64;
        transcodingConfig.mixUsers = mixUsers;

        if (adapter == null) {
            // The adapter is built with the constructor's sdkAppId and userId. A later
            // enterSdkRoom with different ids puts them in the join params but does not rebuild
            // this adapter unless destroy has cleared it.
            adapter = OneSecAdapter.create(this.context, new TXILiveRoomDefine.TXILiveConfig(sdkAppId, userId), delegate);
        }
    }

    /**
     * This only requests the quit. joined is cleared when onQuitRoomSuccess arrives, and roomName
     * keeps its value.
     */
    public void quitRoom() {
        if (adapter != null) {
            adapter.quitRoom();
        }
    }

    /**
     * Joins a room in four steps: recreate the adapter if destroy cleared it, fill join params,
     * fill the room config, then call joinRoom. The result is not returned here. It comes later
     * through RoomDelegate.onJoinRoomSuccess or onJoinRoomFailed, each of which reports through
     * onRoomEntered.
     */
    public void enterSdkRoom(
            final long sdkAppId,
            final long userId,
            final String roomId,
            final int privateMap,
            final byte[] encryptedPrivateMapKey,
            final int roomRole,
            final boolean videoEnabled,
            final int videoProfile,
            final String userSig,
            final int audioQuality, final int videoFps, final int cdnVideoCodecType) {

        String message = "enterSdkRoom->sdkAppId: " + sdkAppId + ", userId: " + userId + ", roomId: " + roomId;
        OneSecAdapterParams params = new OneSecAdapterParams();
        // The caller's roomId becomes the SDK room name. It is also stored in the roomName field
        // at the end of this method.
        params.roomName = roomId;
        params.privateMap = privateMap;
        params.privateMapKey = encryptedPrivateMapKey;
        params.roomRole = roomRole;
        params.roomScenario = 1;
        params.appId = 0;
        params.bizId = 113120;
        params.sdkAppId = sdkAppId;
        params.userId = userId;
        params.userSig = userSig;

        // After destroy, the new adapter uses this call's sdkAppId and userId rather than the
        // constructor's.
        if (adapter == null) {
            adapter = OneSecAdapter.create(context, new TXILiveRoomDefine.TXILiveConfig(sdkAppId, userId), delegate);
        }

        TXILiveRoomDefine.TXILiveRoomConfig config = new TXILiveRoomDefine.TXILiveRoomConfig();
        config.customModeType = 2;
        config.autoSampleBufferSize = true;
        // Integer division turns videoProfile into the config's bitrate. For example, 1500000
        // becomes 1500 and 800 becomes 0, since any value under 1000 truncates to 0.
        config.videoBitrate = videoProfile / 1000;

        // Both branches set the same resolution. Only the video branch records the local userId in
        // remoteUserIds, and this add does not check for an existing entry, so each video join
        // adds it again.
        if (videoEnabled) {
            config.videoResolution = 11;
            remoteUserIds.add(userId);
        } else {
            config.videoResolution = 11;
        }

        config.audioEncQuality = audioQuality;
        config.videoFps = videoFps;
        config.cdnVideoCodecType = cdnVideoCodecType;

        if (adapter != null) {
            adapter.joinRoom(params, config);
        }

        // Runs after joinRoom is requested and passes 1000 straight to the adapter. It is skipped
        // if the adapter is null.
        setAudioVolumeIndication(1000);
        roomName = roomId;
        // roomName and videoEnabled are stored once the join is requested, whatever the join
        // outcome turns out to be.
        this.videoEnabled = videoEnabled;
    }

    public void startRemoteRender(long userId, SurfaceView view) {
        if (adapter != null) {
            adapter.startRemoteRender(userId, view);
        }
    }

    public void stopRemoteRender(long userId) {
        if (adapter != null) {
            adapter.stopRemoteRender(userId);
        }
    }

    /**
     * Second argument is fixed at 0 and the sixth at true. The adapter's return code is not passed
     * back to the caller, since this method is void.
     */
    public void sendCustomVideoTexture(int texId, int width, int height, int frameTime, Object aCallBackHandler) {
        if (adapter != null) {
            int res = adapter.sendCustomVideoTexture(texId, 0, width, height, frameTime, true, aCallBackHandler);
            if (res != 0) {
                String message = "sendCustomVideoTexture: ret " + res;
            }
        }
    }

    public void sendMessage(String message) {
        if (adapter != null && message != null) {
            // String.getBytes uses the platform default charset, which is UTF-8 on Android. A null
            // message is ignored rather than throwing.
            adapter.sendMessageEx(message.getBytes());
        }
    }

    // setter

    public void setEnabled(boolean enabled) {
        // The flag is only stored here. Nothing shown in this class reads it.
        this.enabled = enabled;
    }

    public void setCustomVideoParam(TXILiveRoomDefine.TXILiveSize resolution, int videoBitrateKb) {
        if (adapter != null) {
            // The bitrate is divided by 1000 before forwarding. For example, 800000 becomes 800,
            // and values under 1000 become 0.
            adapter.setCustomVideoParam(resolution, videoBitrateKb/1000);
        }
    }

    public void setLogPath(String logPath) {
        if (adapter != null) {
            adapter.setLogPath(logPath);
        }
    }

    public void setAudioMode(int audioMode) {
        if (adapter != null) {
            adapter.setAudioMode(audioMode);
        }
    }

    /**
     * The parameter named audioMode is forwarded as the volume type.
     */
    public void setVolumeType(int audioMode) {
        if (adapter != null) {
            adapter.setVolumeType(audioMode);
        }
    }

    /**
     * A null config is ignored. Completion is reported to RoomDelegate.onSetMixTranscodingConfig,
     * which does not pass it on to the listener.
     */
    public void setMixTranscodingConfig(TXILiveRoomDefine.TXILiveRoomTranscodingConfig config) {
        if (adapter != null && config != null) {
            String message = "setMixTranscodingConfig: " + config.toString();
            adapter.setMixTranscodingConfig(config);
        }

    }

    public void clearMixTranscodingConfig() {
        if (adapter != null) {
            adapter.clearMixTranscodingConfig();
        }
    }

    public void setLocalMixConfig(TXILiveRoomDefine.TXILiveRoomLocalMixConfig config) {
        if (adapter != null) {
            adapter.setLocalMixConfig(config);
        }
    }

    public void clearLocalMixConfig() {
        if (adapter != null) {
            adapter.clearLocalMixConfig();
        }
    }

    public void setPlaybackVolume(float volume) {
        if (adapter != null) {
            adapter.setPlaybackVolume(volume);
        }
    }

    public void setRemoteAudioMuted(long userId, boolean muted) {
        if (adapter != null) {
            adapter.muteRemoteAudio(userId, muted);
        }

    }


    public void setSurfaceSize(long userId, int width, int height) {
        if (adapter != null) {
            adapter.setSurfaceSize(userId, width, height);
        }
    }

    public void setRemoteVideoMuted(long userId, boolean muted) {
        if (adapter != null) {
            adapter.muteRemoteVideo(userId, muted);
        }
    }

    public void setAllRemoteAudioMuted(boolean mute) {
        if (adapter != null) {
            adapter.muteAllRemoteAudio(mute);
        }
    }

    public void setAllRemoteVideoMuted(boolean mute) {
        if (adapter != null) {
            adapter.muteAllRemoteVideo(mute);
        }
    }

    public void setLocalAudioMuted(boolean mute) {
        if (adapter != null) {
            adapter.muteLocalAudio(mute);
        }
    }

    /**
     * Behaves exactly like setLocalAudioMuted.
     */
    public void setLocalAudioMuted2(boolean mute) {
        if (adapter != null) {
            adapter.muteLocalAudio(mute);
        }
    }

    public void setLocalVideoMuted(boolean mute) {
        if (adapter != null) {
            adapter.muteLocalVideo(mute);
        }
    }

    /**
     * Enabled is inverted into mute: enabled true sends muteLocalAudio(false).
     */
    public void setLocalAudioEnabled(boolean enabled) {
        if (adapter != null) {
            adapter.muteLocalAudio(!enabled);
        }
    }

    /**
     * Same inversion as setLocalAudioEnabled, applied to local video.
     */
    public void setLocalVideoEnabled(boolean enabled) {
        if (adapter != null) {
            adapter.muteLocalVideo(!enabled);
        }
    }

    public void setVideoRenderDelegate(long userId, TXILiveRoomVideoRenderDelegate render) {
        if (adapter != null) {
            adapter.setVideoRenderDelegate(userId, render);
        }
    }

    /**
     * Returns -1 when there is no adapter; otherwise it returns whatever the adapter reports.
     */
    public int setPriorRemoteVideoStreamType(int type) {
        int ret = -1;
        if (adapter != null) {
            ret = adapter.setPriorRemoteVideoStreamType(type);
        }
        return ret;
    }

    /**
     * Also returns -1 without an adapter. roomId is passed through unchanged.
     */
    public int setRemoteVideoStreamType(String roomId, int type) {
        int ret = -1;
        if (adapter != null) {
            ret = adapter.setRemoteVideoStreamType(roomId, type);
        }
        return ret;
    }

    // media statistic
    public TXILiveRoomDefine.TXILiveRoomAVStatistic getAVStatistic() {
        if (adapter != null) {
            return adapter.getAVStatistic();
        }
        return null;
    }

    // audio volume effect
    public void setAudioVolumeIndication(int volume) {
        if (adapter != null) {
            adapter.setAudioVolumeIndication(volume);
        }
    }

    public void pause() {
        if (adapter != null) {
            adapter.pause();
        }
    }

    public void resume() {
        if (adapter != null) {
            adapter.resume();
        }
    }

    public void setMicVolume(float value) {
        if (adapter != null) {
            adapter.setMicVolume(value);
        }
    }

    public void setMusicPitch(int pitch) {
        if (adapter != null) {
            adapter.setMusicPitch(pitch);
        }
    }

    public void setMusicVolume(float value) {
        if (adapter != null) {
            adapter.setMusicVolume(value);
        }
    }

    /**
     * Returns 0 when there is no adapter, so a caller cannot tell a missing adapter from an
     * adapter result of 0.
     */
    public int setEffectsVolume(double value) {
        int ret = 0;
        if (adapter != null) {
            ret = adapter.setEffectsVolume(value);
        }
        return ret;
    }

    /**
     * Same 0 default as setEffectsVolume when no adapter exists.
     */
    public int setVolumeOfEffect(int effectId, double volume) {
        int ret = 0;
        if (adapter != null) {
            ret = adapter.setVolumeOfEffect(effectId,volume);
        }
        return ret;
    }

    /**
     * publish is an int here and is passed as-is, whereas playEffect takes a boolean publish.
     */
    public void playMusic(String filePath, boolean repeat, int publish) {
        if (adapter != null) {
            adapter.playMusicWithUrl(filePath,repeat,publish);
        }
    }

    public void playEffect(int effectId, String filePath, boolean repeat, boolean publish) {
        if (adapter != null) {
            adapter.playEffectWithId(effectId,filePath,repeat,publish);
        }
    }

    public void stopMusic() {
        if (adapter != null) {
            adapter.stopMusic();
        }
    }

    public void stopEffect(int effectId ) {
        if (adapter != null) {
            adapter.stopEffectWithId(effectId);
        }
    }

    public void pauseMusic() {
        if (adapter != null) {
            adapter.pauseMusic();
        }
    }

    public void resumeMusic() {
        if (adapter != null) {
            adapter.resumeMusic();
        }
    }

    public void stopAllEffect() {
        if (adapter != null) {
            adapter.stopAllEffect();
        }
    }

    /**
     * Returns 0 without an adapter. getMusicCurrentPosition below uses the same default.
     */
    public long getMusicDuration() {
        long duration = 0;
        if (adapter != null) {
            duration = adapter.getMusicDuration();
        }
        return duration;
    }

    public long getMusicCurrentPosition() {
        long position = 0;
        if (adapter != null) {
            position = adapter.getMusicCurrentPosition();
        }

        return position;
    }

    /**
     * Returns -1 without an adapter; otherwise returns the adapter's result.
     */
    public int enableEncSmallVideoStream(boolean enable, TXILiveRoomDefine.TXILiveSize smallVideoSize, int smallVideoBitrate, int smallVideoFps) {
        int res = -1;
        if (adapter != null) {
            res = adapter.enableEncSmallVideoStream(enable, smallVideoSize, smallVideoBitrate, smallVideoFps);
        }

        return res;
    }

    /**
     * inChatRoom true switches the adapter to role value 1, and false to role value 2. The outcome
     * arrives later through onRoomRoleChanged.
     */
    public void changeAVRole(boolean inChatRoom) {
        String message = "changeAVRole->enable: " + inChatRoom;
        if (adapter != null) {
            if (inChatRoom) {
                adapter.switchRole(1);
            } else {
                adapter.switchRole(2);
            }
        }
    }

    /**
     * Completion comes back through onStartPublishCDNStream, which forwards it to the listener's
     * onStartPublishCdnStream.
     */
    public void startPublishCdnStream(String cdnUrl) {
        if (adapter != null) {
            adapter.startPublishCDNStream(cdnUrl);
            String message = "startPublishCDNStream, url:" + cdnUrl;
        }
    }

    public void stopPublishCdnStream() {
        if (adapter != null) {
            adapter.stopPublishCDNStream();
        }
    }

    public void enableAudioMessage(boolean enable) {
        if (adapter != null) {
            adapter.enableAudioMessage(enable);
        }
    }

    public void setAudioDelegate(TXILiveRoomAudioDelegateAdapter delegate) {
        if (adapter != null) {
            adapter.setAudioDelegate(delegate);
        }

    }

    public void setAudioExpandBlockThreshold(int threshold) {
        if (adapter != null) {
            adapter.setAudioExpandBlockThreshold(threshold);
        }
    }

    public void setAudioExpandCountPerBlock(int count) {
        if (adapter != null) {
            adapter.setAudioExpandCountPerBlock(count);
        }
    }

    /**
     * Stream id 1 and both flags are fixed. A null extData throws NullPointerException from
     * getBytes, because only the adapter is null-checked.
     */
    public void sendStreamMessage(String extData) {
        if (adapter != null) {
            adapter.sendStreamMessage(1, extData.getBytes(), true, true);
        }
    }


    /**
     * The outcome is reported through onConnectOtherRoom, which forwards it to the listener as
     * onOtherRoomConnected.
     */
    public void connectOtherRoom(String paramRoomId, long paramsUserId) {

        if (adapter != null) {
            adapter.connectOtherRoom(paramRoomId, paramsUserId);
        }
    }

    public void disconnectOtherRoom() {
        if (adapter != null) {
            adapter.disconnectOtherRoom();
        }
    }

    /**
     * After this, every forwarding method is a no-op until enterSdkRoom builds a new adapter.
     * Calling it twice is harmless because of the null check.
     */
    public void destroy() {
        if (adapter != null) {
            adapter.destroy();
            adapter = null;
        }
    }


    /**
     * Replaces the target inside the dispatcher; passing null stops delivery. Runnables that were
     * already posted read the field when they run, so they also see the change.
     */
    public void setListener(RoomEventListener listener) {
        this.listener.setListener(listener);
    }


    /**
     * Always returns null, whatever the arguments.
     */
    public static Bitmap placeholderBitmap(int width, int height, int sampleSize) {
        return null;
    }


    /**
     * room status callback
     */
    private class RoomDelegate extends TXILiveRoomDelegateAdapter {

        public void onVideoPlay(String strRoomId, long userId) {
            PipelineLogger.getInstance().error(TAG, "onVideoPlay->roomId: " + strRoomId + ", userId: " + userId);
            listener.onStartPlay(strRoomId, userId, 0);
        }

        @Override
        public void onJoinRoomSuccess(String strRoomId) {
            PipelineLogger.getInstance().error(TAG, "onJoinRoomSuccess->roomId: " + strRoomId);
            // The flag is set before the listener is notified, so a listener reacting to
            // onRoomEntered already sees joined as true.
            joined = true;
            listener.onRoomEntered(strRoomId, 0, "");
        }

        @Override
        public void onJoinRoomFailed(String strRoomId, int error, String errorMsg) {
            // Success and failure both go through onRoomEntered. Listeners tell them apart by
            // errCode, which is 0 with an empty message on success.
            joined = false;
            PipelineLogger.getInstance().error(TAG, "onJoinRoomFailed->roomId: " + strRoomId + ", errCode:" + error + ", errMsg: " + errorMsg);
            listener.onRoomEntered(strRoomId, error, errorMsg);
        }


        @Override
        public void onQuitRoomFailed(String strRoomId, int error, String errorMsg) {
            // A quit failure is only logged. joined keeps its value and the listener is not
            // called.
            PipelineLogger.getInstance().error(TAG, "onQuitRoomFailed->roomId: " + strRoomId);
        }

        @Override
        public void onQuitRoomSuccess(String strRoomId) {
            joined = false;
            PipelineLogger.getInstance().error(TAG, "onQuitRoomSuccess->roomId: " + strRoomId);
            listener.onRoomQuited(strRoomId, 0, "");
        }

        @Override
        public void onError(long userId, int error, String errorMsg) {
            PipelineLogger.getInstance().error(TAG, "onError->userId: " + userId + ", errCode: " + error + ", errMsg: " + errorMsg);
            // The SDK's userId is dropped. The dispatcher posts onError to the main thread.
            listener.onError(error, errorMsg);
        }

        @Override
        public void onWarning(long userId, int warnCode, String warnMsg) {
            PipelineLogger.getInstance().error(TAG, "onWarning->userId: " + userId + ", warningCode: " + warnCode + ", warningMsg: " + warnMsg);
            // Each warning reaches the listener twice: first as a formatted log line, then as
            // onWarning. Both are posted to the same main-looper handler in this order, so the log
            // line runs first. For example, user 42, code 5 and message "low" give
            // "[42][Warn]5-low".
            listener.onLog("[" + userId + "][Warn]" + warnCode + "-" + warnMsg);
            listener.onWarning(userId, warnCode, warnMsg);
        }

        @Override
        public void onEvent(long userId, int type, String errorMsg) {
            PipelineLogger.getInstance().error(TAG, "onEvent->userId: " + userId + ", eventId: " + type + ", eventMsg: " + errorMsg);
            listener.onEvent(userId, type, errorMsg);
        }

        @Override
        public void onRecvMessage(String strRoomId, long tinyId, byte[] data) {
            listener.onRecvMessage(strRoomId, tinyId, data);
        }

        @Override
        public void onRecvStreamMessage(String strRoomId, long tinyId, int streamId, byte[] data) {
            listener.onRecvStreamMessage(strRoomId, tinyId, streamId, data);
        }

        @Override
        public void onStreamMessageError(String strRoomId, long tinyId, int errCode, int StreamId, int seq) {
            listener.onStreamMessageError(strRoomId, tinyId, errCode, StreamId, seq);

        }

        @Override
        public void onKickOut(String strRoomId, long uId) {
            // Calls the (String, long) overload of onKickedOut, which the dispatcher posts to the
            // main thread.
            listener.onKickedOut(strRoomId, uId);

        }

        @Override
        public void onRoomRoleChanged(String strRoomId, int oldRoleType, int newRoleType) {
            listener.onRoleChanged(strRoomId, oldRoleType, newRoleType);

        }

        @Override
        public void onRoomAudioMuted(String strRoomId, long userId, boolean muted) {
            if (listener != null) {
                listener.onAudioMuted(strRoomId, userId, muted);
            }
        }

        @Override
        public void onRoomVideoMuted(String strRoomId, long userId, boolean muted) {
            if (listener != null) {
                listener.onVideoMuted(strRoomId, userId, muted);
            }
        }

        @Override
        public void onRoomVideoQosChanged(String strRoomId, int levels, int network) {
            listener.onVideoQosChanged(strRoomId, levels, network);
        }

        @Override
        public void onRoomHasVideo(String strRoomId, long tinyId) {
            PipelineLogger.getInstance().error(TAG, "onRoomHasVideo->roomId: " + strRoomId + ", userId: " + tinyId);
            // Deduplicates by value. A second onRoomHasVideo for the same tinyId leaves the list
            // unchanged but still notifies the listener.
            if (!remoteUserIds.contains(tinyId)) {
                remoteUserIds.add(tinyId);
            }
            // type is always 0 on this path.
            listener.onHasVideo(strRoomId, tinyId, 0);
        }

        @Override
        public void onRoomBroadcasterIn(String strRoomId, long tinyId) {
            listener.onMemberIn(strRoomId, tinyId);
        }

        @Override
        public void onRoomBroadcasterOut(String strRoomId, long tinyId, int type) {
            // The SDK's type argument is not forwarded.
            listener.onMemberOut(strRoomId, tinyId);
        }

        @Override
        public void onStatus(String strRoomId, ArrayList<TXILiveRoomDefine.TXILiveRoomStatus> array) {
            listener.onStatus(strRoomId, array);
        }

        @Override
        public void onSetMixTranscodingConfig(int result, String msg) {
            // Only the superclass handler runs. The listener's onSetMixTranscodingConfig is never
            // reached from here, and the clear callback below does the same.
            super.onSetMixTranscodingConfig(result, msg);
        }

        @Override
        public void onClearMixTranscodingConfig(int result, String msg) {
            super.onClearMixTranscodingConfig(result, msg);
        }

        @Override
        public void onStartPublishCDNStream(int result, String msg) {
            super.onStartPublishCDNStream(result, msg);
            // The superclass handler runs first, then the result goes to the listener.
            listener.onStartPublishCdnStream(result, msg);
        }

        @Override
        public void onStopPublishCDNStream(int result, String msg) {
            super.onStopPublishCDNStream(result, msg);
            listener.onStopPublishCdnStream(result, msg);
        }

        @Override
        public void onConnectOtherRoom(long paramUserId, int paramErrorCode, String pramErrorMsg) {
            super.onConnectOtherRoom(paramUserId, paramErrorCode, pramErrorMsg);
            listener.onOtherRoomConnected(paramUserId, paramErrorCode, pramErrorMsg);
        }

        @Override
        public void onDisconnectOtherRoom(int paramErrorCode, String pramErrorMsg) {
            super.onDisconnectOtherRoom(paramErrorCode, pramErrorMsg);
            listener.onOtherRoomDisconnected(paramErrorCode, pramErrorMsg);
        }

        @Override
        public void onDetectFacePoints(float[] arrayOfPoints) {
            super.onDetectFacePoints(arrayOfPoints);
        }

        @Override
        public int onTextureCustomProcess(int textureId, int width, int height) {
            // Returns the superclass result unchanged, so this delegate does no texture processing
            // of its own.
            return super.onTextureCustomProcess(textureId, width, height);
        }

        @Override
        public void onTextureDestoryed() {
            super.onTextureDestoryed();
        }

    }

    /*
     * 事件回调分发
     */
    private class CallbackDispatcher implements RoomEventListener {
        private RoomEventListener listener;
        private final Handler handler;

        /**
         * The handler is bound to the main looper whichever thread builds the wrapper, so posted
         * callbacks always run on the main thread.
         */
        public CallbackDispatcher(RoomEventListener listener) {
            this.listener = listener;
            handler = new Handler(Looper.getMainLooper());
        }

        public void setListener(RoomEventListener listener) {
            this.listener = listener;
        }

        @Override
        public void onEnterRoom(int errCode, String errMsg) {
            // Methods written like this one call the listener synchronously on the SDK's callback
            // thread. Only the methods that post through the handler switch threads.
            if (listener != null) {
                listener.onEnterRoom(errCode, errMsg);
            }
        }

        @Override
        public void onExitRoom(int errCode, String errMsg) {
            if (listener != null) {
                listener.onExitRoom(errCode, errMsg);
            }
        }

        @Override
        public void onUserJoined(long reason, int errCode, String errMsg) {
            if (listener != null) {
                listener.onUserJoined(reason, errCode, errMsg);
            }
        }

        @Override
        public void onUserLeft(long reason, int errCode, String errMsg) {
            if (listener != null) {
                listener.onUserLeft(reason, errCode, errMsg);
            }
        }

        @Override
        public void onAudioStarted(String userId, long streamId) {
            if (listener != null) {
                listener.onAudioStarted(userId, streamId);
            }
        }

        @Override
        public void onAudioStopped(String userId, long streamId) {
            if (listener != null) {
                listener.onAudioStopped(userId, streamId);
            }
        }

        @Override
        public void onVideoStarted(int reason, String userId) {
            if (listener != null) {
                listener.onVideoStarted(reason, userId);
            }
        }

        @Override
        public void onVideoStopped(long reason, int streamId, String userId) {
            if (listener != null) {
                listener.onVideoStopped(reason, streamId, userId);
            }
        }

        @Override
        public void onMuteChanged(String userId, long streamId, boolean mute) {
            if (listener != null) {
                listener.onMuteChanged(userId, streamId, mute);
            }
        }

        @Override
        public void onSpeakerChanged(int audioRoute, String errMsg) {
            if (listener != null) {
                listener.onSpeakerChanged(audioRoute, errMsg);
            }
        }

        @Override
        public void onNetworkQuality(String userId, int quality, int delay) {
            if (listener != null) {
                listener.onNetworkQuality(userId, quality, delay);
            }
        }

        @Override
        public void onVideoFrameSize(String userId, long reason, int width, int height, int errCode) {
            if (listener != null) {
                listener.onVideoFrameSize(userId, reason, width, height, errCode);
            }
        }

        @Override
        public void onStreamAdded(String streamId, long width, int height) {
            if (listener != null) {
                listener.onStreamAdded(streamId, width, height);
            }
        }

        @Override
        public void onStreamRemoved(String streamId, int width, String height) {
            if (listener != null) {
                listener.onStreamRemoved(streamId, width, height);
            }
        }

        /**
         * This (int, String) overload calls the listener directly. The (String, long) overload
         * further down posts to the main thread.
         */
        @Override
        public void onKickedOut(int errCode, String errMsg) {
            if (listener != null) {
                listener.onKickedOut(errCode, errMsg);
            }
        }

        @Override
        public void onRoomInfoUpdated(String roomInfo) {
            if (listener != null) {
                listener.onRoomInfoUpdated(roomInfo);
            }
        }

        @Override
        public void onRequestSent(String userId, long width, int streamId) {
            if (listener != null) {
                listener.onRequestSent(userId, width, streamId);
            }
        }

        @Override
        public void onDataReceived(String userId, long prevLSN, int i, byte[] data) {
            if (listener != null) {
                listener.onDataReceived(userId, prevLSN, i, data);
            }
        }

        @Override
        public void onMessageReceived(String userId, int i, String describe) {
            if (listener != null) {
                listener.onMessageReceived(userId, i, describe);
            }
        }

        @Override
        public void onMemberListUpdated(String userId, ArrayList<TXILiveRoomDefine.TXILiveRoomStatus> memberList) {
            if (listener != null) {
                listener.onMemberListUpdated(userId, memberList);
            }
        }

        @Override
        public void onScreenShareChanged(String userId, long steamId, boolean isOn) {
            if (listener != null) {
                listener.onScreenShareChanged(userId, steamId, isOn);
            }
        }

        @Override
        public void onPermissionChanged(String permission, long streamId, int i) {
            if (listener != null) {
                listener.onPermissionChanged(permission, streamId, i);
            }
        }

        @Override
        public void onReconnected(String userId, long streamId) {
            if (listener != null) {
                listener.onReconnected(userId, streamId);
            }
        }

        @Override
        public void onTimeout(String result, int i, int i2) {
            if (listener != null) {
                listener.onTimeout(result, i, i2);
            }
        }

        @Override
        public void onRecordFinished(String userId, long current, byte[] datas) {
            if (listener != null) {
                listener.onRecordFinished(userId, current, datas);
            }
        }

        /**
         * Formats first, then goes through onLog, so every log line is posted to the main thread
         * and dropped if no listener is set.
         */
        void log(String format, Object... args) {
            String s = String.format(format, args);
            onLog(s);
        }

        @Override
        public void onRoomEntered(String paramRoomId, int paramErrorCode, String paramErrorMsg) {
            // The braces are literal text around the values. For example, roomId "r1", code 0 and
            // an empty message give "[OneSec] onRoomEntered, roomId {r1} errCode {0} errMsg {}".
            log("[OneSec] onRoomEntered, roomId {%s} errCode {%d} errMsg {%s}", paramRoomId, paramErrorCode, paramErrorMsg);
            if (listener != null) {
                listener.onRoomEntered(paramRoomId, paramErrorCode, paramErrorMsg);
            }
        }

        @Override
        public void onRoomQuited(String paramRoomId, int paramErrorCode, String paramErrorMsg) {
            log("[OneSec] onRoomQuited, roomId {%s} errCode {%d} errMsg {%s}", paramRoomId, paramErrorCode, paramErrorMsg);
            if (listener != null) {
                listener.onRoomQuited(paramRoomId, paramErrorCode, paramErrorMsg);
            }

        }

        @Override
        public void onKickedOut(final String roomId, final long userId) {

            log("[OneSec] onKickedOut");
            if (listener != null) {
                // The listener is checked before posting and again inside the runnable, because
                // setListener(null) may run between the two.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onKickedOut(roomId, userId);
                        }
                    }
                });
            }
        }

        @Override
        public void onVideoQosChanged(String roomId, int qos, int qualityLevel) {
            if (listener != null) {
                listener.onVideoQosChanged(roomId, qos, qualityLevel);
            }
        }

        @Override
        public void onMemberIn(String roomId, long userId) {
            log("[OneSec] onMemberIn, roomId {%s} userId {%d}", roomId, userId);
            if (listener != null) {
                listener.onMemberIn(roomId, userId);
            }
        }

        @Override
        public void onMemberOut(String roomId, long userId) {
            log("[OneSec] onMemberOut, roomId {%s} userId {%d}", roomId, userId);
            if (listener != null) {
                listener.onMemberOut(roomId, userId);
            }
        }

        @Override
        public void onRoleChanged(String roomId, int oldRoleType, int newRoleType) {
            if (listener != null) {
                listener.onRoleChanged(roomId, oldRoleType, newRoleType);
            }
        }

        @Override
        public void onAudioMuted(String roomId, long userId, boolean muted) {
            if (listener != null) {
                listener.onAudioMuted(roomId, userId, muted);
            }
        }

        @Override
        public void onVideoMuted(String roomId, long userId, boolean muted) {
            if (listener != null) {
                listener.onVideoMuted(roomId, userId, muted);
            }
        }

        @Override
        public void onError(final int errCode, final String errMsg) {
            if (listener != null) {
                // Errors are delivered on the main thread, with the same double listener check.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onError(errCode, errMsg);
                        }
                    }
                });
            }
        }

        @Override
        public void onLog(final String message) {
            if (listener != null) {
                // Every log line, including those from log() and RoomDelegate.onWarning, takes
                // this posted path.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onLog(message);
                        }
                    }
                });
            }
        }

        @Override
        public void onRoomClosed(final String roomId) {
            log("[OneSec] onRoomClosed, RoomId {%s}", roomId);
            if (listener != null) {
                // Logs first; the close event itself is posted to the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onRoomClosed(roomId);
                        }
                    }
                });
            }
        }


        @Override
        public void onStartPublishCdnStream(int errCode, String errMsg) {
            if (listener != null) {
                listener.onStartPublishCdnStream(errCode, errMsg);
            }
        }

        @Override
        public void onStopPublishCdnStream(int errCode, String errMsg) {
            if (listener != null) {
                listener.onStopPublishCdnStream(errCode, errMsg);
            }
        }

        @Override
        public void onOtherRoomConnected(long user, int errCode, String errMsg) {
            if (listener != null) {
                listener.onOtherRoomConnected(user, errCode, errMsg);
            }
        }

        @Override
        public void onOtherRoomDisconnected(int errCode, String errMsg) {
            if (listener != null) {
                listener.onOtherRoomDisconnected(errCode, errMsg);
            }
        }

        @Override
        public void onSetMixTranscodingConfig(int errCode, String errMsg) {
            if (listener != null) {
                listener.onSetMixTranscodingConfig(errCode, errMsg);
            }
        }

        @Override
        public void onClearMixTranscodingConfig(int errCode, String errMsg) {
            if (listener != null) {
                listener.onClearMixTranscodingConfig(errCode, errMsg);
            }
        }

        @Override
        public void onRecvMessage(String roomId, long userId, byte[] msg) {
            if (listener != null) {
                listener.onRecvMessage(roomId, userId, msg);
            }
        }

        @Override
        public void onRecvStreamMessage(String roomId, long userId, int messageId, byte[] msg) {
            if (listener != null) {
                listener.onRecvStreamMessage(roomId, userId, messageId, msg);
            }
        }

        @Override
        public void onStreamMessageError(String roomId, long userId, int messageId, int seq, int errCode) {
            // Arguments are passed in this method's own parameter order.
            if (listener != null) {
                listener.onStreamMessageError(roomId, userId, messageId, seq, errCode);
            }
        }

        @Override
        public void onNoVideo(String roomId, long tinyId, int type) {
            log("[OneSec] onNoVideo, roomId {%s} userId {%d} type {%d}", roomId, tinyId, type);
            if (listener != null) {
                listener.onNoVideo(roomId, tinyId, type);
            }
        }

        @Override
        public void onStartPlay(String roomId, long tinyId, int type) {
            log("[OneSec] onStartPlay, roomId {%s} userId {%d} type {%d}", roomId, tinyId, type);
            if (listener != null) {
                listener.onStartPlay(roomId, tinyId, type);
            }
        }

        @Override
        public void onHasVideo(String roomId, long tinyId, int type) {
            log("[OneSec] onHasVideo, roomId {%s} userId {%d} type {%d}", roomId, tinyId, type);
            if (listener != null) {
                listener.onHasVideo(roomId, tinyId, type);
            }
        }

        @Override
        public void onStatus(String roomId, ArrayList<TXILiveRoomDefine.TXILiveRoomStatus> array) {
            if (listener != null) {
                listener.onStatus(roomId, array);
            }
        }

        @Override
        public void onEvent(long uid, int type, String error) {
            if (listener != null) {
                listener.onEvent(uid, type, error);
            }
        }

        @Override
        public void onWarning(long uid, int warnCode, String warnMsg) {
            if (listener != null) {
                // The runnable captures uid, warnCode and warnMsg, which is allowed because none
                // of them is reassigned in this method.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onWarning(uid, warnCode, warnMsg);
                        }
                    }
                });
            }
        }
    }

    public String getSdkVersion() {
        // Static SDK call, so it works even when no adapter exists.
        return OneSecAdapter.getSDKVersionStr();
    }

    public TXILiveRoomDefine.TXILiveRoomTranscodingConfig getTranscodingConfig() {
        // Returns the live object held by this wrapper, not a copy. Changes to it take effect only
        // when it is passed to setMixTranscodingConfig.
        return transcodingConfig;
    }

    public ArrayList<TXILiveRoomDefine.TXILiveRoomMixUser> getMixUsers() {
        return mixUsers;
    }

    /**
     * The body is empty, so calling this has no effect.
     */
    public void onVideoSizeChanged(int w, int h) {
    }

    /**
     * size and rotation are not read. The bytes written come only from buffer.
     */
    private static void writeBufferToFile(int size, int rotation, String filePath, ByteBuffer buffer) {

        File file = new File(filePath);
        // The existing file is deleted first, so the append-mode stream opened next starts from an
        // empty file.
        if (file.exists()) {
            file.delete();
        }

        OutputStream out = null;
        try {
            out = new FileOutputStream(file, true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        try {
            String message = "m_dstFormatBuf.length = " + buffer.array().length;
            // Writes the whole backing array, ignoring the buffer's position and limit.
            // ByteBuffer.array() throws for buffers without an accessible backing array, such as
            // direct or read-only ones.
            out.write(buffer.array(), 0, buffer.array().length);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
