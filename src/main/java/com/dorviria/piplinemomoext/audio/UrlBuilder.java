package com.dorviria.piplinemomoext.audio;

public class UrlBuilder {
    public UrlBuilder() {
    }

    public static class Callback {
        public Callback() {
        }
    }
}
