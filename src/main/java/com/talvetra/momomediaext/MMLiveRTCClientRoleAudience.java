// @gen
package com.talvetra.momomediaext;

public class MMLiveRTCClientRoleAudience {
    public MMLiveRTCClientRoleAudience() {
    }
}
