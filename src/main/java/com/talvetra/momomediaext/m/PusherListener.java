/*
 * Declares the full set of callbacks a push session reports: push engine lifecycle, channel
 * membership, remote video and mute changes, playback-manager decoding, music and effect playback,
 * downloads, connection and token events, and raw frame and SEI data. Many engine and membership
 * callbacks carry an MMLivePushType so one listener can tell which push type raised the event. The
 * interface has no default methods, so each implementer must define every callback, deprecated
 * ones included, as PusherEventLogger does with empty or logging bodies.
 */
package com.talvetra.momomediaext.m;

import android.view.SurfaceView;

import com.talvetra.mediacore.audio.AudioVolumeWeight;
import com.talvetra.momomediaext.utils.MMLiveRoomParams.MMLivePushType;
import com.talvetra.momomediaext.utils.StreamInfo;

public interface PusherListener{
    void onFrameData(byte[] rawData, int dataLength, int packetType);

    void onStatusChanged(int state);

    void onInfo(StreamInfo streamInfo);

    void onStateReport(int code);

    /**
     * The push engine lifecycle callbacks (starting, stopped, failed, replaced, swapped, buffer
     * stopped) each take an MMLivePushType; failures add a what and extra pair, and the others add
     * a single code.
     */
    void onEnginePushStopped(MMLivePushType livePushType, int code);

    void onEnginePushFailed(MMLivePushType type, int what, int extra);

    void onEnginePushReplaced(MMLivePushType type, int code);

    void onPlayManagerDecodeFormatChanged(int subSessionId, String path, String format);

    void onHeartBeat(String heartBeatId, String message, String detail);

    void onCVDownloadFailed(int what);

    /**
     * Host and member leave events carry a uid, a reason code and the push type; the join events
     * carry the channel name in place of a reason.
     */
    void onHostLeaveChannel(long uid, int reason,MMLivePushType rtcType);

    void onHostJoinChannel(String channel, long uid,MMLivePushType rtcType);

    void onMemberJoinChannel(String channel, long uid,MMLivePushType rtcType);

    void onUserMuteAudio(long uid, boolean muted);

    void onJoinChannelFailed(String channel, long uid);

    void onEnginePushStarting(MMLivePushType rtcType, int code);

    void onEffectPlayCompleted(int soundId, int errCode);

    void onCVDownloadFinish();

    void onMemberLeaveChannel(long uid, int reason,MMLivePushType rtcType);

    void onEngineBufferStopped(MMLivePushType rtcType, int code);

    void onMusicPlayCompleted(int soundId);

    void onCVDownloadStart();

    /**
     * A removed video channel reports the uid and a reason, while an added one hands over the
     * SurfaceView together with its width and height.
     */
    void onVideoChannelRemoved(long uid, int reason);

    void onPlayerHeadsetChanged(boolean isWiredOn, int streamType);

    void onPlayManagerPlayExit();

    /**
     * Play-manager add failures and decode errors share one shape: a stream index, the source, an
     * integer code and a message.
     */
    void onPlayManagerAddFailed(int streamType, String source, int code, String msg);

    void onVideoChannelAdded(long uid, SurfaceView surfaceView, int width, int height);

    void onPlayManagerDecodeResampleOpen(int index, String url, int srcRate, int srcCh, int dstRate, int dstCh);

    void onPlayManagerRemoved(int index);

    void onPlayManagerDecodeStart(int index, String url);

    void onPlayManagerPlayStart();

    void onPlayManagerDecodeFinish(int index, String url);

    void onPlayManagerAddSucceeded(int index, String url);

    void onAudioVolumeIndication(AudioVolumeWeight[] volumeWeights, int totalVolume);

    void onConnectionLost();

    void onTokenPrivilegeWillExpire(String token);

    void onRequestChannelKey();

    void onPlayManagerDecodeError(int streamType, String source, int code, String msg);

    void onPushLevelChange(int currentLevel, int newLevel);

    void onPushChangeStreamUrl(String url);

    void onEngineError(MMLivePushType rtcType, int what, int extra);

    /**
     * Still abstract despite the deprecation, so implementers must keep a body for it.
     */
    @Deprecated
    void onReceiveSEI(String sei);

    void onMusicPlayError(int code);

    void onEffectPlayError(int code);

    void onReceivedFirstVideoFrame(long uid, int width, int height);

    void onUserMuteVideo(long userId, boolean muted);

    void onEnginePushSwapped(MMLivePushType rtcType, int code);
}
