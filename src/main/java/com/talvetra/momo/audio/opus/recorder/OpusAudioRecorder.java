package com.talvetra.momo.audio.opus.recorder;

import com.talvetra.momo.audio.OpusAudioCallback;

/**
 * Entry of the opus voice engine. The engine is native and not available here: this keeps the
 * callbacks it was given and reports nothing, so voice messages go through
 * {@link com.talvetra.momo.audio.AudioRecorder} (AAC) instead.
 */
public class OpusAudioRecorder {

    private static volatile OpusAudioCallback callback;
    private static volatile AudioPlayCallback playCallback;
    private static volatile boolean debug;

    public static void init(boolean debug, OpusAudioCallback callback) {
        OpusAudioRecorder.debug = debug;
        OpusAudioRecorder.callback = callback;
    }

    public static void initRecorder(boolean debug, OpusAudioCallback callback) {
        init(debug, callback);
    }

    public static void prepare(boolean debug, AudioPlayCallback playCallback) {
        OpusAudioRecorder.debug = debug;
        OpusAudioRecorder.playCallback = playCallback;
    }

    public static void release() {
        callback = null;
        playCallback = null;
    }
}
