// @gen
package com.talvetra.momomediaext;

public class MMLiveRTCClientRoleBroadcaster {
    public MMLiveRTCClientRoleBroadcaster() {
    }
}
