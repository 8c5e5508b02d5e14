/*
 * Carries a room mode string, set by the only constructor.
 */
package com.pelrotia.matchmaker.bean.eventbean;

/**
 * 是否禁播
 */
public class CheckRoomMode {

    public CheckRoomMode(String roomMode) {
        this.roomMode = roomMode;
    }

    public String roomMode;
}
