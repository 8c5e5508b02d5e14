package com.dorviria.piplinemomoext.filter.audio;

public class AudioProcessor {
    public AudioProcessor() {
    }
    public static Object monoToStereo(byte[] p0) {
        return null;
    }
    public static byte[] monoToStereo(Object p0, Object p1) {
        return null;
    }
}
