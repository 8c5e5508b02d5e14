/*
 * Tracks the started, muted, paused and hidden flags of one stream, identified by uid. Each flag
 * setter raises a changed marker only when the value differs. consumeChanged reports that marker
 * and clears it, so several changes between reads collapse into a single true.
 */
package com.talvetra.baseroom.media;

public class StreamState {

    private boolean changed;
    private boolean started;
    private int uid;
    private boolean muted;
    /**
     * Starts at 1; setMode stores any value without checks, and changing it does not raise the
     * changed marker.
     */
    private int mode = 1;
    private boolean paused;
    private boolean hidden;

    public StreamState() {
    }

    public StreamState(int uid) {
        this.uid = uid;
    }

    public boolean consumeChanged() {
        if (changed) {
            changed = false;
            return true;
        } else {
            return false;
        }
    }

    public int getUid() {
        return uid;
    }

    public int getMode() {
        return mode;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setMuted(boolean muted) {
        if (this.muted != muted) {
            changed = true;
        }
        this.muted = muted;
    }

    public void setStarted(boolean started) {
        if (this.started != started) {
            changed = true;
        }
        this.started = started;
    }

    public void setPaused(boolean paused) {
        if (this.paused != paused) {
            changed = true;
        }
        this.paused = paused;
    }

    /**
     * Unlike the other setters, returns whether the value changed, which
     * MediaHandler.setHiddenState passes back to its caller.
     */
    public boolean setHidden(boolean hidden) {
        if (this.hidden != hidden) {
            changed = true;
            this.hidden = hidden;
            return true;
        } else {
            return false;
        }
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public String toString() {
        return "uid=" + uid;
    }
}
