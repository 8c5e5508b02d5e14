// Stand-in for the media core engine (push/RTC; not served): only the members this app calls; nothing is streamed.
package com.talvetra.mediacore.sink;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLContext;

/** Base of the RTC sinks: keeps the conference settings it is given; writes, records and mixes nothing. */
public class a_2 {
    /** Receives the playback PCM (none is delivered on this build). */
    public interface c_2 {
    }

    /** Receives the recorded PCM (none is delivered on this build). */
    public interface d_2 {
    }

    /** Receives the mixed PCM (none is delivered on this build). */
    public interface b {
    }

    private String serverIP;
    private int serverPort;
    private long userID;
    private long sessionID;
    private boolean host;
    private String rtmpPath;
    private String secId;
    private boolean muted;
    private boolean headsetPlugged;

    public a_2() {
    }

    public void initConfApi(String serverIP, int serverPort, long userID, long sessionID, boolean host, String rtmpPath, String secId) {
        this.serverIP = serverIP;
        this.serverPort = serverPort;
        this.userID = userID;
        this.sessionID = sessionID;
        this.host = host;
        this.rtmpPath = rtmpPath;
        this.secId = secId;
    }

    public String getServerIP() {
        return serverIP;
    }

    public int getServerPort() {
        return serverPort;
    }

    public long getSessionID() {
        return sessionID;
    }

    public long getUserID() {
        return userID;
    }

    public String getRtmpPath() {
        return rtmpPath;
    }

    public String getSecId() {
        return secId;
    }

    public boolean isHost() {
        return host;
    }

    public void setErrorCode(int code) {
    }

    public void setMuteStatus(boolean muted) {
        this.muted = muted;
    }

    public boolean getMuteStatus() {
        return muted;
    }

    public void setHeadsetStatus(boolean plugged) {
        headsetPlugged = plugged;
    }

    public boolean getHeadsetStatus() {
        return headsetPlugged;
    }

    public boolean getVoicebackwardsEnable() {
        return false;
    }

    public void setSei(String sei) {
    }

    public int getAvFlag() {
        return 0;
    }

    public int getVideoBitRate() {
        return 0;
    }

    public int getVideoFrameRate() {
        return 0;
    }

    public int getAudioBitRate() {
        return 0;
    }

    public int getStreamerType() {
        return 0;
    }

    public long getWriteByte() {
        return 0L;
    }

    public int getPublisherVideoWidth() {
        return 0;
    }

    public int getPublisherVideoHigh() {
        return 0;
    }

    public void setRole(int roleType) {
    }

    public int changeRole(int role) {
        return -1;
    }

    public void startRecording() {
    }

    public void stopRecording() {
    }

    public void pauseRecording() {
    }

    public void resumeRecording() {
    }

    public void release() {
    }

    public void addEventHandler(com.talvetra.mediacore.b.f_2 eventHandler) {
    }

    public void addMRtcAudioHandler(com.talvetra.mediacore.b.a_2 eventHandler) {
    }

    public void addMRtcAudioHandlerEx(com.talvetra.mediacore.b.b eventHandler) {
    }

    public void muteRemoteAudioStream(long uid, boolean flag) {
    }

    public void muteAllRemoteAudioStream(boolean flag) {
    }

    public void enableAudioVolumeIndication(int interval, int smooth) {
    }

    public void writeVideoExtradata(ByteBuffer extradata, long size) {
    }

    public void writeVideoPacket(long timeStamp, ByteBuffer buff, int size, int type) {
    }

    public void writeVideo(long timeStamp, ByteBuffer buff, long size) {
    }

    public void writeVideoTexture(int textureId, EGLContext eglContext, int width, int height, long timeStamp) {
    }

    public void writeAudioExtradata(ByteBuffer extradata, long size) {
    }

    public void writeAudio(long timeStamp, ByteBuffer buff, long size) {
    }

    public void writeAudioPacket(long timeStamp, ByteBuffer buff, int size, int type) {
    }

    protected void initAudioTracks(int sampleRate, int channels) {
    }

    protected void DeinitAudioTracks() {
    }

    protected void writeLoopBack(byte[] data, int size) {
    }

    /** Two-channel copy of mono 16-bit PCM: each sample written twice. */
    protected byte[] monoToStereo(byte[] data, int size) {
        byte[] out = new byte[size * 2];
        for (int i = 0; i + 1 < size; i += 2) {
            out[i * 2] = data[i];
            out[i * 2 + 1] = data[i + 1];
            out[i * 2 + 2] = data[i];
            out[i * 2 + 3] = data[i + 1];
        }
        return out;
    }

    public void SabineEffectReset() {
    }

    public void SabineEffectSet(int type, int index, float value) {
    }

    public void adjustEQ(int type, boolean enable) {
    }

    public void adjustEf(int type, int value) {
    }

    public void adjustTune(int tune, boolean enable) {
    }

    public void setDelayoffset(int offset) {
    }

    public int setEnableSpeakerphone(boolean enable) {
        return -1;
    }

    public void sendAecParam(int param) {
    }

    public void SetSubVideoPos(long userId, int x, int y, int w, int h) {
    }

    public void mixAndSetSubVideoPos(long userId, String deviceId, boolean mix) {
    }
}
