// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package com.talvetra.mediacore.callback;

public class RoleChangeListener {
    public RoleChangeListener() {
    }
    public void onClientRoleChanged(int p0) {
    }
    public Object onClientRoleChanged(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
}
