package com.talvetra.momomediaext;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;

import com.dorviria.mcamera.mask.MaskModel;
import com.talvetra.momomediaext.m.PusherListener;
import com.talvetra.momomediaext.utils.EngineConfig;
import com.talvetra.momomediaext.utils.MMLiveRoomParams;
import com.talvetra.momomediaext.utils.StreamInfo;
import com.talvetra.momomediaext.utils.StreamParams;

import java.util.List;

/**
 * Live push/RTC engine of a room. No push or RTC SDK is linked in this build: the engine keeps
 * its settings, renders nothing and never connects, so its listener hears no events.
 */
public class MMLiveEngine {

    public enum MMLiveEngineType {
        LIVE_ENGINE_TYPE_PUSH
    }

    private final Context context;
    private EngineConfig config;
    private final MMLiveEngineType type;
    private PusherListener eventListener;
    private MomoMediaConstants.BEAUTY_TYPE beautyType;
    private MMLiveRoomParams.MMLiveClientRole clientRole;
    private boolean audioEnabled = true;
    private boolean videoEnabled = true;
    private boolean localAudioMuted;
    private boolean localVideoMuted;
    private boolean publishEnabled = true;
    private boolean previewing;
    private int encodeWidth;
    private int encodeHeight;
    private int previewWidth;
    private int previewHeight;

    public MMLiveEngine(EngineConfig config, MMLiveEngineType type, Context context) {
        this.config = config;
        this.type = type;
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static void initSdk(String appKey, String pushUrl, String deviceId, String uid, String tokenUrl,
                               Object listener) {
    }

    public static void initEngine(String appKey, String appSecret, String appVersion, String uid,
                                  String innerVersion, Object listener) {
    }

    public static void initLogConfig(String appKey, String appSecret, String appVersion, String uid,
                                     String innerVersion, Object listener) {
    }

    public void updateConfig(EngineConfig config) {
        this.config = config;
    }

    public void setEventListener(PusherListener listener) {
        this.eventListener = listener;
    }

    public void setAuthKey(String key) {
    }

    public void setBusinessKey(String key) {
    }

    public void startRtc(String appId) {
    }

    public void startPush(StreamParams params, MMLiveRoomParams roomParams, StreamInfo streamInfo) {
    }

    public void pausePush() {
    }

    public void resumePush() {
    }

    public void leaveChannel() {
    }

    public void renewChannelKey(String channelKey) {
    }

    public void setClientRole(MMLiveRoomParams.MMLiveClientRole role) {
        clientRole = role;
    }

    public void setPublishEnabled(boolean enabled) {
        publishEnabled = enabled;
    }

    public void setMixSources(List<String> sources) {
    }

    public void flushEncoder() {
    }

    public void release() {
        previewing = false;
        eventListener = null;
    }

    // Audio

    public void enableAudio(boolean enable) {
        audioEnabled = enable;
    }

    public void muteLocalAudioStream(boolean mute) {
        localAudioMuted = mute;
    }

    public void setCaptureVolume(float volume) {
    }

    public void setPlaybackVolume(float volume) {
    }

    public void setAudioEffect(int mode) {
    }

    public void playEffect(int soundId, String filePath, boolean loop, boolean publish) {
    }

    public void stopAllEffects() {
    }

    public void playMusic(String url, String filePath, boolean publish, int loop) {
    }

    // Video

    public void enableVideo(boolean enable) {
        videoEnabled = enable;
    }

    public void muteLocalVideoStream(boolean mute) {
        localVideoMuted = mute;
    }

    public void pauseVideo() {
    }

    public void startPreview(SurfaceView view) {
        previewing = view != null;
    }

    public void stopPreview() {
        previewing = false;
    }

    public void setPreviewView(View view) {
        previewing = view != null;
    }

    public void setPreviewSurface(int mode, Object surfaceTexture) {
        previewing = surfaceTexture != null;
    }

    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    public void updatePreviewSize(int width, int height) {
        setPreviewSize(width, height);
    }

    public void setCaptureParams(int width, int height) {
    }

    public void setEncodeSize(int width, int height) {
        encodeWidth = width;
        encodeHeight = height;
    }

    public void setVideoEncodeSize(int width, int height) {
        setEncodeSize(width, height);
    }

    public void setResolution(int width, int height) {
        setEncodeSize(width, height);
    }

    public void setVideoResolution(int width, int height) {
    }

    public void setVideoBitrate(int width, int height) {
    }

    public void setCameraRotation(int degree) {
    }

    public void setZoom(int level) {
    }

    // Beauty and effects

    public void setBeautyType(MomoMediaConstants.BEAUTY_TYPE type) {
        beautyType = type;
    }

    public void setBeautyLevel(float level) {
    }

    public void setFilter(String path) {
    }

    public void setFilterIntensity(float value) {
    }

    public void setFilterStrength(float value) {
    }

    public void setFilterValue(float value) {
    }

    public void setEffectParam(String id, String key, float value) {
    }

    public void addMask(MaskModel model, Object listener) {
    }

    /** Beauty value of id/key. */
    public void e2(String id, String key, float value) {
    }

    /** Asks whether id/key has a value. */
    public void v0(String id, String key) {
    }

    /** Filter value of id/key. */
    public void f2(String id, String key, float value) {
    }

    /** Adjustment value of id/key. */
    public void c2(String id, String key, float value) {
    }

    /** Removes the makeup of key. */
    public void u0(String key) {
    }

    /** Turns beauty on or off. */
    public void z(boolean enable) {
    }

    /** Filter intensity. */
    public void f1(float value) {
    }

    /** Selects a filter by file path. */
    public void F0(String path) {
    }
}
