package com.talvetra.momomediaext;

public class MMLiveTypeConfWL extends com.talvetra.momomediaext.utils.MMLiveRoomParams.MMLivePushType {
    public MMLiveTypeConfWL() {
    }
}
