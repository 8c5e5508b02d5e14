package com.pelrotia.matchmaker.bean;

import java.io.Serializable;

/**
 * A medal: kind and icon.
 */
public class Medal implements Serializable {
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
