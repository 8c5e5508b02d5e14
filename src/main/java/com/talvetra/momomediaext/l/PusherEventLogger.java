/*
 * Implements PusherListener by writing most callbacks to MDLog under one tag, so engine, channel,
 * playback, download and audio events appear in the log. The frame, status, info and state-report
 * callbacks are empty. Push lifecycle and membership events log at verbose; engine, join and
 * download failures, connection loss, mute changes and video channel changes log at error;
 * playback-manager, music and effect events log at debug. The class keeps no state apart from the
 * tag constant, so the callbacks may arrive in any order. Three surround-music methods are not
 * declared in the interface and run only when called on this class directly.
 */
package com.talvetra.momomediaext.l;

import android.view.SurfaceView;

import com.galravan.mdlog.MDLog;
import com.talvetra.mediacore.audio.AudioVolumeWeight;
import com.talvetra.momomediaext.m.PusherListener;
import com.talvetra.momomediaext.utils.MMLiveRoomParams.MMLivePushType;
import com.talvetra.momomediaext.utils.StreamInfo;

public class PusherEventLogger implements PusherListener {

    /**
     * Tag passed to every MDLog call in this class, so all of its output can be filtered together.
     */
    private static final String TAG = "MMLiveEnginePusherListener";

    /**
     * This and the next three callbacks have empty bodies and write nothing to the log.
     */
    @Override
    public void onFrameData(byte[] data, int width, int height) {

    }

    @Override
    public void onStatusChanged(int status) {

    }

    @Override
    public void onInfo(StreamInfo info) {

    }

    @Override
    public void onStateReport(int code) {

    }

    @Override
    public void onEnginePushStopped(MMLivePushType rtcType, int code) {
        // rtcType must be non-null here and in every other method that calls rtcType.toString(),
        // or a NullPointerException is thrown; the code argument is not logged.
        MDLog.v(TAG, "onEnginePushStopped:" + rtcType.toString());
    }

    @Override
    public void onEnginePushFailed(MMLivePushType rtcType, int what, int extra) {
        // Unlike the stopped and replaced events, both the what and extra codes are written, at
        // error level.
        MDLog.e(TAG, "onEnginePushFailed:" + rtcType.toString() + ", what:" + what + ", extra:" + extra);
    }

    @Override
    public void onEnginePushReplaced(MMLivePushType rtcType, int code) {
        MDLog.v(TAG, "onEnginePushReplaced:" + rtcType.toString());
    }

    @Override
    public void onPlayManagerDecodeFormatChanged(int subSessionId, String path, String format) {
        MDLog.d(TAG, "onPlayManagerDeocdeFormatChage: " + subSessionId + ", url:" + path + ", format:" + format);
    }

    @Override
    public void onHeartBeat(String heartBeatId, String message, String detail) {
        MDLog.d(TAG, "onHeartBeat: " + heartBeatId + ", " + message + ", " + detail);
    }

    @Override
    public void onCVDownloadFailed(int what) {
        // The what code is dropped, so the log shows only that a download failed.
        MDLog.e(TAG, "onCVDownloadFailed: ");
    }

    @Override
    public void onHostLeaveChannel(long uid, int reason, MMLivePushType rtcType) {
        // rtcType is accepted but not logged in the host and member join and leave methods.
        MDLog.v(TAG, "onHostLeaveChannel: reason:" + reason + "， uid：" + uid);
    }

    @Override
    public void onHostJoinChannel(String channel, long uid, MMLivePushType rtcType) {
        MDLog.v(TAG, "onHostJoinChannel: channel:" + channel + "， uid：" + uid);
    }

    @Override
    public void onMemberJoinChannel(String channel, long uid, MMLivePushType rtcType) {
        MDLog.v(TAG, "onMemberJoinChannel: channel:" + channel + "， uid：" + uid);
    }

    @Override
    public void onUserMuteAudio(long userId, boolean muted) {
        // Mute changes log at error level, as onUserMuteVideo does, so they appear alongside real
        // failures in error-filtered output.
        MDLog.e(TAG, "onUserMuteAudio: uid:" + userId + ", muted:" + muted);
    }

    @Override
    public void onJoinChannelFailed(String channel, long uid) {
        MDLog.e(TAG, "onJoinChannelFailed: chanenl:" + channel + ",uid:" + uid);
    }

    @Override
    public void onEnginePushStarting(MMLivePushType rtcType, int code) {
        MDLog.v(TAG, "onEnginePushStarting:" + rtcType.toString());
    }

    @Override
    public void onEffectPlayCompleted(int soundId, int errCode) {
        // Only errCode is logged and soundId is left out, so completions of different sounds give
        // identical lines when the codes match.
        MDLog.d(TAG, "onEffectPlayCompleted: " + errCode);
    }

    @Override
    public void onCVDownloadFinish() {
        MDLog.v(TAG, "onCVDownloadFinish: ");
    }

    @Override
    public void onMemberLeaveChannel(long uid, int reason, MMLivePushType rtcType) {
        MDLog.v(TAG, "onMemberLeaveChannel: reason:" + reason + "， uid：" + uid);
    }

    @Override
    public void onEngineBufferStopped(MMLivePushType rtcType, int code) {
        MDLog.v(TAG, "onEngineBufferStopped:" + rtcType.toString());
    }

    @Override
    public void onMusicPlayCompleted(int soundId) {
        MDLog.d(TAG, "onMusicPlayCompleted: " + soundId);
    }

    @Override
    public void onCVDownloadStart() {
        MDLog.v(TAG, "onCVDownloadStart: ");
    }

    public void onSurroundMusicError(int i) {
        MDLog.d(TAG, "onSurroundMusicError:" + i);
    }

    public void onSurroundMusicStart() {
        MDLog.d(TAG, "onSurroundMusicStart");
    }

    public void onSurroundMusicStop() {
        MDLog.d(TAG, "onSurroundMusicStoped");
    }

    @Override
    public void onVideoChannelRemoved(long uid, int reason) {
        MDLog.e(TAG, "onVideoChannelRemove: uid:" + uid + ",reason:" + reason);
    }

    @Override
    public void onPlayerHeadsetChanged(boolean isWiredOn, int subSessionId) {
        // The subSessionId value is printed under the label streamType, which is the parameter's
        // name in the interface.
        MDLog.d(TAG, "onPlayerManagerHeadsetChanaged, isWiredOn:" + isWiredOn + ", streamType:" + subSessionId);
    }

    @Override
    public void onPlayManagerPlayExit() {
        MDLog.d(TAG, "onPlayManagerPlayExit: ");

    }

    @Override
    public void onPlayManagerAddFailed(int index, String url, int errorType, String error) {
        // errorType is not logged; only index, url and the error text are.
        MDLog.d(TAG, "onPlayManagerAddFail: " + index + ", url:" + url + ", desc:" + error);
    }

    @Override
    public void onVideoChannelAdded(long uid, SurfaceView surface, int width, int height) {
        // surface must be non-null because hashCode is called on it; the hash identifies the
        // SurfaceView instance in the log rather than describing its contents.
        MDLog.e(TAG, "onVideoChannelAdded: uid:" + uid + ", surface:" + surface.hashCode() + ", width:" + width + ", height:" + height);
    }

    @Override
    public void onPlayManagerDecodeResampleOpen(int index, String url, int srcRate, int srcCh, int dstRate, int dstCh) {
        MDLog.d(TAG, "onPlayManagerDecodeResampleOpen: " + index + ", url:" + url + ", srcSampleRate:" + srcRate + ", srcChannels:" + srcCh + ", dstSampleRate:" + dstRate + ", dstChannels:" + dstCh);
    }

    @Override
    public void onPlayManagerRemoved(int index) {
        MDLog.d(TAG, "onPlayManagerRemoved: " + index);
    }

    @Override
    public void onPlayManagerDecodeStart(int index, String url) {
        MDLog.d(TAG, "onPlayManagerDecodeStart: " + index + ", url:" + url);
    }

    @Override
    public void onPlayManagerPlayStart() {
        MDLog.d(TAG, "onPlayManagerPlayStart: ");
    }

    @Override
    public void onPlayManagerDecodeFinish(int index, String url) {
        MDLog.d(TAG, "onPlayManagerDecodeFinish: " + index + ", url:" + url);
    }

    @Override
    public void onPlayManagerAddSucceeded(int index, String url) {
        MDLog.d(TAG, "onPlayManagerAddSucess: " + index + ", url:" + url);
    }

    @Override
    public void onAudioVolumeIndication(AudioVolumeWeight[] audioVolumeWeights, int totalVolume) {
        // Only totalVolume is logged; the AudioVolumeWeight array is never read.
        MDLog.d(TAG, "onAudioVolumeIndication: " + totalVolume);
    }

    @Override
    public void onConnectionLost() {
        MDLog.e(TAG, "onConnectionLost: ");
    }

    @Override
    public void onTokenPrivilegeWillExpire(String token) {
        // The token string itself is written to the debug log.
        MDLog.d(TAG, "onTokenPrivilegeWillExpire:" + token);
    }

    @Override
    public void onRequestChannelKey() {
        MDLog.d(TAG, "onRequestChannelKey");
    }

    @Override
    public void onPlayManagerDecodeError(int streamType, String source, int code, String msg) {
        // code is not logged; streamType is printed first, then source under the url label and msg
        // under desc.
        MDLog.d(TAG, "onPlayManagerDecodeError: " + streamType + ", url:" + source + ", desc:" + msg);
    }

    @Override
    public void onReceiveSEI(String sei) {
        // The SEI payload is not written, only the fact that one arrived.
        MDLog.d(TAG, "onReceiveSEI: ");
    }

    @Override
    public void onPushLevelChange(int currentLevel, int oldLevel) {
        // Prints currentLevel first and then the second argument, which the interface names
        // newLevel and this class names oldLevel.
        MDLog.d(TAG, "onPushLevelChange: " + currentLevel + " " + oldLevel);
    }

    @Override
    public void onPushChangeStreamUrl(String url) {
        MDLog.d(TAG, "onPushChangeStreamUrl: " + url);
    }

    @Override
    public void onMusicPlayError(int code) {
        MDLog.d(TAG, "onMusicPlayError: " + code);
    }

    @Override
    public void onEffectPlayError(int code) {
        MDLog.d(TAG, "onEffectPlayError: " + code);
    }

    @Override
    public void onEngineError(MMLivePushType rtcType, int what, int extra) {
        MDLog.e(TAG, "onEngineError: rtcType:" + rtcType.toString() + ",what:" + what + ",extra:" + extra);
    }

    @Override
    public void onReceivedFirstVideoFrame(long uid, int width, int height) {
        MDLog.v(TAG, "onReceivedFirstVideoFrame, uid:" + uid + ",width:" + width + ",height:" + height);
    }

    @Override
    public void onUserMuteVideo(long userId, boolean muted) {
        MDLog.e(TAG, "onUserMuteVideo: uid:" + userId + ", muted:" + muted);
    }

    @Override
    public void onEnginePushSwapped(MMLivePushType rtcType, int code) {
        MDLog.v(TAG, "onEnginePushReplaced:" + rtcType.toString());
    }
}
