/*
 * Holds one process-wide MediaPlayer that loops a single audio file at a time, either quietly or
 * at full volume. Each play call first stops and releases the previous player. It then creates a
 * new one, feeds it the file's descriptor and starts playback asynchronously once preparation
 * finishes. release() tears the player down and clears the field, and the prepared callback checks
 * that field, so a release before preparation ends prevents playback. Callers can attach an
 * arbitrary tag to tell what is playing.
 */
package com.talvetra.baseroom.drawable;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Surface;

import com.galravan.mdlog.MDLog;

import java.io.FileInputStream;

/**
 * <p>
 * <br>
 * Title: MediaPlayerUtil
 * <p>
 * <br>
 * Description: 这是一个单例模式的播发器多媒体播发器，用来播放声音文件
 */
public class MediaPlayerUtil {

    private final static String TAG = "MediaPlayerUtil";

    /**
     * Per-channel volume scalars passed to MediaPlayer.setVolume, where 1.0 means no attenuation.
     */
    private static final float VOLUME_QUIET = 0.2f;
    private static final float MAX_VOLUME = 5.0f;
    private static final float VOLUME_FULL = 1.0f;

    /**
     * The current player, shared with the prepared callbacks; each play call replaces it and
     * release() sets it to null.
     */
    private MediaPlayer player = null;
    private Object tag = null;
    private Surface surface = null;

    /**
     * The holder class delays creating the singleton until getInstance first runs, and class
     * initialization makes that creation thread-safe.
     */
    private static class InstanceHolder {
        public static final MediaPlayerUtil INSTANCE = new MediaPlayerUtil();
    }

    public static MediaPlayerUtil getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public Object getTag() {
        return tag;
    }

    private MediaPlayerUtil() {

    }

    /**
     * Loops the file at VOLUME_QUIET on the given audio stream type. An empty path does nothing,
     * and any setup failure is logged, not thrown.
     */
    public void playQuietLoop(String path, int streamMusic) {
        if (TextUtils.isEmpty(path))
            return;
        try {
            // 如果播放器不为空，先进行资源释放
            if (null != player) {
                MDLog.e(TAG, "播放器不为nll");
                if (player.isPlaying()) {
                    player.stop();
                }
                player.reset();
                player.release();
                player = null;
                MDLog.e(TAG, "播放器不为nll,并且播放器释放了");

            }
            player = new MediaPlayer();

            MDLog.e(TAG, "创建了媒体播放器");
            if (player.isPlaying()) {
                player.stop();
                player.reset();
            }
            player.setAudioStreamType(streamMusic);
            FileInputStream inputStream = new FileInputStream(path);
            player.setDataSource(inputStream.getFD());
            // Preparation runs asynchronously, so playback starts only inside onPrepared.
            player.prepareAsync();

            MDLog.e(TAG, "创建的媒体播放器prepare了");
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The callback reads the field, not mp, so it acts on whichever player is
                    // current when preparation ends.
                    try {

                        // 播放器已被释放则不再播放
                        if (null == player)
                            return;
                        player.setVolume(VOLUME_QUIET, VOLUME_QUIET);
                        player.setLooping(true);
                        player.start();
                        MDLog.e(TAG, "创建的媒体播放器prepare了,回调里面调用播放");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            MDLog.e(TAG, e.toString());
        }

    }

    public void playLoopDefault(String path){
        playLoop(path, AudioManager.STREAM_MUSIC);
    }
    /**
     * Follows the same sequence as playQuietLoop at VOLUME_FULL, without the progress logging;
     * playLoopDefault passes the music stream.
     */
    public void playLoop(String path, int streamMusic) {
        if (TextUtils.isEmpty(path))
            return;
        try {
            // 如果播放器不为空，先进行资源释放
            if (null != player) {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.reset();
                player.release();
                player = null;
            }
            player = new MediaPlayer();

            if (player.isPlaying()) {
                player.stop();
                player.reset();
            }
            player.setAudioStreamType(streamMusic);
            FileInputStream inputStream = new FileInputStream(path);
            player.setDataSource(inputStream.getFD());
            player.prepareAsync();

            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    try {

                        // 播放器已被释放则不再播放
                        if (null == player)
                            return;
                        player.setVolume(VOLUME_FULL, VOLUME_FULL);
                        player.setLooping(true);
                        player.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            MDLog.e(TAG, e.toString());
        }

    }

    public void setTag(Object object) {
        tag = object;
    }

    /**
     * Does nothing when no player exists; errors are printed, not thrown.
     */
    public void release() {
        try {
            // 如果播放器不为空，先进行资源释放
            if (null != player) {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.release();
                player = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
