package com.talvetra.momomediaext;

public class MMLiveRTCClientRoleAudience extends com.talvetra.momomediaext.utils.MMLiveRoomParams.MMLiveClientRole {
    public MMLiveRTCClientRoleAudience() {
    }
}
