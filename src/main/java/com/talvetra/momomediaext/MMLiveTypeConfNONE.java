package com.talvetra.momomediaext;

public class MMLiveTypeConfNONE extends com.talvetra.momomediaext.utils.MMLiveRoomParams.MMLivePushType {
    public MMLiveTypeConfNONE() {
    }
}
