package com.talvetra.momo.audio.opus.codec;

import com.talvetra.momo.audio.OpusAudioCallback;

/**
 * Codec-side name of {@link com.talvetra.momo.audio.opus.recorder.OpusAudioRecorder}.
 */
public class OpusAudioRecorder {

    public static void init(boolean debug, OpusAudioCallback callback) {
        com.talvetra.momo.audio.opus.recorder.OpusAudioRecorder.init(debug, callback);
    }
}
