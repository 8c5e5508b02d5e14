/*
 * Implements UserEventListener with a body that ignores every user event.
 */
package com.talvetra.momomediaext.l;

import com.talvetra.momomediaext.m.UserEventListener;

public class EmptyChannelListener implements UserEventListener {
    @Override
    public void onUserEvent(long uid, String event) {

    }
}
