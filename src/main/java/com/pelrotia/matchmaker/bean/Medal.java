package com.pelrotia.matchmaker.bean;

/**
 * A medal: kind and icon.
 */
public class Medal {
    public int type;
    public String url;

    public Medal() {
    }

    public Medal(String url, int type) {
        this.url = url;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

}
