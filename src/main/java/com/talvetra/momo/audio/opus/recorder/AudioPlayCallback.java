package com.talvetra.momo.audio.opus.recorder;

/**
 * Told when the opus engine starts playing or recording the given key.
 */
public interface AudioPlayCallback {

    void onStart(String key);
}
