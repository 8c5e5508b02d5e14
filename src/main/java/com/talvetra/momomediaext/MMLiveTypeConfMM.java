// @gen
package com.talvetra.momomediaext;

public class MMLiveTypeConfMM {
    public MMLiveTypeConfMM() {
    }
}
