/*
 * Opens a playing NonBlockingAudioTrack when constructed, forwards PCM buffers to it while not
 * muted, and stops and frees it on release. A shared lock guards the track so that a write and a
 * release cannot interleave, and any write after release is dropped.
 */
package com.dorviria.piplinemomoext.audio;

import com.talvetra.mediacore.audio.NonBlockingAudioTrack;

/**
 * Plays PCM audio back through a non-blocking audio track.
 */

public class AudioLoopback {

    private Object lock = new Object();
    private NonBlockingAudioTrack track = null;
    private int channels;
    private boolean muted = false;


    public AudioLoopback(int audioSampleRate, int mSampleChannels) {
        this.channels = mSampleChannels;
        StringBuilder stringBuilder = new StringBuilder().append(" startRecord  AudioLoopBack audioSampleRate:").append(audioSampleRate).append(";mSampleChannels:").append(mSampleChannels);

                synchronized (lock) {
                    if(track == null) {
                        track = new NonBlockingAudioTrack(audioSampleRate, mSampleChannels);
                        track.play();
                    }
        }

    }

    /**
     * Calling this again after a release does nothing, because track is already null.
     */
    public void release() {
        synchronized (lock){
            if(track != null) {
                track.stop();
                track.release();
                track = null;
            }
        }
    }

    public int getChannels() {
        return channels;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    /**
     * Copies the first length bytes into a fresh buffer before taking the lock, so the track gets
     * its own copy; length must not exceed input.length or arraycopy throws.
     */
    public void write(byte[] input, int length) {
        if(!muted) {
            byte[] buff = new byte[length];
            System.arraycopy(input, 0, buff, 0, length);
            synchronized (lock) {
                if(track != null) {
                    track.write(buff, length);
                }
            }
        }
    }

}
