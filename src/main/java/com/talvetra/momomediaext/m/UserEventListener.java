/*
 * Declares one callback that reports a string event for a user identified by a long uid.
 */
package com.talvetra.momomediaext.m;

public interface UserEventListener {
    void onUserEvent(long uid, String event);
}
