package com.talvetra.velib.render.effect;

public class Effect {
    public Effect() {
    }
}
