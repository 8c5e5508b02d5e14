package com.tencent.iliveroom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

/**
 * Stand-in for the live room engine, whose native libraries are not part of this build.
 * Joining a room fails through the delegate (onJoinRoomFailed, code -1); every other call does
 * nothing and returns a failure value (-1, false or 0).
 */
public class OneSecAdapter {
    public static final int ERR_NOT_AVAILABLE = -1;
    private static final String NOT_AVAILABLE = "live room engine not available";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TXILiveRoomDefine.TXILiveConfig config;
    private TXILiveRoomDelegate delegate;
    private TXILiveRoomAudioDelegate audioDelegate;

    protected OneSecAdapter(Context context, TXILiveRoomDefine.TXILiveConfig config, TXILiveRoomDelegate delegate) {
        this.config = config;
        this.delegate = delegate;
    }

    public static OneSecAdapter create(Context context, TXILiveRoomDefine.TXILiveConfig config, TXILiveRoomDelegate delegate) {
        return new OneSecAdapter(context, config, delegate);
    }

    public static String getSDKVersionStr() {
        return "0.0.0";
    }

    public void setLogPath(String path) {
    }

    public void destroy() {
        delegate = null;
        audioDelegate = null;
    }

    public void joinRoom(final TXILiveRoomDefine.TXILiveRoomParams params, TXILiveRoomDefine.TXILiveRoomConfig roomConfig) {
        final TXILiveRoomDelegate target = delegate;
        if (target == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                target.onJoinRoomFailed(params == null ? "" : params.roomName, ERR_NOT_AVAILABLE, NOT_AVAILABLE);
            }
        });
    }

    public void quitRoom() {
    }

    public void switchRole(int role) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void setAudioDelegate(TXILiveRoomAudioDelegate delegate) {
        this.audioDelegate = delegate;
    }

    public void setVideoRenderDelegate(long userId, TXILiveRoomVideoRenderDelegate delegate) {
    }

    public void startRemoteRender(long userId, SurfaceView view) {
    }

    public void stopRemoteRender(long userId) {
    }

    public void setSurfaceSize(long userId, int width, int height) {
    }

    public int sendCustomVideoTexture(int textureId, int width, int height, int frameIndex, int finished,
                                      boolean mirror, Object textureFormat) {
        return ERR_NOT_AVAILABLE;
    }

    public void setCustomVideoParam(TXILiveRoomDefine.TXILiveSize size, int fps) {
    }

    public int enableEncSmallVideoStream(boolean enable, TXILiveRoomDefine.TXILiveSize size, int bitrate, int fps) {
        return ERR_NOT_AVAILABLE;
    }

    public int setPriorRemoteVideoStreamType(int type) {
        return ERR_NOT_AVAILABLE;
    }

    public int setRemoteVideoStreamType(String roomId, int type) {
        return ERR_NOT_AVAILABLE;
    }

    public TXILiveRoomDefine.TXILiveRoomAVStatistic getAVStatistic() {
        return new TXILiveRoomDefine.TXILiveRoomAVStatistic();
    }

    public void muteLocalAudio(boolean mute) {
    }

    public void muteLocalVideo(boolean mute) {
    }

    public void muteRemoteAudio(long userId, boolean mute) {
    }

    public void muteRemoteVideo(long userId, boolean mute) {
    }

    public void muteAllRemoteAudio(boolean mute) {
    }

    public void muteAllRemoteVideo(boolean mute) {
    }

    public void setAudioMode(int mode) {
    }

    public void setVolumeType(int type) {
    }

    public void setMicVolume(float volume) {
    }

    public void setPlaybackVolume(float volume) {
    }

    public void setAudioVolumeIndication(int interval) {
    }

    public void setAudioExpandBlockThreshold(int threshold) {
    }

    public void setAudioExpandCountPerBlock(int count) {
    }

    public void enableAudioMessage(boolean enable) {
    }

    public void playMusicWithUrl(String url, boolean repeat, int publish) {
        final TXILiveRoomAudioDelegate target = audioDelegate;
        if (target instanceof TXILiveRoomAudioDelegateAdapter) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ((TXILiveRoomAudioDelegateAdapter) target).onMusicPlayError(ERR_NOT_AVAILABLE);
                }
            });
        }
    }

    public void pauseMusic() {
    }

    public void resumeMusic() {
    }

    public void stopMusic() {
    }

    public void setMusicVolume(float volume) {
    }

    public void setMusicPitch(int pitch) {
    }

    public long getMusicDuration() {
        return 0L;
    }

    public long getMusicCurrentPosition() {
        return 0L;
    }

    public boolean playEffectWithId(int effectId, String path, boolean repeat, boolean publish) {
        return false;
    }

    public void stopEffectWithId(int effectId) {
    }

    public void stopAllEffect() {
    }

    public int setEffectsVolume(double volume) {
        return ERR_NOT_AVAILABLE;
    }

    public int setVolumeOfEffect(int effectId, double volume) {
        return ERR_NOT_AVAILABLE;
    }

    public boolean sendMessageEx(byte[] message) {
        return false;
    }

    public boolean sendStreamMessage(int streamId, byte[] message, boolean reliable, boolean ordered) {
        return false;
    }

    public void setLocalMixConfig(TXILiveRoomDefine.TXILiveRoomLocalMixConfig mixConfig) {
    }

    public void clearLocalMixConfig() {
    }

    public void setMixTranscodingConfig(TXILiveRoomDefine.TXILiveRoomTranscodingConfig transcodingConfig) {
        final TXILiveRoomDelegate target = delegate;
        if (target != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    target.onSetMixTranscodingConfig(ERR_NOT_AVAILABLE, NOT_AVAILABLE);
                }
            });
        }
    }

    public void clearMixTranscodingConfig() {
    }

    public void startPublishCDNStream(String url) {
    }

    public void stopPublishCDNStream() {
    }

    public void connectOtherRoom(String roomId, long userId) {
    }

    public void disconnectOtherRoom() {
    }
}
