/*
 * Defines shared integer codes and one string key for stream events, component events, push
 * events, network errors and player states. It also holds a set of interleaved FX and numeric
 * codes, scale modes and the beauty engine choices. Values are grouped by range: 5015 to 5021 for
 * stream events, 5031 to 5043 for audio and video, 5051 and 5052 for pushing, and 6000 to 6004 for
 * player status.
 */
package com.talvetra.momomediaext;

public class MomoMediaConstants {

    // 网络事件
    public static final int EVENT_STREAM_OPEN = 5015;
    /**
     * Stream events sit in the 5015 to 5021 range, next to the component events that start at
     * 5031.
     */
    public static final int EVENT_STREAM_CLOSE = 5016;
    public static final int EVENT_STREAM_ERROR = 5020;
    public static final int EVENT_STREAM_RETRY = 5021;

    // 组件事件
    public static final int EVENT_AUDIO_START = 5031;
    public static final int EVENT_AUDIO_STOP = 5032;
    public static final int EVENT_VIDEO_START = 5041;
    public static final int EVENT_VIDEO_STOP = 5042;
    public static final int EVENT_VIDEO_RESIZE = 5043;

    // 推流事件
    public static final int EVENT_PUSH_START        = 5051;
    public static final int EVENT_PUSH_STOP         = 5052;

    /**
     * Network errors are negative, so they never collide with the positive event codes.
     */
    public static final int ERROR_NET_FAILED        = -5800;
    public static final int ERROR_NET_TIMEOUT       = -5801;

    // 播放器的状态
    public static final int STATUS_INIT = 6000;
    /**
     * Player states run in order from 6000 (init) to 6004 (stopped).
     */
    public static final int STATUS_READY = 6001;
    public static final int STATUS_RUNNING = 6002;
    public static final int STATUS_PAUSED = 6003;
    public static final int STATUS_STOPPED = 6004;

    /**
     * Key under which an event message is stored.
     */
    public static final String MSG_EVENT_KEY = "EVT_MSG";

    /**
     * FX codes run from 6200 to 6212 in steps of one and are interleaved with unrelated numeric
     * codes, some of them negative.
     */
    public static final int FX_CODE_0  = 6200;
    public static final int FX_CODE_1  = 6201;
    public static final int FX_CODE_2  = 6202;
    public static final int CODE_2006  = 2006;
    public static final int FX_CODE_3  = 6203;
    public static final int CODE_4001  = 4001;
    public static final int FX_CODE_4  = 6204;
    public static final int CODE_4002  = 4002;
    public static final int FX_CODE_5  = 6205;
    public static final int CODE_NEG_4003 = -4003;
    public static final int FX_CODE_6  = 6206;
    public static final int CODE_4007 = 4007;
    public static final int FX_CODE_7  = 6207;
    public static final int CODE_4008 = 4008;
    public static final int FX_CODE_8  = 6208;
    public static final int CODE_4009 = 4009;
    public static final int FX_CODE_9  = 6209;
    public static final int CODE_4010 = 4010;
    public static final int FX_CODE_10 = 6210;
    public static final int CODE_4011 = 4011;
    public static final int FX_CODE_11 = 6211;
    public static final int CODE_4200 = 4200;
    public static final int FX_CODE_12 = 6212;
    public static final int CODE_NEG_4201 = -4201;
    public static final int CODE_NEG_4202 = -4202;
    public static final int CODE_4203 = 4203;
    public static final int CODE_4204 = 4204;
    public static final int CODE_4205 = 4205;
    public static final int CODE_NEG_4206 = -4206;
    public static final int CODE_4207 = 4207;
    public static final int CODE_4208 = 4208;
    public static final int CODE_4209 = 4209;
    public static final int CODE_4210 = 4210;
    public static final int CODE_NEG_4211 = -4211;

    public static final int CODE_5000 = 5000;
    public static final int CODE_5001 = 5001;
    public static final int CODE_NEG_5005 = -5005;
    public static final int CODE_5010 = 5010;
    public static final int CODE_5011 = 5011;

    /**
     * Scale modes are numbered from 1 to 4; no mode uses 0.
     */
    public static final int SCALE_MODE_FIT = 1;
    public static final int SCALE_MODE_FILL = 2;
    public static final int SCALE_MODE_CROP = 3;
    public static final int SCALE_MODE_STRETCH = 4;

    /**
     * The engine choices are listed in this order, and code that relies on ordinal() depends on
     * that order.
     */
    public enum BEAUTY_TYPE {
        BEAUTY_TYPE_OLD, //老算法美颜
        BEAUTY_TYPE_DOKI,//doki美颜
        BEAUTY_TYPE_BYTE,
        BEAUTY_TYPE_ENGINE,
    }
}
