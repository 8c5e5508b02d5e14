/*
 * Carries one from string fixed at construction; the CALL_FROM constants give four candidate
 * values.
 */
package com.pelrotia.matchmaker.bean.eventbean;

/**
 * 恋爱房间开启视频连麦
 */

public class LoveRoomVideoCallEvent {

    public static final String CALL_FROM_CONDITION = "1_1";
    public  static final String CALL_FROM_NO_MONEY = "1_2";
    public  static final String CALL_FROM_SAVE_RULES = "1_3";
    public  static final String CALL_FROM_FULL = "1_4";

    /**
     * Private with no setter, so it cannot change once built.
     */
    private String from;
    public LoveRoomVideoCallEvent(String from){
        this.from = from;
    }
    public String getFrom(){
        return from;
    }

}
