package com.dorviria.piplinemomoext.filter.audio;

public class AudioProcessor {
    public AudioProcessor() {
    }
    public static Object monoToStereo(byte[] p0) {
        return null;
    }
    public static byte[] monoToStereo(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
}
