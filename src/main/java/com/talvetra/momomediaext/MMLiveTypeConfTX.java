// @gen
package com.talvetra.momomediaext;

public class MMLiveTypeConfTX {
    public MMLiveTypeConfTX() {
    }
}
