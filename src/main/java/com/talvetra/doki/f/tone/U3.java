package com.talvetra.doki.f.tone;

public class U3 {
    public U3() {
    }
}
