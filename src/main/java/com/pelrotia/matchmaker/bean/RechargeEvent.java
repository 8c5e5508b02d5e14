package com.pelrotia.matchmaker.bean;

/**
 * Event: result of a payment (status 0 = paid, -1 = failed).
 */
public class RechargeEvent {
    public int status;
    public String message;
    public int type;

    public RechargeEvent(int status, String message, int type) {
        this.status = status;
        this.message = message;
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getType() {
        return type;
    }

}
