/*
 * Carries whether a room was followed, as given to the constructor.
 */
package com.pelrotia.matchmaker.bean.eventbean;

/**
 * 关注房间广播
 */
public class AttentionRoomEvent {

    public boolean isAttention;

    public AttentionRoomEvent(boolean isAttention) {
        this.isAttention = isAttention;
    }

}
