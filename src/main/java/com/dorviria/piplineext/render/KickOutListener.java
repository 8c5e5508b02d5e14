package com.dorviria.piplineext.render;

public class KickOutListener {
    public KickOutListener() {
    }
    public Object onKickOut(Object p0, Object p1) {
        return null;
    }
    public void onKickOut(String channel) {
    }
}
