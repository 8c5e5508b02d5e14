// @gen
package com.talvetra.momomediaext;

public class MMLIVEROOMMODECOMMUNICATION {
    public MMLIVEROOMMODECOMMUNICATION() {
    }
}
