package com.pelrotia.matchmaker.bean;

/**
 * A picture picked from the album (same data as the album kit's Photo).
 */
public class Photo extends com.talvetra.basechat.album.Photo {
    public Photo() {
    }

}
