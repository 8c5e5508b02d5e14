// @gen
package com.talvetra.doki.media.entity;

public class MakeupLayer {
    public Object metaData;
    public Object path;
    public MakeupLayer() {
    }
    public Object getMetaData() {
        return null;
    }
    public Object getPath() {
        return null;
    }
}
