/*
 * Holds level data for a user: apply and level-up status codes, a level-up type and value, a
 * current value, the current and next level, and attention and right strings, each kept behind a
 * getter and setter.
 */
package com.pelrotia.matchmaker.hongniang.bean;

public class UserLevelInfo {
    /**
     * No constructor or initializer assigns these fields, so unset ints read as 0 and unset
     * Strings as null.
     */
    private int applyStatus;
    private String attention;
    private int levelUpValue;
    private int nextLevel;
    private int levelUpStatus;
    private int levelUpType;
    private int nowValue;
    private int makerLevel;
    private String right;



    /**
     * Getters and setters only read or write the field, with no checks, so any int, including a
     * negative one, is accepted.
     */
    public int getApplyStatus() {
        return applyStatus;
    }

    public String getAttention() {
        return attention;
    }

    public int getLevelUpStatus() {
        return levelUpStatus;
    }

    public int getLevelUpType() {
        return levelUpType;
    }

    public int getLevelUpValue() {
        return levelUpValue;
    }

    public int getMakerLevel() {
        return makerLevel;
    }

    public int getNextLevel() {
        return nextLevel;
    }

    public int getNowValue() {
        return nowValue;
    }

    public String getRight() {
        return right;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public void setLevelUpStatus(int levelUpStatus) {
        this.levelUpStatus = levelUpStatus;
    }

    public void setLevelUpType(int levelUpType) {
        this.levelUpType = levelUpType;
    }

    public void setLevelUpValue(int levelUpValue) {
        this.levelUpValue = levelUpValue;
    }

    public void setMakerLevel(int makerLevel) {
        this.makerLevel = makerLevel;
    }

    public void setNextLevel(int nextLevel) {
        this.nextLevel = nextLevel;
    }

    public void setNowValue(int nowValue) {
        this.nowValue = nowValue;
    }

    public void setRight(String right) {
        this.right = right;
    }
}
