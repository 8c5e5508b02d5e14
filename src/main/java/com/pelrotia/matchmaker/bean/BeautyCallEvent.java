/*
 * Wraps a single remote uid string passed to its only constructor.
 */
package com.pelrotia.matchmaker.bean;

public class BeautyCallEvent {

    public String remoteUid;

    public BeautyCallEvent(String remoteUid) {
        this.remoteUid = remoteUid;
    }
}
