package com.pelrotia.matchmaker.mk.config;

/**
 * What a web page wants shared on one channel: title, text, link and picture.
 */
public class MKShareConfig {
    public String title;
    public String text;
    public String url;
    public String pic;
}
