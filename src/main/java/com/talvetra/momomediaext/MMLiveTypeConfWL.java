// @gen
package com.talvetra.momomediaext;

public class MMLiveTypeConfWL {
    public MMLiveTypeConfWL() {
    }
}
