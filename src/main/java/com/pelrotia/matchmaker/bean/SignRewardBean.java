package com.pelrotia.matchmaker.bean;

/**
 * Reward of a sign-in: kind, amount, unit and a note.
 */
public class SignRewardBean {
    public String type;
    public String reward;
    public String unit;
    public String extDesc;

    public String getType() {
        return type;
    }

    public String getReward() {
        return reward;
    }

    public String getUnit() {
        return unit;
    }

    public String getExtDesc() {
        return extDesc;
    }

}
