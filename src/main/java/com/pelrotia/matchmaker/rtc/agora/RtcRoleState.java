package com.pelrotia.matchmaker.rtc.agora;

/**
 * Role of this client in the current media channel, as last set by the web bridge.
 */
public class RtcRoleState {

    private static final RtcRoleState INSTANCE = new RtcRoleState();

    public volatile boolean isBroadcaster;

    private RtcRoleState() {
    }

    public static RtcRoleState getInstance() {
        return INSTANCE;
    }
}
