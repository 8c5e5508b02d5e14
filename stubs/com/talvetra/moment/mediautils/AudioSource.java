// Stand-in for the media engine's audio/video encoder (native, not on this build): only the members the app calls.
package com.talvetra.moment.mediautils;

import android.os.Bundle;
import android.view.Surface;

import com.core.glcore.config.AudioBuffer;

/** Encodes audio and video into a file; without a codec nothing is prepared, so it never becomes ready. */
public class AudioSource {

    public interface PtsListener {
        void onPts(long pts);
    }

    public interface PtsSupplier {
        long nextPts();
    }

    /** The encoder's default mode for configureVideo. */
    public static final int DEFAULT_MODE = 0;

    public void setOutputPath(String path) {
    }

    public void configureVideo(int width, int height, int frameRate, int bitRate, int iFrameInterval, int profile, int mode) {
    }

    public void configureAudio(int sampleRate, int bitsPerSample, int channels, int bitRate, int bufferSize) {
    }

    public void setPtsListener(PtsListener listener) {
    }

    public void setPtsSupplier(PtsSupplier supplier) {
    }

    public void prepare() {
    }

    public boolean isReady() {
        return false;
    }

    public Surface getEncoderSurface() {
        return null;
    }

    public void writeAudio(AudioBuffer buffer) {
    }

    public void setParams(Bundle params) {
    }

    public void setParameters(Bundle params) {
    }

    public void stop() {
    }

    public void release() {
    }
}
