/*
 * Holds one log entry: its text and a slot string, with plain getters and setters.
 */
package com.pelrotia.matchmaker.bean;

public class RecordBean {
    private String logInfo;
    private String slot;

    public String getLogInfo() {
        return logInfo;
    }

    public void setLogInfo(String logInfo) {
        this.logInfo = logInfo;
    }

    public String getSlot() {
        return slot;
    }

    public void setSlot(String slot) {
        this.slot = slot;
    }

    /**
     * Prints only the slot followed by a newline and leaves logInfo out, so printing several
     * records in a row shows one slot per line.
     */
    @Override
    public String toString() {
        return "slot=" + slot + "\n" ;
    }
}
