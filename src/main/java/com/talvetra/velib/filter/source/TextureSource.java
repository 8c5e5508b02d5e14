package com.talvetra.velib.filter.source;

public class TextureSource {
    public TextureSource() {
    }
}
