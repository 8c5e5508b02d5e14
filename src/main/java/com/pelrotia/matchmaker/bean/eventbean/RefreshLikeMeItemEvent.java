/*
 * Carries an integer type and an optional ext string for a like-me list item update.
 */
package com.pelrotia.matchmaker.bean.eventbean;

/**
 * 更新喜欢我第一个列表item
 */
public class RefreshLikeMeItemEvent {
    public int type;
    public String ext;
    /**
     * Leaves ext null.
     */
    public RefreshLikeMeItemEvent(int type) {
        this.type = type;

    }

    public RefreshLikeMeItemEvent(int type, String ext) {
        this.type = type;
        this.ext = ext;
    }

}
