/*
 * Stores an integer mode through setMode, and isSupported returns true whatever its argument.
 */
package com.talvetra.momomediaext;

public class ModeHolder {

    private int mode;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isSupported(boolean isRtcMode) {
        return true;
    }
}
