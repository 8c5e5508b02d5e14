package com.dorviria.piplinemomoext.filter.audio;

public class AudioProcessor {
    public AudioProcessor() {
    }
    public static Object monoToStereo(byte[] data) {
        return null;
    }
    public static byte[] monoToStereo(Object data, Object size) {
        return null;
    }
}
