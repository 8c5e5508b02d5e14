/*
 * Holds one album folder: its id, name, cover path, timestamp and the photos it contains. Equality
 * compares id and name together, and hashCode combines the same two fields, so equal folders hash
 * alike. The cover is only derived when updateCoverPath runs, so it has to be called after the
 * photo list is filled; later changes to the list do not move the cover.
 */
package com.talvetra.basechat.album;

import android.text.TextUtils;

import com.pelrotia.matchmaker.bean.Photo;

import java.util.ArrayList;

public class Directory {

    private String name;
    private String id;
    private String coverPath;
    private long timestamp;
    private ArrayList<Photo> photos = new ArrayList<>();

    public void updateCoverPath() {
        if (photos != null && photos.size() > 0) {
            Photo cover = photos.get(0);
            // Prefers the thumbnail path and falls back to the full path when the thumbnail is
            // null or empty; an empty photo list leaves the previous cover untouched.
            this.coverPath = TextUtils.isEmpty(cover.thumbPath) ? cover.path : cover.thumbPath;
        }
    }

    public String getCoverPath() {
        return coverPath;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Directory)) {
            return false;
        }
        Directory directory = (Directory) object;
        if (!TextUtils.equals(this.id, directory.id)) {
            return false;
        }
        return TextUtils.equals(this.name, directory.name);
    }

    public ArrayList<String> getPhotoPaths() {
        // Builds a new list of full paths in photo order, sized up front; editing it does not
        // change the folder.
        ArrayList<String> paths = new ArrayList<>(photos.size());
        for (Photo photo : photos) {
            paths.add(photo.path);
        }
        return paths;
    }

    public ArrayList<Photo> getPhotos() {
        // Returns the live list rather than a copy, so adapters reading its size see additions at
        // once.
        return photos;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    @Override
    public int hashCode() {
        return id.hashCode() * 31 + name.hashCode();
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhotos(ArrayList<Photo> photos) {
        this.photos = photos;
    }
}
