package com.pelrotia.matchmaker.bean;

/**
 * Roulette entry of a chat/room, and log upload switches.
 */
public class RouletteSwitchBean {
    public int rouletteSwitch;
    public String rouletteImg;
    public String rouletteGoto;

    public int getRouletteSwitch() {
        return rouletteSwitch;
    }

    public String getRouletteImg() {
        return rouletteImg;
    }

    public String getRouletteGoto() {
        return rouletteGoto;
    }

}
