/*
 * Holds a pending level and two flags until they are read. Each take method returns the stored
 * value and resets it, so a second take without a new set sees 0 or SOURCE_NONE. The boolean
 * setters encode true as SOURCE_REMOTE and false as SOURCE_LOCAL: setFlagA(true) then takeFlagA()
 * returns 2, and a second takeFlagA() returns 0. Setting any state other than STATE_ENABLED clears
 * all pending values.
 */
package com.talvetra.baseroom.media;

public class PendingCounter {

    public static final int STATE_UNSET = 0;
    public static final int STATE_DISABLED = 1;
    public static final int STATE_ENABLED = 2;

    public static final int VALUE_NONE = -1;

    public static final int SOURCE_NONE = 0;

    public static final int SOURCE_LOCAL = 1;
    public static final int SOURCE_REMOTE = 2;

    private int level = 0;

    private int flagA = SOURCE_NONE;
    private int flagB = SOURCE_NONE;

    /**
     * Starts at STATE_UNSET (0), so isActive is false until setState(STATE_ENABLED) is called.
     */
    private int state;

    private void resetIfInactive() {
        if (state != STATE_ENABLED) {
            level = 0;
            flagA = SOURCE_NONE;
            flagB = SOURCE_NONE;
        }
    }

    public int getState() {
        return state;
    }

    public boolean isActive() {
        return state == STATE_ENABLED;
    }

    public void setFlagB(boolean flagB) {
        this.flagB = flagB ? SOURCE_REMOTE : SOURCE_LOCAL;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setFlagA(boolean flagA) {
        this.flagA = flagA ? SOURCE_REMOTE : SOURCE_LOCAL;
    }

    public int takeFlagB() {
        int takenFlagB = flagB;
        flagB = SOURCE_NONE;
        return takenFlagB;
    }

    public int takeLevel() {
        int value = level;
        level = 0;
        return value;
    }

    public int takeFlagA() {
        int takenFlagA = flagA;
        flagA = SOURCE_NONE;
        return takenFlagA;
    }

    public void setState(int state) {
        this.state = state;
        resetIfInactive();
    }
}
