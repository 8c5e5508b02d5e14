package com.pelrotia.matchmaker.bean;

/**
 * Event: a report was sent (its type).
 */
public class ReportResult {
    public int type;

    public ReportResult(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

}
