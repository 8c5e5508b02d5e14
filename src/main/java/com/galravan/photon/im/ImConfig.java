package com.galravan.photon.im;

import java.util.LinkedList;

/**
 * Hosts the IM client talks to. They are settings: the app (or a test) assigns them before the
 * client starts; a null hostList keeps the socket managers' built-in lists.
 */
public final class ImConfig {
    private static final ImConfig INSTANCE = new ImConfig();

    public LinkedList<HostAddress> hostList;
    public String historyHost = "";
    public String primaryConfigHost = "";
    public String primaryLogHost = "";
    public String primaryLogBackupHost = "";
    public String primaryMetricHost = "";
    public String secondaryConfigHost = "";
    public String secondaryLogHost = "";
    public String secondaryLogBackupHost = "";
    public String secondaryMetricHost = "";

    private ImConfig() {
    }

    public static ImConfig getInstance() {
        return INSTANCE;
    }
}
