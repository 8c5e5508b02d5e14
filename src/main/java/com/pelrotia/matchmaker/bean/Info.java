package com.pelrotia.matchmaker.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One quick-reply message (text or voice) of the chat shortcut list.
 */
public class Info implements MultiItemEntity {
    public String name;
    public String content;
    public int duration;
    public int itemType;
    public String guid;
    public String status;
    public int isPlay;
    public int id;

    public Info() {
    }

    public Info(String name, String content, int duration, int itemType, String guid, String status, int isPlay, int id) {
        this.name = name;
        this.content = content;
        this.duration = duration;
        this.itemType = itemType;
        this.guid = guid;
        this.status = status;
        this.isPlay = isPlay;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public int getDuration() {
        return duration;
    }

    public int getItemType() {
        return itemType;
    }

    public String getGuid() {
        return guid;
    }

    public String getStatus() {
        return status;
    }

}
