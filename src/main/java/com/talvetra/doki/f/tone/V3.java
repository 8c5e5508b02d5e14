package com.talvetra.doki.f.tone;

public class V3 {
    public V3() {
    }
}
