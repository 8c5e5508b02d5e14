package com.tencent.iliveroom.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.View;

import com.tencent.iliveroom.TXILiveRoom;
import com.tencent.iliveroom.TXILiveRoomAudioDelegate;
import com.tencent.iliveroom.TXILiveRoomDefine;
import com.tencent.iliveroom.TXILiveRoomDelegate;
import com.tencent.iliveroom.TXILiveRoomVideoRenderDelegate;
import com.tencent.rtmp.TXLivePusher;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the live room engine, whose native libraries are not part of this build.
 * Joining a room fails through the delegates (onJoinRoomFailed, code -1); every other call does
 * nothing and returns a failure value (-1 or false).
 */
public class b extends TXILiveRoom {
    private static final int ERR_NOT_AVAILABLE = -1;
    private static final String NOT_AVAILABLE = "live room engine not available";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<TXILiveRoomDelegate> delegates = new ArrayList<>();
    private final TXILiveRoomDefine.TXILiveConfig config;
    private TXILiveRoomAudioDelegate audioDelegate;

    public b(Context context, TXILiveRoomDefine.TXILiveConfig config, TXILiveRoomDelegate delegate) {
        this.config = config;
        addDelegate(delegate);
    }

    @Override
    public synchronized void addDelegate(TXILiveRoomDelegate delegate) {
        if (delegate != null && !delegates.contains(delegate)) {
            delegates.add(delegate);
        }
    }

    @Override
    public synchronized void removeDelegate(TXILiveRoomDelegate delegate) {
        delegates.remove(delegate);
    }

    @Override
    public synchronized void clearDelegate() {
        delegates.clear();
    }

    @Override
    public void joinRoom(final TXILiveRoomDefine.TXILiveRoomParams roomParams, TXILiveRoomDefine.TXILiveRoomConfig roomConfig) {
        final List<TXILiveRoomDelegate> targets;
        synchronized (this) {
            targets = new ArrayList<>(delegates);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (TXILiveRoomDelegate delegate : targets) {
                    delegate.onJoinRoomFailed(roomParams == null ? "" : roomParams.roomName, ERR_NOT_AVAILABLE, NOT_AVAILABLE);
                }
            }
        });
    }

    @Override
    public void setAudioDelegate(TXILiveRoomAudioDelegate audioDelegate) {
        this.audioDelegate = audioDelegate;
    }

    @Override
    public void setLogPath(String path) {
    }

    @Override
    public void setBeautyStyle(int styleId, int beautyLevel, int whitenessLevel, int ruddyLevel) {
    }

    @Override
    public void setFilter(Bitmap bmFilter) {
    }

    @Override
    public void setEyeScaleLevel(int eyeScaleLevel) {
    }

    @Override
    public void setFaceSlimLevel(int faceSlimLevel) {
    }

    @Override
    public void setFaceVLevel(int faceVLevel) {
    }

    @Override
    public void setChinLevel(int chinLevel) {
    }

    @Override
    public void setFaceShortLevel(int faceShortLevel) {
    }

    @Override
    public void setNoseSlimLevel(int noseSlimLevel) {
    }

    @Override
    public void setMotionTmpl(String filePath) {
    }

    @Override
    public boolean setGreenScreenFile(String url) {
        return false;
    }

    @Override
    public void quitRoom() {
    }

    @Override
    public void switchRole(int role) {
    }

    @Override
    public void startPreview(boolean isFrontCamera, View trtcRemoteView) {
    }

    @Override
    public void stopPreview() {
    }

    @Override
    public boolean enableCameraTorch(boolean bEnable) {
        return false;
    }

    @Override
    public void switchCamera() {
    }

    @Override
    public void setZoom(float distance) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void setPauseImage(Bitmap pauseImg) {
    }

    @Override
    public void setSpecialRatio(float drectionValue) {
    }

    @Override
    public void setEffectPush(boolean flashOpen) {
    }

    @Override
    public void setFocusPosition(Point point) {
    }

    @Override
    public void setExposureCompensation(float level) {
    }

    @Override
    public int sendCustomVideoData(byte[] data, int width, int height, int format) {
        return ERR_NOT_AVAILABLE;
    }

    @Override
    public int sendCustomVideoTexture(int textureId, int width, int height, int textureFrameIndex, int bIsFinished, boolean bIsMirror) {
        return ERR_NOT_AVAILABLE;
    }

    @Override
    public int sendCustomVideoTexture(int textureId, int width, int height, int textureFrameIndex, int bIsFinished, boolean bIsMirror, Object textureFormat) {
        return ERR_NOT_AVAILABLE;
    }

    @Override
    public void setBGMPush(boolean bEnable) {
    }

    @Override
    public boolean playBGM(String path, TXLivePusher.OnBGMNotify playBGMDelegate) {
        return false;
    }

    @Override
    public boolean stopBGM() {
        return false;
    }

    @Override
    public boolean pauseBGM() {
        return false;
    }

    @Override
    public boolean resumeBGM() {
        return false;
    }

    @Override
    public int getMusicDuration(String path) {
        return ERR_NOT_AVAILABLE;
    }

    @Override
    public boolean setBGMVolume(float nVolume) {
        return false;
    }

    @Override
    public boolean setMicVolume(float volume) {
        return false;
    }

    @Override
    public int setBGMPitch(float fBGMPitch) {
        return ERR_NOT_AVAILABLE;
    }

    @Override
    public int setBGMPosition(int Bgm_TimeStamp) {
        return ERR_NOT_AVAILABLE;
    }

    @Override
    public boolean playEffectWithId(int effectId, String path, boolean isPublish) {
        return false;
    }

    @Override
    public void stopEffectWithId(int effectId) {
    }

    @Override
    public void stopAllEffect() {
    }

    @Override
    public int setVolumeOfEffect(int effectId, double volume) {
        return ERR_NOT_AVAILABLE;
    }

    @Override
    public int setEffectsVolume(double volume) {
        return ERR_NOT_AVAILABLE;
    }

    @Override
    public void setCustomVideoParam(TXILiveRoomDefine.TXILiveSize videoSize, int normalFps) {
    }

    @Override
    public void setPlaybackVolume(float istrue) {
    }

    @Override
    public void muteRemoteVideo(long userId,boolean isMuteVideo) {
    }

    @Override
    public void muteRemoteAudio(long userId,boolean isMuteAudio) {
    }

    @Override
    public void muteAllRemoteVideo(boolean isMuteVideo) {
    }

    @Override
    public void muteAllRemoteAudio(boolean isMuteAudio) {
    }

    @Override
    public void muteLocalVideo(boolean isMute) {
    }

    @Override
    public void muteLocalAudio(boolean isMute) {
    }

    @Override
    public void startRemoteRender(final long userId,final Surface renderSurface) {
    }

    @Override
    public void startRemoteRender(long userId, View view) {
    }

    @Override
    public void stopRemoteRender(long userId) {
    }

    @Override
    public void stopAllRemoteRender() {
    }

    @Override
    public void setSurfaceSize(long userId,int width,int height) {
    }

    @Override
    public void setVolumeType(final int volumeType) {
    }

    @Override
    public void setAudioMode(int audioMode) {
    }

    @Override
    public void setReverb(int reverbType) {
    }

    @Override
    public void setVideoRenderDelegate(long userId,TXILiveRoomVideoRenderDelegate videoDelegate) {
    }

    @Override
    public void sendCustomPCMData(byte[] audioFrame) {
    }

    @Override
    public boolean sendMessageEx(byte[] str) {
        return false;
    }

    @Override
    public boolean sendStreamMessage(int streamId, byte[] message, boolean reliable, boolean ordered) {
        return false;
    }
}
