// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package com.talvetra.mediacore.config;

public class VideoQualityConfig {
    public float height;
    public float width;
    public VideoQualityConfig() {
    }
}
