package com.pelrotia.matchmaker.bean;

/**
 * Event: the secretary state changed (0 refresh, 1 on, 2 off).
 */
public class UpdateSecretaryStatus {
    public int status;

    public UpdateSecretaryStatus(int status) {
        this.status = status;
    }

}
