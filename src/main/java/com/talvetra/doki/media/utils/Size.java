package com.talvetra.doki.media.utils;

public class Size {
    public Size() {
    }
    public Size(Object p0, Object p1) {
    }
}
