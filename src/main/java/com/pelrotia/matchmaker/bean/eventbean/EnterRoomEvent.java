/*
 * Carries a room id; the no-argument constructor leaves it null.
 */
package com.pelrotia.matchmaker.bean.eventbean;

/**
 * 进入房间广播
 */
public class EnterRoomEvent {

    public EnterRoomEvent() {
    }

    public EnterRoomEvent(String mRoomId) {
        this.mRoomId = mRoomId;
    }

    public String mRoomId;
}
