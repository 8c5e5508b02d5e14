/*
 * Supplies BaseHostManager with the primary socket hosts. They are kept in a static list that is
 * filled once when the class loads: from ImConfig's hostList when that is non-null, otherwise from
 * twelve built-in entries. The list is shuffled so each process starts in a random order. The
 * overrides store, load and refresh the list through ImPreferences and name the primary config
 * host.
 */
package com.galravan.photon.im;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class PrimarySocketManager extends BaseHostManager {
    /**
     * Class-wide list returned by getHosts; clearHosts empties this same object.
     */
    static final LinkedList<HostAddress> hosts = new LinkedList<>();
    private volatile static PrimarySocketManager instance;
    private boolean started = false;
    /**
     * Both ping values are read from ImPreferences once, when the singleton is constructed.
     */
    private volatile long pingIntervalMillis = ImPreferences.getPingIntervalMillis();
    private volatile long pingTimeoutMillis = ImPreferences.getPingTimeoutMillis();

    private PrimarySocketManager() {
    }

    public static PrimarySocketManager getInstance() {
        if (instance == null) {
            synchronized (PrimarySocketManager.class) {
                if (instance == null) {
                    instance = new PrimarySocketManager();
                }
            }
        }
        return instance;
    }

    static {
        LinkedList<HostAddress> custom = ImConfig.getInstance().hostList;
        // A non-null custom list, even an empty one, fully replaces the built-in entries.
        if (custom != null) {
            hosts.addAll(custom);
        } else {
            hosts.add(new HostAddress("203.0.113.10", 8001));
            hosts.add(new HostAddress("203.0.113.10", 8002));
            hosts.add(new HostAddress("203.0.113.10", 8003));
            hosts.add(new HostAddress("203.0.113.10", 8004));
            hosts.add(new HostAddress("203.0.113.10", 8005));
            hosts.add(new HostAddress("203.0.113.10", 8006));
            hosts.add(new HostAddress("203.0.113.11", 8001));
            hosts.add(new HostAddress("203.0.113.11", 8002));
            hosts.add(new HostAddress("203.0.113.11", 8003));
            hosts.add(new HostAddress("203.0.113.11", 8004));
            hosts.add(new HostAddress("203.0.113.11", 8005));
            hosts.add(new HostAddress("203.0.113.11", 8006));
        }
        Collections.shuffle(hosts);

        // defaultPorts is static and reached through BaseHostManager, so SecondarySocketManager's
        // initializer adds its ports to the same list.
        defaultPorts.add(8001);
        defaultPorts.add(8002);
        defaultPorts.add(8003);
        defaultPorts.add(8004);
        defaultPorts.add(8005);
        defaultPorts.add(8006);
        Collections.shuffle(defaultPorts);
    }

    @Override
    protected final void persistHosts(List<HostAddress> list) {
        ImPreferences.savePrimaryHosts(list);
    }

    @Override
    protected final String getConfigHost() {
        return ImConfig.getInstance().primaryConfigHost;
    }

    @Override
    protected final LinkedList<HostAddress> getHosts() {
        return hosts;
    }

    @Override
    protected final void clearHosts() {
        hosts.clear();
    }

    @Override
    protected final List<HostAddress> loadHosts() {
        return ImPreferences.loadPrimaryHosts();
    }

    @Override
    protected final void refreshHosts() {
        ImPreferences.refreshPrimaryHosts();
    }
}
