package com.talvetra.doki.media.utils;

public class Size {
    public Size() {
    }
    public Size(Object width, Object height) {
    }
}
