/*
 * Public strings for a room entry: a type, plus a top message with button text and button target.
 */
package com.pelrotia.matchmaker.hongniang.bean;

public class EnterRoomBean {

    public String type;
    public String topMsg;
    public String topButton;
    public String topButtonGoto;
}
