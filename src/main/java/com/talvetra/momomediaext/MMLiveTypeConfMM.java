package com.talvetra.momomediaext;

public class MMLiveTypeConfMM extends com.talvetra.momomediaext.utils.MMLiveRoomParams.MMLivePushType {
    public MMLiveTypeConfMM() {
    }
}
