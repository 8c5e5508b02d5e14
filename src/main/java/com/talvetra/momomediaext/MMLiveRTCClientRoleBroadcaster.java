package com.talvetra.momomediaext;

public class MMLiveRTCClientRoleBroadcaster extends com.talvetra.momomediaext.utils.MMLiveRoomParams.MMLiveClientRole {
    public MMLiveRTCClientRoleBroadcaster() {
    }
}
