package com.dorviria.rtcbase;

public class EglBase {
    public EglBase() {
    }
    public static Object create() {
        return null;
    }
}
