package com.talvetra.basechat.album;

/**
 * A photo folder as the album callbacks hand it out: a Directory copied with its photos.
 */
public class AlbumFolder extends Directory {

    public AlbumFolder() {
    }

    public AlbumFolder(Directory directory) {
        setId(directory.getId());
        setName(directory.getName());
        setCoverPath(directory.getCoverPath());
        setTimestamp(directory.getTimestamp());
        setPhotos(directory.getPhotos());
    }
}
