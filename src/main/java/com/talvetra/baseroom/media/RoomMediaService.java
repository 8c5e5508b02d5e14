/*
 * Drives a live-push media engine for one room. Most public methods wrap a request in a Message
 * and post it to a private HandlerThread, and handleMessage sends each code to a private method
 * that calls the engine, so those engine calls run in posting order on one thread. connect or
 * setRoomConfig store roomInfo, start the thread and post MSG_INIT, which creates the engine;
 * MSG_JOIN then starts the push. The anonymous engineListener turns engine events into calls on
 * the MediaHandler listener, and pendingState carries role, mic and camera values into
 * onHostJoinChannel, which replays them. leaveChannel or releaseCamera posts MSG_RELEASE and stops
 * the thread, and the volatile released flag tells both threads whether an engine session is open.
 */
package com.talvetra.baseroom.media;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.galravan.mdlog.MDLog;
import com.talvetra.baseroom.AppContext;
import com.talvetra.baseroom.R;
import com.talvetra.baseroom.connection.Connectable;
import com.talvetra.baseroom.gifteffect.GiftEffectCache;
import com.talvetra.baseroom.utils.MessageTypeFilter;
import com.talvetra.framework.utils.DisplayUtils;
import com.talvetra.mediacore.audio.AudioVolumeWeight;
import com.talvetra.mmutil.StringUtils;
import com.talvetra.mmutil.task.ThreadHelper;
import com.talvetra.mmutil.toast.ToastUtil;
import com.talvetra.momomediaext.MMLiveEngine;
import com.talvetra.momomediaext.MomoMediaConstants;
import com.talvetra.momomediaext.l.PusherEventLogger;
import com.talvetra.momomediaext.utils.EngineConfig;
import com.talvetra.momomediaext.utils.MMLiveRoomParams;
import com.talvetra.momomediaext.utils.StreamInfo;
import com.talvetra.momomediaext.utils.StreamParams;
import com.dorviria.mcamera.mask.MaskModel;
import com.dorviria.mcamera.mask.MaskStore;
import com.dorviria.mcamera.mask.Sticker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Acts both as the Connectable entry point (connect/disconnect) and as the Handler.Callback of its
 * own streamer thread, so public methods and engine work meet through the same Message queue.
 */
public class RoomMediaService implements Connectable<MediaSettings>, Handler.Callback {
    private static final String TAG = "RoomMediaService";

    /**
     * Message codes for the streamer thread; handleMessage switches on msg.what, and a code with
     * no case there reaches the default branch and does nothing.
     */
    private static final int MSG_INIT = 1;
    private static final int MSG_JOIN = 2;
    private static final int MSG_SET_MUTED_MIC = 3;
    private static final int MSG_SET_AUDIO_ENABLED = 4;
    private static final int MSG_SET_VIDEO_ENABLED = 5;
    private static final int MSG_SET_ROLE = 6;
    private static final int MSG_RESET_CAMERA = 7;
    private static final int MSG_RELEASE = 8;
    private static final int MSG_SET_SURFACE = 9;
    private static final int MSG_SET_SKIN_SMOOTH = 10;
    private static final int MSG_SET_SKIN_WHITEN = 11;
    private static final int MSG_SET_FACE_SLIM = 12;
    private static final int MSG_SET_EYE_ENLARGE = 13;
    private static final int MSG_SET_CAPTURE_VOLUME = 14;
    private static final int MSG_SET_PLAYBACK_VOLUME = 15;
    private static final int MSG_SET_MIRROR = 16;
    private static final int MSG_SET_ORIENTATION = 17;
    private static final int MSG_RESTORE_ENCODE = 18;
    private static final int MSG_UPDATE_LAYOUT = 19;
    private static final int MSG_SET_FPS = 20;
    private static final int MSG_PAUSE = 21;
    private static final int MSG_CHANGE_ENCODE_SIZE = 22;
    private static final int MSG_FORCE_RESET = 23;
    private static final int MSG_SET_BITRATE = 24;
    private static final int MSG_SET_PREVIEW = 25;
    private static final int MSG_SET_PUBLISH = 26;
    private static final int MSG_PLAY_MUSIC = 27;
    private static final int MSG_PAUSE_VIDEO = 28;
    private static final int MSG_STOP_EFFECTS = 29;
    private static final int MSG_FLUSH = 30;
    private static final int MSG_SET_FILTER_INTENSITY = 31;
    private static final int MSG_PLAY_SOUND = 32;
    private static final int MSG_SET_ZOOM = 33;
    private static final int MSG_SET_MIX_SOURCES = 34;
    private static final int MSG_SET_SHARPEN = 35;
    private static final int MSG_SET_DENOISE = 36;
    private static final int MSG_APPLY_EFFECT = 37;
    private static final int MSG_SET_AUDIO_EFFECT = 38;


    /**
     * Role codes passed through MSG_SET_ROLE and MSG_JOIN; roleFromType maps ROLE_1 to broadcaster
     * and ROLE_2 to audience and returns null for the rest.
     */
    public static final int ROLE_0 = 0;
    public static final int ROLE_1 = 1;
    public static final int ROLE_2 = 2;
    public static final int ROLE_3 = 3;
    public static final int ROLE_4 = 4;
    public static final int ROLE_5 = 5;

    /**
     * Starts true, so leaveChannel and releaseCamera return at once until initEngineInternal has
     * run on the streamer thread; releaseEngine sets it true again and calls notifyAll to wake a
     * releaseCamera waiter. It is volatile because the caller thread reads what the streamer
     * thread writes.
     */
    private volatile boolean released = true;
    /**
     * setRole, setMicEnabled and setCameraMuted record values here only while isActive() is false,
     * and onHostJoinChannel takes them back out; connect sets state 1 and a successful host join
     * sets state 2.
     */
    private volatile PendingCounter pendingState = new PendingCounter();

    /**
     * The thread and handler are created together in ensureStreamerThread and cleared together in
     * releaseCamera and leaveChannel; the methods that check handler for null drop their request
     * silently once the channel has been left.
     */
    private HandlerThread streamerThread;
    private Handler handler;
    /**
     * Set true by pauseInternal on the streamer thread and cleared in disconnect.
     */
    private boolean paused;

    /**
     * Receives all room-level notifications; disconnect resets and clears it, so engine events
     * that arrive later reach nothing.
     */
    private MediaHandler listener;
    /**
     * Static, so every instance shares it; onEngineError sets it on error 16640,
     * recoverCameraError consumes it with getAndSet, and createEngine replaces it with a fresh
     * false instance.
     */
    public static AtomicBoolean cameraError = new AtomicBoolean(false);

    /**
     * Created lazily by getLocalTextureView; its SurfaceTexture is how applySurface tells the
     * local preview apart from other surfaces.
     */
    private TextureView localTextureView;
    /**
     * Maps remote and local uids, cast to int, to the SurfaceView the engine hands over in
     * onVideoChannelAdded; cleared on every join and on leave or release.
     */
    private ConcurrentHashMap<Integer, SurfaceView> surfaceViews = new ConcurrentHashMap<>(6);
    /**
     * Effect parameters kept as Bundles with keys id, key and value; addEffectParam updates or
     * appends them and applyPreviewSurface replays the whole list each time a preview surface is
     * attached.
     */
    private List<Bundle> effectParams = new ArrayList<>();

    /**
     * Last filter path and value from setPendingEffect, replayed by applyPreviewSurface after the
     * effect parameters.
     */
    private Bundle pendingEffect;
    /**
     * Chooses ROLE_1 or ROLE_2 in connect, is rewritten by setRole and disconnect, and decides
     * whether onHostJoinChannel starts the local channel in the listener.
     */
    private boolean broadcasting;
    private MediaSettings roomInfo;

    /**
     * Push parameters built by startPublishing (audio bitrate, channels, sample rate, width,
     * height, fps); null until the first join, and changeEncodeSize keeps its width and height
     * current so applyPreviewSurface reapplies the latest encode size.
     */
    private StreamParams audioConfig;

    protected MMLiveEngine engine;

    /**
     * Starts as broadcaster and is overwritten by startPublishing and applyClientRole; it holds
     * null after an unmapped role code.
     */
    protected MMLiveRoomParams.MMLiveClientRole clientRole = MMLiveRoomParams.MMLiveClientRole.MMLiveRTCClientRoleBroadcaster;
    private MMLiveRoomParams roomParams;

    protected boolean cameraMuted = false;

    /**
     * Engine event sink installed by initEngineInternal; most handlers return early when roomInfo
     * reports it is not available, and they forward to listener only when one is set.
     */
    private PusherEventLogger engineListener = new PusherEventLogger() {
        // Reused for each volume report and cleared at its start, so it only holds the uids of the
        // current report.
        private Map<String, String> volumeMap = new HashMap<>();

        // Only logs the removal; the uid's SurfaceView stays in surfaceViews until the next join
        // or leave.
        @Override
        public void onVideoChannelRemoved(long uid, int reason) {
            MDLog.i("TAG", uid + ":remove");
        }

        // Stores the engine's view for the uid, then for a remote uid on any source type other
        // than 1 calls onReceivedFirstVideoFrame with zero size, and finally tells the listener
        // via pauseState and command 3 with the uid.
        @Override
        public void onVideoChannelAdded(long uid, SurfaceView surfaceView, int vw, int vh) {
            if (!roomInfo.isAvailable()) {
                MDLog.e(TAG, "onVideoChannelAdded but validChannel = false!!");
                return;
            }

            MDLog.i("TAG", uid + "");
            surfaceViews.put((int) uid, surfaceView);

            if (uid != roomInfo.getLocalUid() && roomInfo.getSourceType() != 1){
                onReceivedFirstVideoFrame(uid,0,0);
            }

            if (listener != null) {
                listener.pauseState((int) uid);
            }

            if (listener != null) {
                listener.sendCommand(3, (int) uid, 0);
            }
        }

        // A failed join only logs and asks the listener to stop channel 0; no retry is made here.
        @Override
        public void onJoinChannelFailed(String mediaId, long uid) {
            MDLog.d(TAG, String.format("onJoinChannelfail channel:%1$s,uid:%2$d", mediaId, uid));

            if (listener != null) {
                listener.stopChannel(0);
            }
        }

        // Other members joining are passed to listener.start once roomInfo is available; the
        // pending-state replay happens only in onHostJoinChannel.
        @Override
        public void onMemberJoinChannel(String channel, long uid, MMLiveRoomParams.MMLivePushType pushType) {
            super.onMemberJoinChannel(channel, uid, pushType);
            MDLog.d(TAG, String.format("onJoinChannelSuccess channel:%1$s,uid:%2$d", channel, uid));
            if (!roomInfo.isAvailable()) {
                return;
            }
            if (listener != null) {
                listener.start(channel, (int) uid);
            }
        }

        // The local join has succeeded: marks state 2 and replays what was recorded in
        // pendingState, role first, then mic, then camera, so the replayed role message is queued
        // ahead of the mute messages.
        @Override
        public void onHostJoinChannel(String channel, long uid, MMLiveRoomParams.MMLivePushType pushType) {
            super.onHostJoinChannel(channel, uid, pushType);
            MDLog.d(TAG, String.format("onJoinChannelSuccess channel:%1$s,uid:%2$d", channel, uid));
            if (!roomInfo.isAvailable()) {
                return;
            }
            pendingState.setState(2);

            // values cached while joining are re-applied once the join succeeds
            int role = pendingState.takeLevel();
            // A taken level of 0 means nothing was recorded; any other value is posted again
            // through setRole.
            if (role != 0) {
                MDLog.e(TAG, "在加入房间过程中 有角色变动的消息存在 需要在加入房间成功后重新设置 role = " + role);
                setRole(role);
            }

            // The flags come back as 0 for nothing recorded, and otherwise 2 replays true and any
            // other value replays false; for example a taken flag of 2 calls setMicEnabled(true).
            int mute = pendingState.takeFlagB();
            if (mute != 0) {
                setMicEnabled(mute == 2);
            }


            int state = pendingState.takeFlagA();
            if (state != 0) {
                setCameraMuted(state == 2);
            }

            // Only when broadcasting is the local stream announced to the listener and its pause
            // state refreshed.
            if (isBroadcasting() && listener != null) {
                listener.startChannel(channel, (int) uid, true);
                listener.pauseState((int) uid);
            }

        }

        // Host and member departures both clear that uid's state in the listener.
        @Override
        public void onHostLeaveChannel(long uid, int reason, MMLiveRoomParams.MMLivePushType pushType) {
            super.onHostLeaveChannel(uid, reason, pushType);
            if (listener != null) {
                listener.removeState((int) uid);
            }
        }

        @Override
        public void onMemberLeaveChannel(long uid, int reason, MMLiveRoomParams.MMLivePushType pushType) {
            super.onMemberLeaveChannel(uid, reason, pushType);
            if (listener != null) {
                listener.removeState((int) uid);
            }
        }

        // Each entry adds its uid and volume as strings to the shared map and sends it at once, so
        // a report of three entries calls sendDataCommand(8, ...) three times with one, two and
        // then three entries.
        @Override
        public void onAudioVolumeIndication(AudioVolumeWeight[] data, int channelID) {
            if (null == data || data.length <= 0) {
                return;
            }
            AudioVolumeWeight volumeWeight;
            volumeMap.clear();
            for (int i = 0; i < data.length; i++) {
                volumeWeight = data[i];
                //音量
                volumeMap.put(String.valueOf(volumeWeight.uid), String.valueOf(volumeWeight.volume));
                if (listener != null) {
                    listener.sendDataCommand(8, volumeMap);
                }
            }
        }

        // Lost connections are only logged; recovery is left to the engine and to later callbacks.
        @Override
        public void onConnectionLost() {
            MDLog.i(TAG, "onConnectionLost");
        }

        // The renewed key comes from roomInfo.getExtraParams on a ThreadHelper worker; an empty
        // value is skipped, the engine is checked for null, and any exception is logged instead of
        // reaching the engine thread.
        @Override
        public void onRequestChannelKey() {
            super.onRequestChannelKey();
            ThreadHelper.execute(2, new Runnable() {
                @Override
                public void run() {
                    try {
                        String channelKey = roomInfo.getExtraParams();
                        if (!StringUtils.isEmpty(channelKey)) {
                            if (engine != null) {
                                engine.renewChannelKey(channelKey);
                            }
                        }
                    } catch (Exception e) {
                        MDLog.printErrStackTrace(TAG, e);
                    }
                }
            });
        }

        @Override
        public void onEngineError(MMLiveRoomParams.MMLivePushType pushType, int err, int errorCode) {
            super.onEngineError(pushType, err, errorCode);
            // Error 16640 is the one code that raises cameraError and shows the camera toast;
            // every error, this one included, then goes on to notifyError.
            if (err == 16640) {
                cameraError.set(true);
                ToastUtil.show(DisplayUtils.getString(R.string.tips_open_camera_error));
                MDLog.e(TAG, "mediaStreamer onError!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            }
            // With room params present the message names the uid and room, for example
            // "onEngineError(uidInChanel=42,roomId=r1)".
            String extraMsg = "onEngineError";
            if (roomParams != null) {
                extraMsg = "onEngineError(uidInChanel=" + roomParams.uidInChannel + ",roomId=" + roomParams.roomId + ")";
            }
            notifyError(err, errorCode, extraMsg);
        }

        // Apart from the base call and the availability check this does nothing;
        // onVideoChannelAdded calls it with a zero size.
        @Override
        public void onReceivedFirstVideoFrame(long uid, int vw, int vh) {
            super.onReceivedFirstVideoFrame(uid, vw, vh);
            if (!roomInfo.isAvailable()) {
                return;
            }

        }


        // Video mute changes for the local uid are ignored here, since setCameraMuted already
        // reports local camera state to the listener.
        @Override
        public void onUserMuteVideo(long uid, boolean muted) {
            super.onUserMuteVideo(uid, muted);
            MDLog.d(TAG, String.format("onUserMuteVideo uid:%1$s,muted:%2$b", uid, muted));
            if (!roomInfo.isAvailable()) {
                return;
            }
            if (uid == roomInfo.getLocalUid()) {
                return;
            }

            if (listener != null) {
                listener.setStarted((int) uid, muted);
            }
        }

        // Audio mute changes for any uid, local included, update the listener's mute state and
        // clear its hidden state.
        @Override
        public void onUserMuteAudio(long uid, boolean muted) {
            MDLog.d(TAG, String.format("onUserMuteAudio uid:%1$s,muted:%2$b", uid, muted));
            if (!roomInfo.isAvailable()) {
                return;
            }
            if (listener != null) {
                listener.setMuted((int) uid, muted);
                listener.setHiddenState((int) uid, false);
            }
        }
    };
    /**
     * Filled by createEngine and passed to the engine constructor; startPublishing refreshes
     * channelId and pushes it again with updateConfig before each join.
     */
    private EngineConfig engineParams = new EngineConfig();
    /**
     * Sent to the engine by applySurface when it holds at least two entries, and by
     * MSG_SET_MIX_SOURCES on the streamer thread.
     */
    private List<String> mixSources = new ArrayList<>();


    private void clearState() {
    }

    /**
     * Removes the view from its parent so it can be re-added elsewhere, but keeps it in
     * surfaceViews; returns null when no view is known for the uid.
     */
    @Nullable
    public SurfaceView detachSurfaceView(int uid) {
        SurfaceView view = surfaceViews.get(uid);
        if (view != null) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        return view;
    }

    /**
     * Calls the engine directly on the caller's thread instead of posting; does nothing before the
     * engine exists.
     */
    public void setBeautyLevel(float level) {
        if (engine == null) {
            return;
        }
        engine.setBeautyLevel(level);
    }

    /**
     * Like setBeautyLevel, a direct engine call that is dropped while no engine exists.
     */
    public void setFilterStrength(float value) {
        if (engine == null) {
            return;
        }
        engine.setFilterStrength(value);
    }

    /**
     * Last size set by changeEncodeSize; it stays {0, 0} until then, and applyEncodeSize skips it
     * while either value is 0.
     */
    private int[] encodeSize = new int[2];

    /**
     * Protected hook for subclasses; it returns the audience role code.
     */
    protected int getDefaultRole() {
        return ROLE_2;
    }

    /**
     * Fits the view's aspect ratio to roomInfo's width (getVideoWidth) or height (getVideoBitrate)
     * in integer math, for example with width 640 and height 360 a 1920x1080 view gives 6400/640 =
     * 10 >= 10800/1920 = 5, so the result is 640 by 640*1080/1920 = 360. roomInfo must be set and
     * its video width non-zero, or the division throws ArithmeticException.
     */
    public int[] calculatePreviewSize(int vw, int vh) {
        // 16 * 400
        int previewWidth = roomInfo.getVideoWidth();
        int previewHeight = roomInfo.getVideoBitrate();
        int pw, ph;
        if (6400 / previewWidth >= vh * 10 / vw) {
            pw = previewWidth;
            ph = previewWidth * vh / vw;
        } else {
            ph = previewHeight;
            pw = previewHeight * vw / vh;
        }
        return new int[]{pw, ph};
    }

    /**
     * The boolean travels boxed in msg.obj and is unboxed by applyPublishEnabled's case in
     * handleMessage.
     */
    public void setPublishEnabled(boolean enabled) {
        if (handler != null) {
            handler.obtainMessage(MSG_SET_PUBLISH, enabled).sendToTarget();
        }
    }

    /**
     * Runs on the main thread from applySurface. It attaches the surface, restores the encode size
     * from audioConfig, and replays effect parameters and the pending filter. A Throwable during
     * the replay is swallowed and stops the remaining replay, while a failure in setPreviewSurface
     * reaches the caller's catch.
     */
    protected void applyPreviewSurface(int mode, Object surfaceTexture) {
        engine.setPreviewSurface(mode, surfaceTexture);
        if (audioConfig != null) {
            engine.setVideoEncodeSize(audioConfig.width, audioConfig.height);
        }
        try {
            if (effectParams != null && effectParams.size() > 0) {
                for (Bundle bundle : effectParams) {
                    engine.setEffectParam(bundle.getString("id"), bundle.getString("key"), bundle.getFloat("value"));
                }
            }
            if (pendingEffect != null) {
                engine.setFilter(pendingEffect.getString("path"));
                engine.setFilterValue(pendingEffect.getFloat("value"));
            }
        } catch (Throwable e) {
        }
    }

    @Nullable
    public SurfaceView getSurfaceView(int uid) {
        return surfaceViews.get(uid);
    }

    /**
     * Creates the view once and attaches TextureListener, so surface availability and size changes
     * flow into onSurfaceChanged.
     */
    public TextureView getLocalTextureView() {
        if (localTextureView == null) {
            localTextureView = new TextureView(AppContext.getInstance().getContext());
            localTextureView.setSurfaceTextureListener(new TextureListener());
        }

        return localTextureView;
    }

    /**
     * Detaches the view from its parent but keeps the instance, so getLocalTextureView later
     * returns the same view and surface.
     */
    public void removeLocalTextureView() {
        if (localTextureView != null) {
            if (localTextureView.getParent() != null) {
                ((ViewGroup) localTextureView.getParent()).removeView(localTextureView);
            }
        }
    }

    /**
     * Sends true as the last argument only when the surface becomes available and false on size
     * changes; applySurface attaches the preview surface only for true, so a resize only updates
     * sizes.
     */
    private class TextureListener implements TextureView.SurfaceTextureListener {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            MDLog.e(TAG, "onSurfaceTextureAvailable %d - %d - %s ", width, height, "");
            onSurfaceChanged(surface, width, height, true);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            MDLog.e(TAG, "onSurfaceTextureDestroyed %s", surface);
            // Returning true lets the TextureView release the SurfaceTexture itself; no message is
            // posted to the engine here.
            return true;
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            MDLog.e(TAG, "onSurfaceTextureSizeChanged %d - %d - %s ", width, height, "");
            onSurfaceChanged(surface, width, height, false);
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    }

    /**
     * Starts the streamer thread if needed and queues engine creation; it does not join a channel.
     */
    public void startPreview() {
        ensureStreamerThread();
        handler.obtainMessage(MSG_INIT).sendToTarget();
        MDLog.i(TAG, "from startPreview");
    }

    /**
     * Checks the engine on the caller thread, then carries the level in arg1 to applyZoomLevel on
     * the streamer thread.
     */
    public void setZoomLevel(int level) {
        if (engine == null) {
            return;
        }
        handler.obtainMessage(MSG_SET_ZOOM, level, 0).sendToTarget();
    }

    /**
     * Reads ToggleState, which applyEncodeSize flips each time the encode size is restored.
     */
    public boolean isBeautyEnabled() {
        return ToggleState.isEnabled();
    }


    public boolean hasPendingState() {
        return pendingState.isActive();
    }

    /**
     * Queues engine.pauseVideo on the streamer thread; disconnect posts this ahead of the release
     * message so it runs first.
     */
    public void pauseVideo() {
        if (handler != null) {
            handler.obtainMessage(MSG_PAUSE_VIDEO).sendToTarget();
        }

    }

    public boolean isBroadcasting() {
        return broadcasting;
    }

    public void setBroadcasting(boolean broadcasting) {
        this.broadcasting = broadcasting;
    }


    /**
     * Queues MSG_PAUSE, which sets paused and pauses the push on the streamer thread.
     */
    public void pauseRoom() {
        if (handler != null) {
            handler.obtainMessage(MSG_PAUSE).sendToTarget();
        }
    }

    /**
     * Carries one surface event from onSurfaceChanged through the handler to applySurface; texture
     * may be null, as stopStreaming sends, and applySurface then does nothing.
     */
    public static class TextureFrame {
        public SurfaceTexture texture;
        public int width, height;
        public boolean mirrored;

        public TextureFrame(SurfaceTexture surface, int width, int height, boolean mirrored) {
            texture = surface;
            this.width = width;
            this.height = height;
            this.mirrored = mirrored;
        }
    }


    /******************************************************************************************************
     *
     *
     *
     * 以下方法可外部调用,一般与UI无关;一般与业务相关,
     * 下面是代码执行主要的流程
     *
     *******************************************************************************************************/


    /**
     * 连接 加入房间和开启预览的第1个调用 条件是房间标识有效
     *
     * @param roomInfo
     */
    @Override
    public void connect(MediaSettings roomInfo) {
        //避免传过来不合法的数据
        if (TextUtils.isEmpty(roomInfo.getAuthToken())) {
            return;
        }
        // Marks the join as in progress, clears the listener's old per-uid states, then stores
        // roomInfo before posting, because initEngineInternal and startPublishing read it on the
        // streamer thread.
        pendingState.setState(1);

        if (listener != null) {
            listener.clearStates();
        }
        this.roomInfo = roomInfo;
        // The role code follows broadcasting: ROLE_1 when it is set and ROLE_2 otherwise; it
        // reaches startPublishing through MSG_JOIN.
        postJoinChannel(broadcasting ? ROLE_1 : ROLE_2);
        if (broadcasting) {
            setVolumeControlStream(AppContext.getInstance().getActivity(), AudioManager.STREAM_VOICE_CALL);
        } else {
            setVolumeControlStream(AppContext.getInstance().getActivity(), AudioManager.STREAM_MUSIC);
        }

        // Queued after the join, so the engine gets setVideoBitrate(1000, 3) through
        // MSG_UPDATE_LAYOUT once startPublishing has run.
        updateLayout(1000, 3);
    }


    /**
     * 1. 周期 开启预览 surfaceView的出现
     */

    public void onSurfaceChanged(SurfaceTexture surfaceTexture, int width, int height, boolean mirrored) {
        //收到surface 消息后 做一些设置, 比如美颜模式等
        if (handler != null) {
            // Packs the event into a TextureFrame and hands it to the streamer thread; before
            // ensureStreamerThread has run, or after the thread is stopped, the event is dropped.
            TextureFrame frame = new TextureFrame(surfaceTexture, width, height, mirrored);
            handler.obtainMessage(MSG_SET_SURFACE, frame).sendToTarget();
        }
    }

    /**
     * 2. 进入直播间
     *
     * @param type
     */
    public void setRole(int type) {
        // Role changes before roomInfo exists are ignored; otherwise the engine change is posted
        // and the UI state below is updated right away on the caller thread.
        if (roomInfo == null) {
            return;
        }
        if (handler != null) {
            handler.obtainMessage(MSG_SET_ROLE, type).sendToTarget();
        }
        // Recorded for replay in onHostJoinChannel only while pendingState reports inactive.
        if (!hasPendingState()) {
            pendingState.setLevel(type);
        }

        // ROLE_2 switches to audience, removes the local uid's state and routes volume keys to
        // music; any other code, unmapped ones included, is treated as broadcasting and routes
        // them to voice call.
        if (type == ROLE_2) {
            broadcasting = false;
            if (listener != null) {
                listener.removeState(roomInfo.getLocalUid());
            }

            setVolumeControlStream(AppContext.getInstance().getActivity(), AudioManager.STREAM_MUSIC);
        } else {
            broadcasting = true;
            if (listener != null) {
                listener.startChannel(roomInfo.getChannelId(), roomInfo.getLocalUid(), true);
            }

            setVolumeControlStream(AppContext.getInstance().getActivity(), AudioManager.STREAM_VOICE_CALL);
        }

    }

    /**
     * 3. 开启推流和渲染 开始推视频和音频流
     */

    public void startStreaming(boolean cameraOff, boolean audioMute) {
        // Order matters because the queued messages run in sequence: the broadcaster role is
        // posted first, and the camera and mic values posted after it then set the local streams,
        // since applyClientRole only mutes for the audience role.
        setRole(ROLE_1);
        resetCamera();
        setCameraMuted(cameraOff);
        setMicEnabled(audioMute);
    }

    /**
     * Posts MSG_FLUSH so flushEngineBuffer runs on the streamer thread.
     */
    public void resumeEngine() {
        handler.obtainMessage(MSG_FLUSH).sendToTarget();
    }

    /**
     * Public and callable directly, in which case the flush runs on the caller's thread; does
     * nothing without an engine.
     */
    public void flushEngineBuffer() {
        if (engine == null) {
            return;
        }
        engine.flushEncoder();
    }

    /**
     * 4.结束推流和渲染
     */
    public void stopStreaming() {
        // Switches to audience, pauses the push, then sends a frame with a null texture, which
        // passes through the handler and the main thread and is dropped by applySurface's null
        // check.
        setRole(ROLE_2);

        pauseRoom();

        //回调清空数据
        onSurfaceChanged(null, 0, 0, false);

    }

    /**
     * 5. 彻底结束预览
     */
    @Override
    public void disconnect() {
        // pauseVideo is queued before leaveChannel queues MSG_RELEASE, so the video pause runs on
        // the engine before it is released; the listener is reset and cleared first so it hears
        // nothing more.
        broadcasting = false;
        pauseVideo();
        if (listener != null) {
            listener.reset();
            listener = null;
        }
        paused = false;
        leaveChannel();
    }


    /**
     * Posts MSG_SET_VIDEO_ENABLED, whose handler setVideoEnabled mutes the local audio stream for
     * true and enables and unmutes audio for false; the listener hears the new mute state at once.
     */
    public void setMicEnabled(boolean muted) {
        if (roomInfo == null) {
            return;
        }
        if (handler != null) {
            handler.obtainMessage(MSG_SET_VIDEO_ENABLED, muted).sendToTarget();
        }

        if (!hasPendingState()) {
            pendingState.setFlagB(muted);
        }

        if (listener != null) {
            // A muted local user has their hidden state cleared before the mute flag is reported.
            if (muted) {
                listener.setHiddenState(roomInfo.getLocalUid(), false);
            }
            listener.setMuted(roomInfo.getLocalUid(), muted);
        }
    }

    /**
     * Posts MSG_SET_AUDIO_ENABLED, whose handler setAudioEnabled mutes the local video stream for
     * true and enables and unmutes video for false; cameraMuted is stored on the caller thread.
     */
    public void setCameraMuted(boolean cameraOff) {
        if (roomInfo == null) {
            return;
        }

        this.cameraMuted = cameraOff;

        if (handler != null) {
            handler.obtainMessage(MSG_SET_AUDIO_ENABLED, cameraOff).sendToTarget();
        }
        if (listener != null) {
            listener.setStarted(roomInfo.getLocalUid(), cameraOff);
        }
        if (!hasPendingState()) {
            pendingState.setFlagA(cameraOff);
        }

        // Turning the camera on makes sure the local TextureView exists so its surface can reach
        // the engine, and refreshes the local pause state in the listener.
        if (!cameraOff) {
            if (localTextureView == null) {
                localTextureView = getLocalTextureView();
            }
            if (listener != null) {
                listener.pauseState(roomInfo.getLocalUid());
            }
        }
    }


    /**
     * getAndSet clears the flag in the same step, so one camera error triggers one reset request
     * however often this is called.
     */
    public void recoverCameraError() {
        if (handler != null) {
            if (cameraError.getAndSet(false)) {
                MDLog.e(TAG, "wtf camera error????? ");
                handler.obtainMessage(MSG_RESET_CAMERA).sendToTarget();
            }
        }
    }

    /**
     * Blocks the caller until releaseEngine has set released and called notifyAll; it must not run
     * on the streamer thread, which would then wait on its own queued message. An interrupt is
     * recorded and the wait continues.
     */
    public void releaseCamera() {
        if (released) {
            return;
        }
        MDLog.e(TAG, "release camera");
        if (handler != null) {
            handler.obtainMessage(MSG_RELEASE).sendToTarget();
            synchronized (this) {
                while (!released) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }
        // quit drops any messages still queued, which is possible here because the release has
        // already completed.
        surfaceViews.clear();
        if (streamerThread != null) {
            streamerThread.quit();
            streamerThread = null;
            handler = null;
        }
    }

    /**
     * Queues MSG_FORCE_RESET; resetCamera below queues MSG_RESET_CAMERA instead.
     */
    public void forceResetCamera() {
        if (handler != null) {
            MDLog.d(TAG, " forceResetCamera");
            handler.obtainMessage(MSG_FORCE_RESET).sendToTarget();
        }
    }

    public void resetCamera() {
        if (handler != null) {
            MDLog.d(TAG, " forceResetCamera");
            handler.obtainMessage(MSG_RESET_CAMERA).sendToTarget();
        }
    }

    /**
     * 开始播放音效
     *
     * @param soundId
     * @param url     音效路径
     * @param loop
     * @param publish
     */
    public void playSound(int soundId, String url, boolean loop, boolean publish) {
        // Empty paths and calls before the engine exists are dropped before any message is built.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (engine == null) {
            return;
        }

        MusicBean bean = new MusicBean();
        bean.setSoundId(soundId);
        bean.setFilePath(url);
        // loop true becomes -1 and false becomes 0; playSoundEffect turns any non-zero value back
        // into true.
        bean.setLoop(loop ? -1 : 0);
        bean.setPublish(publish);
        handler.obtainMessage(MSG_PLAY_SOUND, bean).sendToTarget();
    }

    public boolean hasSurfaceView(int uid) {
        return surfaceViews.containsKey(uid);
    }

    /**
     * Width and height ride in arg1 and arg2 and reach setVideoBitrate on the streamer thread.
     */
    public void updateLayout(int canvasWidth, int canvasHeight) {
        if (handler != null) {
            handler.obtainMessage(MSG_UPDATE_LAYOUT, canvasWidth, canvasHeight).sendToTarget();
        }
    }

    /**
     * Reaches changeEncodeSize, which records the size for restoreEncodeSize.
     */
    public void setEncodeSize(int canvasWidth, int canvasHeight) {
        if (handler != null) {
            handler.obtainMessage(MSG_CHANGE_ENCODE_SIZE, canvasWidth, canvasHeight).sendToTarget();
        }

    }


    /**
     * Queues applyEncodeSize, which resumes the push and reapplies the recorded encode size.
     */
    public void restoreEncodeSize() {
        if (handler != null) {
            handler.obtainMessage(MSG_RESTORE_ENCODE).sendToTarget();
        }
    }


    /**
     * count is passed unchanged as the engine's loop value and monitor as its publish flag.
     */
    public void playMusicFromUrl(String s, String s1, boolean monitor, int count) {
        MusicBean bean = new MusicBean();
        bean.setFileUrl(s);
        bean.setFilePath(s1);
        bean.setLoop(count);
        bean.setPublish(monitor);
        handler.obtainMessage(MSG_PLAY_MUSIC, bean).sendToTarget();
    }

    /**
     * Non-blocking counterpart of releaseCamera: it queues MSG_RELEASE and then quitSafely lets
     * already-queued messages, the release included, run before the looper exits.
     */
    public void leaveChannel() {
        MDLog.d(TAG, "leaveChannel");
        if (released) {
            return;
        }
        MDLog.e(TAG, "release camera");

        surfaceViews.clear();

        if (handler != null) {
            handler.obtainMessage(MSG_RELEASE).sendToTarget();
        }

        // Clearing handler here makes later requests that check it for null a no-op until a new
        // join starts another thread.
        if (streamerThread != null) {
            streamerThread.quitSafely();
            streamerThread = null;
            handler = null;
        }

        cameraMuted = false;
    }

    /**
     * The mode is boxed as an Integer in msg.obj and unboxed in handleMessage.
     */
    public void setAudioEffect(int mode) {
        if (engine != null) {
            handler.obtainMessage(MSG_SET_AUDIO_EFFECT, mode).sendToTarget();
        }
    }

    /**
     * Resolves a local path for the effect through GiftEffectCache and, in its callback, hands it
     * to applyEffect, which posts the work to the streamer thread.
     */
    public void loadEffect(int effectId, String url, int duration) {
        GiftEffectCache.Companion.getInstance().resolvePath(String.valueOf(effectId), url, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String effectPath) {
                applyEffect(effectId, effectPath, duration);
                return null;
            }
        });
    }

    /**
     * Three values go through the message's data Bundle; the keys used here must match those read
     * in handleMessage's MSG_APPLY_EFFECT case.
     */
    public void applyEffect(int effectId, String effectPath, int duration) {
        if (engine != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("effectId", effectId);
            bundle.putString("effectPath", effectPath);
            bundle.putInt("duration", duration);
            // On the streamer thread effectId becomes the mask model type, effectPath the mask id
            // and duration the sticker duration, in applyStickerEffect.
            Message message = handler.obtainMessage(MSG_APPLY_EFFECT);
            message.setData(bundle);
            message.sendToTarget();
        }
    }

    /**
     * The float is boxed in msg.obj and cast back with (float) in handleMessage.
     */
    public void setCaptureVolume(float value) {
        if (handler != null) {
            handler.obtainMessage(MSG_SET_CAPTURE_VOLUME, value).sendToTarget();
        }
    }

    /**
     * Asks the listener for the uid's state but returns null in every case.
     */
    public StreamState requestStreamInfo(int uid) {
        if (listener != null) {
            listener.getState(uid);
        }
        return null;
    }

    public void setPlaybackVolume(float value) {
        if (handler != null) {
            handler.obtainMessage(MSG_SET_PLAYBACK_VOLUME, value).sendToTarget();
        }
    }

    /**
     * Updates every Bundle whose id and key match type and id, and appends a new one only when
     * none matched; for example calling with ("a", "b", 0.5) and then ("a", "b", 0.8) leaves one
     * entry with 0.8. Nothing reaches the engine until the next preview attach.
     */
    public void addEffectParam(String type, String id, float value) {
        boolean check = false;
        if (effectParams.size() > 0) {
            for (Bundle bundle : effectParams) {
                if (TextUtils.equals(bundle.getString("id"), type) && TextUtils.equals(bundle.getString("key"), id)) {
                    bundle.putFloat("value", value);
                    check = true;
                }
            }

        }
        if (!check) {
            Bundle bundle = new Bundle();
            bundle.putString("id", type);
            bundle.putString("key", id);
            bundle.putFloat("value", value);
            effectParams.add(bundle);
        }
    }

    /**
     * Replaces any earlier pending filter; it is applied at the next applyPreviewSurface.
     */
    public void setPendingEffect(String path, float value) {
        pendingEffect = new Bundle();
        pendingEffect.putString("path", path);
        pendingEffect.putFloat("value", value);
    }

    /**
     * roomInfo must be null or a MediaConfig, or the casts throw ClassCastException; size needs
     * two entries, stored as video height and video bitrate, the latter being the value
     * calculatePreviewSize and startPublishing use as height.
     */
    public void setRoomConfig(String key, String url, String uid, String tokenUrl, int[] size) {
        if (roomInfo == null) {
            roomInfo = new MediaConfig();
        }
        ((MediaConfig) roomInfo).setAppKey(key);
        ((MediaConfig) roomInfo).setPushUrl(url);
        ((MediaConfig) roomInfo).setUserId(uid);
        ((MediaConfig) roomInfo).setTokenUrl(tokenUrl);
        ((MediaConfig) roomInfo).setVideoHeight(size[0]);
        ((MediaConfig) roomInfo).setVideoBitrate(size[1]);

        // Creating the engine needs the values set above, so the thread is started and MSG_INIT
        // queued only afterwards.
        ensureStreamerThread();
        handler.obtainMessage(MSG_INIT).sendToTarget();
    }

    public SurfaceView findSurfaceView(int uid) {
        return getSurfaceView(uid);
    }

    /**
     * Same as getVideoView with creation allowed, so the local uid always gets a TextureView.
     */
    public View getView(int uid) {
        return getVideoView(uid, true);
    }

    public void setFilterIntensity(float v) {
        if (handler == null) {
            return;
        }
        handler.obtainMessage(MSG_SET_FILTER_INTENSITY, v).sendToTarget();
    }

    /**
     * The parameter named handler is the listener; the Handler field is not touched.
     */
    public void setListener(MediaHandler handler) {
        this.listener = handler;
    }

    /**
     * The local uid gets the TextureView, created only when canCreate is true; other uids get
     * their SurfaceView or null.
     */
    @Nullable
    public View getVideoView(int uid, boolean canCreate) {
        if (roomInfo != null && uid == roomInfo.getLocalUid()) {
            if (localTextureView == null && canCreate) {
                localTextureView = getLocalTextureView();
            }
            return localTextureView;
        }
        return findSurfaceView(uid);
    }

    /**
     * roomInfo must be set, since its source type and the error code decide the path.
     */
    private void notifyError(int err, int errorCode, String extraMsg) {
        if (listener != null) {
            // Visible errors go out as command 9 with a "[FATAL]" prefix, others as command 7; for
            // example "room not valid" becomes "[FATAL]room not valid".
            if (MessageTypeFilter.isVisibleMessage(roomInfo.getSourceType(), errorCode)) {
                listener.sendCommandWithData(9, err, errorCode, "[FATAL]" + extraMsg);
            } else {
                listener.sendCommandWithData(7, err, errorCode, extraMsg);
            }
        }
        MDLog.d(TAG, String.format("onError err:%1$d", errorCode));
    }

    /**
     * Direct engine call on the caller thread; ignored before the engine exists.
     */
    public void setCameraDegree(int degree) {
        if (engine != null) {
            engine.setCameraRotation(degree);
        }
    }

    public void stopEffect() {
        handler.obtainMessage(MSG_STOP_EFFECTS).sendToTarget();
    }

    /**
     * roomInfo must be set; source type 1 leaves the volume stream unchanged, as does a null
     * activity.
     */
    public void setVolumeControlStream(Activity activity, int type) {
        if (roomInfo.getSourceType() == 1) {
            return;
        }
        if (activity == null) {
            return;
        }
        // Only the music and voice call streams are accepted; any other type is ignored.
        if (type != AudioManager.STREAM_MUSIC && type != AudioManager.STREAM_VOICE_CALL) {
            return;
        }
        activity.setVolumeControlStream(type);
    }

    /**
     * 调整编码大小  messageType 22
     *
     * @param w
     * @param h
     */
    private void changeEncodeSize(int w, int h) {
        // Changes both resolution and encode size at once and records the size twice: in
        // encodeSize for applyEncodeSize and in audioConfig for applyPreviewSurface.
        if (engine != null) {
            MDLog.i(TAG, "changeEncodeSizeInternal w = " + w + ", h = " + h);
            engine.setVideoResolution(w, h);
            engine.setVideoEncodeSize(w, h);

            encodeSize[0] = w;
            encodeSize[1] = h;
        }
        // Runs even without an engine, so a size set before the engine exists still reaches the
        // next preview attach.
        if (audioConfig != null) {
            audioConfig.width = w;
            audioConfig.height = h;
        }
    }

    /**
     * Negative inputs fall back to 2 and 3, so (-1, -1) becomes setCaptureParams(2, 3); zero
     * passes through unchanged. The engine must exist.
     */
    private void applyCaptureSize(int w, int h) {
        if (w < 0) {
            w = 2;
        }
        if (h < 0) {
            h = 3;
        }
        engine.setCaptureParams(w, h);
    }

    /**
     * Called on the streamer thread but posts the work to the main looper, so the null and release
     * checks run later on the main thread against the frame as it is then.
     */
    protected void applySurface(TextureFrame frame) {

        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (engine == null || frame == null || frame.texture == null) {
                    return;
                }
                // SurfaceTexture.isReleased exists from API 26, so older devices skip this check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                        frame.texture.isReleased()) {
                    return;
                }
                //如果是本地预览
                if (frame.texture == localTextureView.getSurfaceTexture()) {
                    MDLog.i(TAG, "localTextureView：-->" + frame.width + ":height ->" + frame.height);
                    // The local preview uses the view's own size; zero sizes skip the resize but
                    // can still attach the surface.
                    if (frame.width > 0 && frame.height > 0) {
                        frame.texture.setDefaultBufferSize(frame.width, frame.height);
                        engine.setPreviewSize(frame.width, frame.height);
                    }
                    // Only an availability event, where mirrored is true, attaches the surface and
                    // replays effects; a failure is logged, and shows a toast only when console
                    // logging is on.
                    if (frame.mirrored) {
                        try {
                            applyPreviewSurface(ToggleState.getMode(), frame.texture);
                        } catch (Exception e) {
                            if (MDLog.isConsoleLogOpen()) {
                                ToastUtil.show("打开摄像头失败");
                            }
                            MDLog.printErrStackTrace(TAG, e);
                        }
                        if (mixSources != null && mixSources.size() >= 2) {
                            engine.setMixSources(mixSources);
                        }
                    }
                } else {
                    //SurfaceView
                    if (frame.width > 0 && frame.height > 0) {
                        // Other surfaces get a size fitted by calculatePreviewSize, for example a
                        // 1920x1080 view with roomInfo width 640 becomes 640x360.
                        int[] size = calculatePreviewSize(frame.width, frame.height);
                        MDLog.d(TAG, "surfaceView w= " + frame.width + ", h=" + frame.height + "preview w=" + size[0] + ", h=" + size[1]);
                        // setDefaultBufferSize needs API 15, hence the version check.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            frame.texture.setDefaultBufferSize(size[0], size[1]);
                        }
                        engine.setPreviewSize(size[0], size[1]);
                    }
                    if (frame.mirrored) {
                        try {
                            applyPreviewSurface(ToggleState.getMode(), frame.texture);
                        } catch (Exception e) {
                            if (MDLog.isConsoleLogOpen()) {
                                ToastUtil.show("打开摄像头失败");
                            }
                            MDLog.printErrStackTrace(TAG, e);
                        }
                        if (mixSources != null && mixSources.size() >= 2) {
                            engine.setMixSources(mixSources);
                        }
                    }
                }

            }
        });

    }

    /**
     * 加入房间
     */
    private void joinChannel() {
        // Joins with the audience role.
        postJoinChannel(ROLE_2);
    }

    /**
     * Old views are cleared before the thread is ensured, and MSG_INIT is queued ahead of MSG_JOIN
     * on the same queue, so the engine exists before startPublishing runs.
     */
    private void postJoinChannel(int type) {
        surfaceViews.clear();
        ensureStreamerThread();
        handler.obtainMessage(MSG_INIT).sendToTarget();
        MDLog.i(TAG, "from joinChannel");
        handler.obtainMessage(MSG_JOIN, type).sendToTarget();
    }

    /**
     * 加入房间 messageType 2
     *
     * @param msg
     */
    private void startPublishing(int msg) {
        // Runs on the streamer thread; an unavailable room reports error 111000 and shows a toast
        // without touching the engine.
        if (!roomInfo.isAvailable()) {
            notifyError(111000, 0, "room not valid");
            ToastUtil.show("加入失败 请稍后重试");
            return;
        }

        try {
            // For the audience role both local streams are muted before joining:
            // setVideoEnabled(true) mutes audio and setAudioEnabled(true) mutes video.
            final MMLiveRoomParams.MMLiveClientRole role = roleFromType(msg);
            if (role == MMLiveRoomParams.MMLiveClientRole.MMLiveRTCClientRoleAudience) {
                setVideoEnabled(true);
                setAudioEnabled(true);
            }

            // Refreshes the engine's channel id, since connect may have brought a different room
            // than the one createEngine used.
            if(roomInfo != null && engine != null) {
                engineParams.channelId = roomInfo.getChannelId();
                engine.updateConfig(engineParams);
            }


            // Fixed audio values of 64000 bitrate, 2 channels, 44100 Hz and 20 fps; only width and
            // height come from roomInfo.
            audioConfig = new StreamParams();
            audioConfig.audioBitrate = 64000;
            audioConfig.audioChannels = 2;
            audioConfig.audioSampleRate = 44100;
            audioConfig.width = roomInfo.getVideoWidth();
            audioConfig.height = roomInfo.getVideoBitrate();
            audioConfig.fps = 20;

            // Everything that identifies the session is copied from roomInfo; reconnect is always
            // false here and the source type picks the push type through toPushType.
            roomParams = new MMLiveRoomParams();
            roomParams.role = role;
            roomParams.pushType = toPushType(roomInfo.getSourceType());
            roomParams.token = roomInfo.getAuthToken();
            roomParams.uidInChannel = String.valueOf(roomInfo.getLocalUid());
            roomParams.roomId = roomInfo.getChannelId();
            roomParams.backupUrl = roomInfo.getBackupUrl();
            roomParams.sessionId = roomInfo.getSessionId();
            roomParams.reconnect = false;
            cameraMuted = false;
            clientRole = role;
            // roomInfo's audio channels and sample rate become the capture width and height, with
            // negative values replaced by 2 and 3.
            applyCaptureSize(roomInfo.getAudioChannels(), roomInfo.getAudioSampleRate());

            StreamInfo streamInfo = new StreamInfo();
            streamInfo.width = roomInfo.getVideoWidth();
            streamInfo.height = roomInfo.getVideoBitrate();
            // The max bitrate is multiplied by 1000, so 800 becomes 800000.
            streamInfo.maxBitrate = roomInfo.getMaxBitrate() * 1000;

            // A failure in startPush reports 111000 with its message, while any earlier failure
            // reaches the outer catch and reports 1110001 with a toast.
            try {
                engine.startPush(audioConfig, roomParams, streamInfo);
                MDLog.i(TAG, "startRecording....");
            } catch (Exception e) {
                notifyError(111000, 0, e.getMessage());
                MDLog.e(TAG, "startRecording fail ...." + e.toString());
            }


        } catch (Exception e) {
            notifyError(1110001, 0, e.getMessage());
            ToastUtil.show("加入失败 请稍后重试");
        }
    }

    /**
     * 1 为主播, 2 为观众, 其余为 null
     */
    private MMLiveRoomParams.MMLiveClientRole roleFromType(int msg) {
        switch (msg) {
            case ROLE_1:
                return MMLiveRoomParams.MMLiveClientRole.MMLiveRTCClientRoleBroadcaster;
            case ROLE_2:
                return MMLiveRoomParams.MMLiveClientRole.MMLiveRTCClientRoleAudience;
            default:
                return null;
        }
    }

    /**
     * 设置编码器参数 messageType 19
     *
     * @param w
     * @param h
     */
    private void setVideoBitrate(int w, int h) {
        // Reached by MSG_UPDATE_LAYOUT with the two values of updateLayout.
        if (engine != null) {
            engine.setVideoBitrate(w, h);
        }
    }

    /**
     * messageType 6
     *
     * @param type
     */
    private void applyClientRole(int type) {
        // The audience role mutes both local streams, while the broadcaster role unmutes nothing;
        // setCameraMuted and setMicEnabled do that. clientRole and the engine take null for an
        // unmapped code.
        if (engine != null) {
            MMLiveRoomParams.MMLiveClientRole role = roleFromType(type);
            if (role == MMLiveRoomParams.MMLiveClientRole.MMLiveRTCClientRoleAudience) {
                engine.muteLocalVideoStream(true);
                engine.muteLocalAudioStream(true);
            }
            clientRole = role;
            engine.setClientRole(role);
        }
    }

    /**
     * messageType 1
     */
    private synchronized void initEngineInternal() {

        // Synchronized on the instance like releaseEngine; every MSG_INIT reinstalls the listener
        // and resolution even when the engine already exists.
        MDLog.i(TAG, "initInternal");
        // Cleared before creating the engine, so a later leave posts the release even when
        // creation failed.
        released = false;

        if (engine == null) {
            createEngine();
        }

        if (engine == null) {
            return;
        }

        // roomInfo must be set when the engine exists, since its width and height are read next.
        engine.setEventListener(engineListener);
        engine.setVideoResolution(roomInfo.getVideoWidth(), roomInfo.getVideoBitrate());

    }

    /**
     * Needs a current activity and roomInfo; without them a toast is shown and engine stays null,
     * so later engine-gated calls do nothing.
     */
    private void createEngine() {
        // A new flag instance drops any camera error left from an earlier engine.
        cameraError = new AtomicBoolean(false);
        if (AppContext.getInstance().getActivity() != null && roomInfo != null) {
            // The SDK is initialised before the engine object is constructed from engineParams
            // filled just below it.
            MMLiveEngine.initSdk(roomInfo.getAppKey(), roomInfo.getPushUrl(), AppContext.getInstance().getDeviceId(), roomInfo.getUid(), roomInfo.getTokenUrl(), null);
            engineParams.appKey = roomInfo.getAppKey();
            engineParams.providerType = String.valueOf(16);
            engineParams.businessType = String.valueOf(16);
            engineParams.channelId = roomInfo.getChannelId();
            engineParams.userId = roomInfo.getUid();
            engine = new MMLiveEngine(engineParams, MMLiveEngine.MMLiveEngineType.LIVE_ENGINE_TYPE_PUSH, AppContext.getInstance().getContext());
            engine.setBusinessKey("YOUR_BUSINESS_KEY");

            engine.setBeautyType(MomoMediaConstants.BEAUTY_TYPE.BEAUTY_TYPE_ENGINE);
        } else {
            ToastUtil.show("初始化摄像头失败 请退出重试");
        }
    }

    /**
     * messageType 5
     *
     * @param type
     */
    private void setVideoEnabled(boolean type) {
        // Reached by MSG_SET_VIDEO_ENABLED from setMicEnabled; true mutes the local audio stream,
        // false enables audio and then unmutes it.
        if (engine != null) {
            if (type) {
                engine.muteLocalAudioStream(true);
            } else {
                engine.enableAudio(true);
                engine.muteLocalAudioStream(false);
            }

        }
    }

    /**
     * messageType 4
     *
     * @param type
     */
    private void setAudioEnabled(boolean type) {
        // Reached by MSG_SET_AUDIO_ENABLED from setCameraMuted; true mutes the local video stream,
        // false enables video and then unmutes it.
        if (engine != null) {
            if (type) {
                engine.muteLocalVideoStream(true);
            } else {
                engine.enableVideo(true);
                engine.muteLocalVideoStream(false);
            }
        }
    }

    /**
     * messageType 3
     *
     * @param type
     */
    private void setAudioMuted(boolean type) {
        // Reached by MSG_SET_MUTED_MIC; it sets the local video stream's mute to the given value.
        if (engine != null) {
            engine.muteLocalVideoStream(type);
        }
    }

    /**
     * messageType 18
     */
    private void applyEncodeSize() {
        // Resumes the push and then reapplies the size recorded by changeEncodeSize; for example
        // after setEncodeSize(540, 960) it sets 540x960, while before any change the {0, 0} values
        // are skipped.
        if (engine != null) {
            engine.resumePush();
            if (encodeSize[0] > 0 && encodeSize[1] > 0) {
                engine.setVideoEncodeSize(encodeSize[0], encodeSize[1]);
            }
            ToggleState.toggle();
        }
    }

    private void applyCaptureVolume(float value) {
        if (engine != null) {
            engine.setCaptureVolume(value);
        }
    }

    private void applyPlaybackVolume(float value) {
        if (engine != null) {
            engine.setPlaybackVolume(value);
        }
    }

    /**
     * 暂停推流 messageType 21
     */
    private void pauseInternal() {
        // Pauses the push without releasing the engine; applyEncodeSize resumes it.
        paused = true;
        if (engine != null) {
            engine.pausePush();
        }
    }

    /**
     * 退出房间并销毁引擎 messageType 8
     */
    private synchronized void releaseEngine() {
        // Synchronized so notifyAll holds the monitor releaseCamera waits on; released is set and
        // waiters are woken even when no engine existed.
        if (engine != null) {
            MDLog.e(TAG, "release");
            engine.leaveChannel();
            engine.release();
            engine = null;
            clearState();
        }
        released = true;
        notifyAll();
    }

    /**
     * messageType 37
     *
     * @param mode
     * @param id
     * @param intensity
     */
    private void applyStickerEffect(int mode, String id, int intensity) {
        // The mask is looked up by id in MaskStore, given the mode as its model type, and, when
        // intensity is above 0, every sticker's duration is overwritten before the mask is added.
        if (engine != null) {
            MaskModel model = MaskStore.getInstance()
                    .getMask(AppContext.getInstance().getContext(), id);

            model.setModelType(mode);
            if (intensity > 0) {
                List<Sticker> stickerArrayList = model.getStickers();
                for (Sticker sticker : stickerArrayList) {
                    sticker.setDuration(intensity);
                }
            }
            engine.addMask(model, null);
        }
    }

    /**
     * messageType 27
     *
     * @param bean
     */
    private void playMusicFile(MusicBean bean) {
        // The MusicBean fields map directly onto the engine call: url, local path, publish flag
        // and loop count.
        if (engine == null) {
            return;
        }
        engine.playMusic(bean.getFileUrl(), bean.getFilePath(), bean.isPublish(), bean.getLoop());
    }

    /**
     * messageType 7
     */
    private void resetCameraInternal() {
    }

    /**
     * messageType 29
     */
    public void stopAllEffects() {
        // Public as well as reached by MSG_STOP_EFFECTS, so a direct call runs on the caller's
        // thread.
        if (engine == null) {
            return;
        }
        engine.stopAllEffects();
    }

    /**
     * messageType 32
     *
     * @param bean
     */
    private void playSoundEffect(MusicBean bean) {
        // A non-zero loop value, such as the -1 from playSound, plays the effect in a loop.
        if (bean == null) {
            return;
        }
        engine.playEffect(bean.getSoundId(), bean.getFilePath(), bean.getLoop() != 0, bean.isPublish());
    }

    /**
     * Receives a boxed Float from handleMessage; null is ignored.
     */
    private void applyFilterIntensity(Float value) {
        if (engine == null || value == null) {
            return;
        }
        engine.setFilterIntensity(value);
    }

    private void applyZoomLevel(int value) {
        if (engine == null) {
            return;
        }
        engine.setZoom(value);
    }

    /**
     * Reached by MSG_SET_AUDIO_EFFECT; the mode passes to the engine unchanged.
     */
    private void applyAudioEffect(int mode) {
        if (engine == null) {
            return;
        }
        engine.setAudioEffect(mode);
    }

    /**
     * Creates the thread only when none exists, so repeated joins reuse it until a leave or
     * release clears it.
     */
    private void ensureStreamerThread() {
        if (streamerThread == null) {
            streamerThread = new HandlerThread("RoomMediaService StreamerThread");
            // The thread must be started before getLooper, which returns the looper once the
            // thread has prepared it; the Handler uses this object as its callback, so
            // handleMessage runs on that thread.
            streamerThread.start();
            handler = new Handler(streamerThread.getLooper(), this);
        }
    }

    /**
     * messageType 28
     */
    private void pauseVideoInternal() {
        if (engine == null) {
            return;
        }
        engine.pauseVideo();
    }

    /**
     * Source types 1 to 4 map to their push types; any other value maps to NONE.
     */
    private MMLiveRoomParams.MMLivePushType toPushType(int sourceType) {
        switch (sourceType) {
            case 1:
                return MMLiveRoomParams.MMLivePushType.MMLiveTypeConfAG;
            case 2:
                return MMLiveRoomParams.MMLivePushType.MMLiveTypeConfWL;
            case 3:
                return MMLiveRoomParams.MMLivePushType.MMLiveTypeConfTX;
            case 4:
                return MMLiveRoomParams.MMLivePushType.MMLiveTypeConfMM;
            default:
                return MMLiveRoomParams.MMLivePushType.MMLiveTypeConfNONE;
        }
    }

    /**
     * messageType 23
     */
    private void forceResetInternal() {
    }

    /**
     * Builds a name such as pipline-rtc-20.log from roomInfo's fps.
     */
    private String logFileName() {
        return "pipline-rtc-" + roomInfo.getFps() + ".log";
    }

    /**
     * messageType 26
     *
     * @param enabled
     */
    private void applyPublishEnabled(boolean enabled) {
        // Reached by MSG_SET_PUBLISH with the boxed boolean from setPublishEnabled.
        if (engine != null) {
            engine.setPublishEnabled(enabled);
        }
    }

    /**
     * Runs on the streamer thread; values from msg.obj are cast to the type each poster boxed, so
     * a mismatched object throws here.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_INIT:
                initEngineInternal();
                return true;
            case MSG_JOIN:
                // The role arrives boxed as an Integer from postJoinChannel.
                startPublishing((int) msg.obj);
                return true;
            case MSG_SET_MUTED_MIC:
                setAudioMuted((boolean) msg.obj);
                return true;
            case MSG_SET_AUDIO_ENABLED:
                setAudioEnabled((boolean) msg.obj);
                return true;
            case MSG_SET_VIDEO_ENABLED:
                setVideoEnabled((boolean) msg.obj);
                return true;
            case MSG_SET_ROLE:
                applyClientRole((int) msg.obj);
                return true;
            case MSG_RESET_CAMERA:
                resetCameraInternal();
                return true;
            case MSG_RELEASE:
                releaseEngine();
                return true;
            case MSG_SET_SURFACE:
                applySurface((TextureFrame) msg.obj);
                return true;
            case MSG_SET_CAPTURE_VOLUME:
                applyCaptureVolume((float) msg.obj);
                return true;
            case MSG_SET_PLAYBACK_VOLUME:
                applyPlaybackVolume((float) msg.obj);
                return true;
            case MSG_RESTORE_ENCODE:
                applyEncodeSize();
                return true;
            case MSG_UPDATE_LAYOUT:
                setVideoBitrate(msg.arg1, msg.arg2);
                return true;
            case MSG_PAUSE:
                pauseInternal();
                return true;
            case MSG_CHANGE_ENCODE_SIZE:
                changeEncodeSize(msg.arg1, msg.arg2);
                // Cases ending in break return false, so the Handler's own handleMessage also
                // runs, which does nothing for a plain Handler.
                break;
            case MSG_FORCE_RESET:
                forceResetInternal();
                return true;
            case MSG_SET_PUBLISH:
                applyPublishEnabled((boolean) msg.obj);
                break;
            case MSG_PLAY_MUSIC:
                Object url = msg.obj;
                if (url instanceof MusicBean) {
                    playMusicFile((MusicBean) url);
                }
                break;
            case MSG_PAUSE_VIDEO:
                pauseVideoInternal();
                break;
            case MSG_STOP_EFFECTS:
                stopAllEffects();
                break;
            case MSG_FLUSH:
                flushEngineBuffer();
                break;
            case MSG_SET_FILTER_INTENSITY:
                Object intensity = msg.obj;
                if (intensity instanceof Float) {
                    applyFilterIntensity((Float) intensity);
                }
                break;
            case MSG_PLAY_SOUND:
                Object sound = msg.obj;
                if (sound instanceof MusicBean) {
                    playSoundEffect((MusicBean) sound);
                }
                break;
            case MSG_SET_ZOOM:
                applyZoomLevel(msg.arg1);
                break;
            case MSG_SET_MIX_SOURCES:
                if (engine != null) {
                    // mixSources is read here on the streamer thread while applySurface reads it
                    // on the main thread.
                    engine.setMixSources(mixSources);//注意线程安全
                }
                break;
            case MSG_APPLY_EFFECT:
                // Keys match those written by applyEffect; a missing key yields 0 or null.
                Bundle bundle = msg.getData();
                applyStickerEffect(bundle.getInt("effectId"), bundle.getString("effectPath"), bundle.getInt("duration"));
                break;
            case MSG_SET_AUDIO_EFFECT:
                applyAudioEffect((Integer) msg.obj);
                break;
            default:
                break;
        }


        // Reached only by cases that break, including the default for codes with no case.
        return false;
    }

}
