package com.talvetra.momomediaext;

public class MMLIVEROOMMODECOMMUNICATION extends com.talvetra.momomediaext.utils.MMLiveRoomParams.MMLiveRoomMode {
    public MMLIVEROOMMODECOMMUNICATION() {
    }
}
