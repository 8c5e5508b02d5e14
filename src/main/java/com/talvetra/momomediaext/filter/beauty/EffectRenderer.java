package com.talvetra.momomediaext.filter.beauty;

public class EffectRenderer {
    public EffectRenderer() {
    }

    public static class OnFilterReadyListener {
        public OnFilterReadyListener() {
        }
    }
}
