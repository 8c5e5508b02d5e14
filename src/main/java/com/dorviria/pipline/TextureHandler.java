package com.dorviria.pipline;

public class TextureHandler {
    public TextureHandler() {
    }

    public static class TextureListener {
        public TextureListener() {
        }
    }
}
