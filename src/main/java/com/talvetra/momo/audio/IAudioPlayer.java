package com.talvetra.momo.audio;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.File;

/**
 * Voice message player, made by {@link #create(boolean, Context)} over {@link MediaPlayer}.
 * Callbacks: onStart, then onComplete (played to the end) or onStop (stopped) or onError, and
 * onFinish last in every case.
 */
public interface IAudioPlayer {

    interface Callback {
        void onStart();

        void onStop();

        void onComplete();

        void onError(int errorCode);

        void onFinish();
    }

    /**
     * @param useSpeaker kept for the caller's routing; the stream type decides the output
     * @param context    not needed by this player, may be null
     */
    static IAudioPlayer create(boolean useSpeaker, Context context) {
        return new MediaAudioPlayer();
    }

    void setAudioFile(File file);

    void setStreamType(int streamType);

    void setCallback(Callback callback);

    void start();

    void stop();

    void seekTo(long position);

    int getCurrentPosition();

    boolean isPlaying();

    final class MediaAudioPlayer implements IAudioPlayer {
        private MediaPlayer player;
        private File file;
        private int streamType = -1;
        private Callback callback;

        @Override
        public void setAudioFile(File file) {
            this.file = file;
        }

        @Override
        public void setStreamType(int streamType) {
            this.streamType = streamType;
        }

        @Override
        public void setCallback(Callback callback) {
            this.callback = callback;
        }

        @Override
        public void start() {
            if (player != null) {
                return;
            }
            if (file == null || !file.exists()) {
                fail(-1);
                return;
            }
            MediaPlayer mp = new MediaPlayer();
            try {
                if (streamType >= 0) {
                    mp.setAudioStreamType(streamType);
                }
                mp.setDataSource(file.getAbsolutePath());
                mp.setOnCompletionListener(m -> finish(true));
                mp.setOnErrorListener((m, what, extra) -> {
                    release();
                    fail(what);
                    return true;
                });
                mp.prepare();
                mp.start();
            } catch (Exception e) {
                mp.release();
                fail(-2);
                return;
            }
            player = mp;
            if (callback != null) {
                callback.onStart();
            }
        }

        @Override
        public void stop() {
            if (player == null) {
                return;
            }
            try {
                player.stop();
            } catch (Exception ignore) {
            }
            finish(false);
        }

        @Override
        public void seekTo(long position) {
            if (player != null) {
                player.seekTo((int) position);
            }
        }

        @Override
        public int getCurrentPosition() {
            return player == null ? 0 : player.getCurrentPosition();
        }

        @Override
        public boolean isPlaying() {
            try {
                return player != null && player.isPlaying();
            } catch (IllegalStateException e) {
                return false;
            }
        }

        private void finish(boolean completed) {
            release();
            if (callback != null) {
                if (completed) {
                    callback.onComplete();
                } else {
                    callback.onStop();
                }
                callback.onFinish();
            }
        }

        private void fail(int code) {
            if (callback != null) {
                callback.onError(code);
                callback.onFinish();
            }
        }

        private void release() {
            MediaPlayer mp = player;
            player = null;
            if (mp != null) {
                mp.release();
            }
        }
    }
}
