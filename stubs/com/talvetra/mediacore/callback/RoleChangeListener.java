// Stand-in for the media core engine (push/RTC; not served): only the members this app calls; nothing is streamed.
package com.talvetra.mediacore.callback;

public class RoleChangeListener {
    public RoleChangeListener() {
    }
    public void onClientRoleChanged(int role) {
    }
    public Object onClientRoleChanged(Object oldRole, Object newRole) {
        return null;
    }
}
