package com.talvetra.doki.media.entity;

public class MakeupLayer {
    public Object metaData;
    public Object path;
    public MakeupLayer() {
    }
    public Object getMetaData() {
        return null;
    }
    public android.net.Uri getPath() {
        return null;
    }
}
