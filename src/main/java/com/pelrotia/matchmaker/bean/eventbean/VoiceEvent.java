package com.pelrotia.matchmaker.bean.eventbean;

/**
 * Event: a voice-call room message from one user to another.
 */
public class VoiceEvent {
    public RoomMessageEvent mRoomMessageEvent;
    public String from;
    public String to;

    public VoiceEvent(RoomMessageEvent mRoomMessageEvent, String from, String to) {
        this.mRoomMessageEvent = mRoomMessageEvent;
        this.from = from;
        this.to = to;
    }

}
