package com.tencent.iliveroom;

import java.util.ArrayList;

/**
 * Data types of the live room: SDK and room settings, per-user status, audio frames, mixing and
 * transcoding layouts.
 */
public class TXILiveRoomDefine {

    public static class TXILiveConfig {
        public long sdkAppId;
        public long userId;

        public TXILiveConfig(long sdkAppId, long userId) {
            this.sdkAppId = sdkAppId;
            this.userId = userId;
        }
    }

    public static class TXILiveSize {
        public int width;
        public int height;

        public TXILiveSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Room to join: name, private map (key and data), scenario and role.
     */
    public static class TXILiveRoomParams {
        public String roomName = "";
        public int privateMap;
        public byte[] privateMapKey;
        public int roomScenario;
        public int roomRole;

        @Override
        public String toString() {
            return "TXILiveRoomParams{roomName='" + roomName + "', roomScenario=" + roomScenario + ", roomRole=" + roomRole + "}";
        }
    }

    /**
     * Encoder settings of a room.
     */
    public static class TXILiveRoomConfig {
        public int videoResolution;
        public int videoFps = 15;
        public int videoBitrate;
        public int audioEncQuality;
        public int cdnVideoCodecType;
        public int customModeType;
        public boolean autoSampleBufferSize;
    }

    /**
     * Status of one user in the room.
     */
    public static class TXILiveRoomStatus {
        public long userId;
        public int appCpu;
        public int sysCpu;
        public int videoWidth;
        public int videoHeight;
        public int videoFps;
        public int videoGop;
        public int videoBitrate;
        public int audioBitrate;
        public int upLossRate;
        public int videoCacheDuration;
        public int audioCacheDuration;
        public int audioBlockCount;
        public int audioExpandBlockCnt;
        public long videoEncodeBytes;
        public long audioEncodeBytes;
        public long audioCaptureBytes;
        public long videoTotalBytes;
        public long audioTotalBytes;
    }

    /**
     * Transfer totals of the session.
     */
    public static class TXILiveRoomAVStatistic {
        public long sendBytes;
        public long receiveBytes;
        public int upLossRate;
        public int downLossRate;
        public int rtt;
    }

    /**
     * One block of PCM audio.
     */
    public static class TXILiveRoomAudioFrame {
        public byte[] audioData;
        public int audioSampleRate;
        public int audioChannels;
        public long timestamp;
    }

    /**
     * One user's picture in the mixed stream.
     */
    public static class TXILiveRoomMixUser {
        public long userId;
        public String roomId;
        public int x;
        public int y;
        public int width;
        public int height;
        public int zOrder;
        public boolean isMuteAudio;
    }

    public static class TXILiveRoomTranscodingConfig {
        public int videoWidth;
        public int videoHeight;
        public int videoBitrate;
        public int videoFramerate;
        public int videoGOP;
        public int videoCodecType;
        public boolean enableBFrame;
        public int audioSampleRate;
        public int audioBitrate;
        public int audioChannels;
        public String backgroundPicUrl;
        public String mixExtraInfo;
        public ArrayList<TXILiveRoomMixUser> mixUsers;
    }

    public static class TXILiveRoomLocalMixUser {
        public long userId;
    }

    public static class TXILiveRoomLocalMixConfig {
        public boolean onlyMixAudio;
        public ArrayList<TXILiveRoomLocalMixUser> mixUsers = new ArrayList<>();
    }
}
