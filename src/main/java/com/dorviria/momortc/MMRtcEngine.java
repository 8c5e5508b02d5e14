package com.dorviria.momortc;

public class MMRtcEngine {
    public MMRtcEngine() {
    }
    public static Object CreateRendererView(Object context) {
        return null;
    }
}
