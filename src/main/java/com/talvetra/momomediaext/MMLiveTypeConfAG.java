// @gen
package com.talvetra.momomediaext;

public class MMLiveTypeConfAG {
    public MMLiveTypeConfAG() {
    }
}
