// @gen
package com.talvetra.momomediaext;

public class MMLiveTypeConfNONE {
    public MMLiveTypeConfNONE() {
    }
}
