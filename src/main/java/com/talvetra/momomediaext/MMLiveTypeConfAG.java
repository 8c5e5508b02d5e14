package com.talvetra.momomediaext;

public class MMLiveTypeConfAG extends com.talvetra.momomediaext.utils.MMLiveRoomParams.MMLivePushType {
    public MMLiveTypeConfAG() {
    }
}
