package com.pelrotia.matchmaker.bean.eventbean;

/**
 * Event: reload the account balance.
 */
public class UpdateAccount {
    public UpdateAccount() {
    }

}
