package com.dorviria.pipline;

public class TextureHandler {
    public TextureHandler() {
    }

    public interface TextureListener {
    }
}
