package com.dorviria.piplineext.render;

public class KickOutListener {
    public KickOutListener() {
    }
    public Object onKickOut(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public void onKickOut(java.lang.String p0) {
    }
}
