package com.talvetra.doki.hair;

public class Companion {
    public Companion() {
    }
}
