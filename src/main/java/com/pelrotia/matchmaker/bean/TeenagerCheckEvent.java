package com.pelrotia.matchmaker.bean;

/**
 * Event: the server asks for the teenager-mode check.
 */
public class TeenagerCheckEvent {
    public String popType;

    public TeenagerCheckEvent(String popType) {
        this.popType = popType;
    }

}
