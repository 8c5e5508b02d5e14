// Stand-in for the SVGA player library (not served): an image to put into a named slot of an animation.
package com.talvetra.svgaplayer.bean;

public class InsertImgBean {
    public final String key;
    public final String url;
    public final boolean isCircle;

    public InsertImgBean(String key, String url, boolean isCircle) {
        this.key = key;
        this.url = url;
        this.isCircle = isCircle;
    }
}
