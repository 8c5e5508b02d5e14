package com.talvetra.momomediaext;

public class MMLiveTypeConfTX extends com.talvetra.momomediaext.utils.MMLiveRoomParams.MMLivePushType {
    public MMLiveTypeConfTX() {
    }
}
