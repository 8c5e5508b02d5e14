/*
 * Plays the audio file of one chat message at a time through an IAudioPlayer and reports its
 * lifecycle to a single PlayListener, as a process-wide singleton. Callers set the stream type,
 * then call startPlay or play. startPlay stops the previous player, notifies the listener, routes
 * output to the earpiece or the speaker, and builds a fresh player. Every player shares one lazily
 * built callback, which forwards events tagged with currentMessage, requests audio focus on start
 * and gives it up on finish. switchStreamType restarts the playing message at its old position on
 * a new stream.
 */
package com.pelrotia.matchmaker.hongniang.audio;

import android.content.Context;
import android.media.AudioManager;

import com.galravan.mdlog.MDLog;
import com.talvetra.momo.audio.IAudioPlayer;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage;

public class AudioPlayManager {

    /**
     * There is only one listener at a time: setSource and setListener replace it, release clears
     * it, and every use checks it for null.
     */
    private PlayListener listener;

    /**
     * Stays 0 until setStreamType is called, and is read only when startPlay builds a player, so
     * changing it does not affect a player that is already running.
     */
    private int streamType;

    private static AudioPlayManager instance;

    /**
     * Each startPlay stops this player and replaces it with a new instance.
     */
    private IAudioPlayer player = null;

    /**
     * Built once by getPlayerCallback and handed to every player, so each event reads whatever
     * currentMessage holds at the moment it fires.
     */
    private IAudioPlayer.Callback playerCallback = null;

    private ChatMessage currentMessage = null;

    /**
     * Focus changes are only logged, and playback is neither paused nor ducked in response.
     */
    private AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            MDLog.i("onAudioFocusChange: ", focusChange + "");
        }
    };

    private IAudioPlayer.Callback getPlayerCallback() {
        if (playerCallback == null) {
            playerCallback = new IAudioPlayer.Callback() {
                @Override
                public void onStart() {
                    if (listener != null) {
                        listener.onStart2(currentMessage);
                    }
                    // Focus is requested after the listener hears of the start, for the current
                    // streamType, with full and indefinite gain.
                    audioManager.requestAudioFocus(focusListener, streamType, AudioManager.AUDIOFOCUS_GAIN);
                }

                @Override
                public void onStop() {
                    if (listener != null) {
                        listener.onStop2(currentMessage);
                    }
                }

                @Override
                public void onComplete() {
                    if (listener != null) {
                        listener.onComplete2(currentMessage);
                    }
                }

                @Override
                public void onError(int errorCode) {
                    if (listener != null) {
                        listener.onError2(currentMessage);
                    }
                }

                @Override
                public void onFinish() {
                    // Gives up the focus taken in onStart using the same listener object, which is
                    // why focusListener is one shared field.
                    audioManager.abandonAudioFocus(focusListener);
                }
            };
        }
        return playerCallback;
    }

    /**
     * Field initializers run at construction, so UserManager.getApp() must already return a
     * Context when getInstance is first called.
     */
    private AudioManager audioManager = (AudioManager) UserManager.getApp().getSystemService(Context.AUDIO_SERVICE);

    private AudioPlayManager() {
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized AudioPlayManager getInstance() {
        if (instance == null)
            instance = new AudioPlayManager();
        return instance;
    }

    /**
     * Lets callers test for the singleton without creating it.
     */
    public static boolean hasInstance() {
        return instance != null;
    }

    public void setListener(PlayListener listener) {
        this.listener = listener;
    }

    public long getPosition() {
        // Returns 0 before any player exists; after stopPlay the stopped player is still held, so
        // its position is read.
        return player == null ? 0 : player.getCurrentPosition();
    }

    public int getStreamType() {
        return streamType;
    }

    /**
     * Sets what play() will start, without starting it.
     */
    public void setSource(ChatMessage source, PlayListener listener) {
        this.currentMessage = source;
        this.listener = listener;
    }

    public boolean isPlayingMessage(ChatMessage message) {
        // The comparison relies on ChatMessage.equals against the message last given to startPlay
        // or setSource.
        return isPlaying() && currentMessage != null && currentMessage.equals(message);
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * Restarts currentMessage from pos, and does nothing if no source is set.
     */
    public void play(final long pos) {
        MDLog.i("edwin_audio-->", "play");
        startPlay(currentMessage, pos);
    }

    public void startPlay(ChatMessage source, long pos) {
        if (source == null) {
            return;
        }
        // Stops the old player first so that two messages never play at once.
        stopPlay();
        if (listener != null) {
            listener.onPrepare(source);
            // The listener learns the stream type before the output routing changes.
            listener.onStreamTypeChanged(streamType);
        }
        audioManager.setMode(AudioManager.MODE_NORMAL);

        // The voice-call stream goes to the earpiece; any other stream turns the speakerphone on,
        // and a failure there is only printed.
        if (streamType == AudioManager.STREAM_VOICE_CALL) {
            audioManager.setSpeakerphoneOn(false);
        } else {
            try {
                audioManager.setSpeakerphoneOn(true);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        currentMessage = source;

        player = IAudioPlayer.create(true, null);
        player.setAudioFile(currentMessage.audioFile);
        player.setStreamType(streamType);
        player.setCallback(getPlayerCallback());
        player.start();
        // The seek happens after start, and a pos of 0 or less plays from the beginning; when
        // switchStreamType is called at 3500 ms, 3500 arrives here.
        if (pos > 0) {
            player.seekTo(pos);
        }
    }

    /**
     * Clears the listener and the message but keeps the player, so a later play() finds no source
     * and returns.
     */
    public void release() {
        listener = null;
        currentMessage = null;
    }


    /**
     * 切换播放设备，在听筒与外放之间切换
     *
     * @param newStreamType 切换播放的设备
     */
    public void switchStreamType(int newStreamType) {
        // Acts only while playing. Playing on STREAM_MUSIC at 2000 ms and switching to
        // STREAM_VOICE_CALL stops playback, sets the new type and restarts at 2000 ms on the
        // earpiece.
        AudioPlayManager manager = AudioPlayManager.getInstance();
        if (manager.isPlaying()) {
            long pos = manager.getPosition();
            manager.stopPlay();
            manager.setStreamType(newStreamType);
            manager.play(pos);
        }

    }

    /**
     * 正在播放的时候，不允许直接调该方法切换设备，需要执行stop、play
     */
    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    /**
     * The player reference is kept, so isPlaying and getPosition still query it.
     */
    public void stopPlay() {
        MDLog.i("edwin_audio-->", "stop");
        if (player != null) {
            player.stop();
        }
    }

    /**
     * onPrepare and onStreamTypeChanged come from startPlay before the player is built; the other
     * methods come from player events.
     */
    public interface PlayListener {
        void onStart2(ChatMessage source);

        void onStop2(ChatMessage source);

        void onPrepare(ChatMessage source);

        void onComplete2(ChatMessage source);

        void onError2(ChatMessage source);

        void onStreamTypeChanged(int newStreamType);
    }

}
