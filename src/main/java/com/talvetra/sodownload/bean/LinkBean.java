package com.talvetra.sodownload.bean;

/**
 * Download link of a library archive and its checksum, as the config server sends it.
 */
public class LinkBean {

    private String name;
    private String link;
    private String unionfile;

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public String getUnionfile() {
        return unionfile;
    }
}
