// Stand-in for the 3T RTC engine SDK (not served: native engine): only the members this app calls.
// No engine runs here: settings are kept, nothing is sent, and entering a room fails (onEnterRoom
// with -1 on the main thread).
package com.wushuangtech.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class EnterConfApi {
    public static final int ERROR_ENGINE_NOT_AVAILABLE = -1;

    public enum RoomMode {
        COMMUNICATION,
        LIVE,
        GAME,
        CONFERENCE
    }

    public static class AudioLevel {
        public int audioLevel;
    }

    public static class VideoPosRation {
        public float x;
        public float y;
        public float w;
        public float h;
    }

    private static final EnterConfApi INSTANCE = new EnterConfApi();

    private volatile EnterConfApiCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RoomMode roomMode = RoomMode.COMMUNICATION;

    public static EnterConfApi getInstance() {
        return INSTANCE;
    }

    public void setup(String appId, Context context, int flag) {
    }

    public void setEnterConfApiCallback(EnterConfApiCallback callback) {
        this.callback = callback;
    }

    public boolean enterRoom(String channelKey, long userId, long sessionId, int role, String rtmpUrl) {
        final EnterConfApiCallback cb = callback;
        if (cb != null) mainHandler.post(() -> cb.onEnterRoom(ERROR_ENGINE_NOT_AVAILABLE, 0));
        return false;
    }

    public boolean exitRoom() {
        return true;
    }

    public boolean exitRoom(boolean notify, int reason) {
        return true;
    }

    public void setRoomMode(RoomMode mode) {
        roomMode = mode;
    }

    public void setRoomMode(RoomMode mode, boolean useHardware) {
        roomMode = mode;
    }

    public void muteLocalAudio(boolean mute) {
    }

    public void muteLocalVideo(boolean mute) {
    }

    public void muteRemoteAudio(long userId, boolean mute) {
    }

    public void muteAllRemoteAudio(boolean mute) {
    }

    public void muteAllRemoteVideo(boolean mute) {
    }

    public void openDeviceVideo(long userId, String deviceId) {
    }

    public void closeDeviceVideo(long userId, String deviceId) {
    }

    public void setAudioLevelReportInterval(int intervalMs) {
    }

    public void useHighQualityAudio(boolean enable) {
    }

    public void changeUserRole(int role) {
    }

    public void enableAudio(boolean enable) {
    }

    public void setSpeakerphoneOn(boolean on) {
    }

    public void applySpeakPermission(boolean apply) {
    }

    public void grantSpeakPermission(long userId) {
    }

    public void uploadLocalVideo(boolean upload) {
    }

    public void mixAndSetSubVideoPos(long userId, String deviceId, boolean mix, VideoPosRation pos) {
    }

    public void setSei(String sei, String seiExt) {
    }

    public void renewChannelKey(String channelKey) {
    }
}
