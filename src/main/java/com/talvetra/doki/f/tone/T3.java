package com.talvetra.doki.f.tone;

public class T3 {
    public T3() {
    }
}
