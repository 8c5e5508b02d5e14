package com.talvetra.doki.media.utils;

public class Size {
    public Size() {
    }
    public Size(java.lang.Object p0, java.lang.Object p1) {
    }
}
