/*
 * Receives play-state broadcasts from several music player apps and offers static helpers for the
 * app's own media signals. The constructor registers all eight third-party actions through
 * BaseReceiver. The obtain and release helpers send a local broadcast carrying an int "type"
 * extra. sendPauseCommand sends a system-wide broadcast asking music services to pause.
 */
package com.pelrotia.matchmaker.hongniang.chat.receiver;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelrotia.matchmaker.AppEnv;

public class MusicStateReceiver extends BaseReceiver {

    /**
     * Third-party play-state actions that the constructor registers.
     */
    public static final String ACTION_ANDROID_MUSIC_STATE = "com.android.music.playstatechanged";

    public static final String ACTION_OPPO_MUSIC_STATE = "com.oppo.music.service.playstate_changed";

    public static final String ACTION_HTC_MUSIC_STATE = "com.htc.music.playstatechanged";

    public static final String ACTION_MIUI_MUSIC_STATE = "com.miui.player.metachanged";

    public static final String ACTION_SONY_MUSIC_STATE = "com.sonyericsson.music.playstatechanged";

    public static final String ACTION_RDIO_MUSIC_STATE = "com.rdio.android.playstatechanged";

    public static final String ACTION_REAL_MUSIC_STATE = "com.real.IMP.playstatechanged";

    public static final String ACTION_SAMSUNG_MUSIC_STATE = "com.samsung.sec.android.MusicPlayer.playstatechanged";

    /**
     * Sent only through LocalBroadcastManager, so only receivers in this process see them;
     * ProximitySensorController sends them with STATE_ONE.
     */
    public final static String ACTION_MEDIA_OBTAIN = "com.talvetra.momo.media.obtain";

    public final static String ACTION_MEDIA_RELEASE = "com.talvetra.momo.media.release";

    private final String tag = "MusicStateReceiver";

    /**
     * Values carried in the "type" extra: sendObtainBroadcast and sendReleaseBroadcast use
     * STREAM_MUSIC, which is 3.
     */
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STREAM_MUSIC = 3;
    public static final int STATE_FOUR = 4;
    public static final int STATE_FIVE = 5;


    /**
     * Registration happens inside BaseReceiver's constructor on the given context.
     */
    public MusicStateReceiver(Context context) {
        super(context,
                ACTION_ANDROID_MUSIC_STATE, ACTION_OPPO_MUSIC_STATE,
                ACTION_HTC_MUSIC_STATE, ACTION_MIUI_MUSIC_STATE,
                ACTION_SONY_MUSIC_STATE,
                ACTION_RDIO_MUSIC_STATE, ACTION_REAL_MUSIC_STATE,
                ACTION_SAMSUNG_MUSIC_STATE
        );
    }

    /**
     * 发送语音播放的请求进行资源的抢放
     */
    public static void sendObtainBroadcast() {
        sendStateBroadcast(ACTION_MEDIA_OBTAIN, STREAM_MUSIC);
    }

    /**
     * 发送语音播放的释放进行资源的抢放
     */
    public static void sendReleaseBroadcast() {
        sendStateBroadcast(ACTION_MEDIA_RELEASE, STREAM_MUSIC);
    }

    public static void sendStateBroadcast(String action, int states) {
        Intent intent = new Intent(action);
        // Without a context nothing is sent and no error is raised.
        if (AppEnv.getContext() != null) {
            intent.putExtra("type", states);

            LocalBroadcastManager.getInstance(AppEnv.getContext()).sendBroadcast(intent);
        }
    }

    /**
     * 发送请求暂停其他音频播放软件的广播
     */
    public static void sendPauseCommand() {
        if (AppEnv.getContext() != null) {
            // Unlike the other sends, this one is global, so other apps receive it.
            Intent i = new Intent("com.android.music.musicservicecommand");
            i.putExtra("command", "pause");
            AppEnv.getContext().sendBroadcast(i);
        }

    }
}
