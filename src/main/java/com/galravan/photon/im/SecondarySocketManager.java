/*
 * Supplies BaseHostManager with the secondary socket hosts. They are kept in a static list filled
 * once when the class loads: from ImConfig's hostList when that is non-null, otherwise from
 * eighteen built-in entries covering three hosts on six ports each. The list is then shuffled.
 * Storing, loading and refreshing go through the secondary ImPreferences entries, and the config
 * host is the secondary one.
 */
package com.galravan.photon.im;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 多host
 */
final class SecondarySocketManager extends BaseHostManager {
    /**
     * Class-wide list returned by getHosts; clearHosts empties this same object.
     */
    static final LinkedList<HostAddress> hosts = new LinkedList<>();
    private volatile static SecondarySocketManager instance;

    private SecondarySocketManager() {
    }

    public static SecondarySocketManager getInstance() {
        if (instance == null) {
            synchronized (BaseHostManager.class) {
                if (instance == null) {
                    instance = new SecondarySocketManager();
                }
            }
        }
        return instance;
    }

    static {
        LinkedList<HostAddress> custom = ImConfig.getInstance().hostList;
        // PrimarySocketManager copies this same hostList, so a non-null custom list, even an empty
        // one, replaces the built-in entries of both managers.
        if (custom != null) {
            hosts.addAll(custom);
        } else {
            hosts.add(new HostAddress("relay-gateway.example", 8001));
            hosts.add(new HostAddress("relay-gateway.example", 8002));
            hosts.add(new HostAddress("relay-gateway.example", 8003));
            hosts.add(new HostAddress("relay-gateway.example", 8004));
            hosts.add(new HostAddress("relay-gateway.example", 8005));
            hosts.add(new HostAddress("relay-gateway.example", 8006));
            hosts.add(new HostAddress("203.0.113.12", 8001));
            hosts.add(new HostAddress("203.0.113.12", 8002));
            hosts.add(new HostAddress("203.0.113.12", 8003));
            hosts.add(new HostAddress("203.0.113.12", 8004));
            hosts.add(new HostAddress("203.0.113.12", 8005));
            hosts.add(new HostAddress("203.0.113.12", 8006));
            hosts.add(new HostAddress("203.0.113.13", 8001));
            hosts.add(new HostAddress("203.0.113.13", 8002));
            hosts.add(new HostAddress("203.0.113.13", 8003));
            hosts.add(new HostAddress("203.0.113.13", 8004));
            hosts.add(new HostAddress("203.0.113.13", 8005));
            hosts.add(new HostAddress("203.0.113.13", 8006));
        }
        Collections.shuffle(hosts);

        // Adds to the static defaultPorts list reached through BaseHostManager, the same list
        // PrimarySocketManager's initializer fills, then shuffles it separately from the host
        // order.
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
        ImPreferences.saveSecondaryHosts(list);
    }

    @Override
    protected final String getConfigHost() {
        return ImConfig.getInstance().secondaryConfigHost;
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
        return ImPreferences.loadSecondaryHosts();
    }

    @Override
    protected final void refreshHosts() {
        ImPreferences.refreshSecondaryHosts();
    }
}
