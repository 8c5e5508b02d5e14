package com.galravan.photon.im;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A pool of socket hosts tried in turn. A host that connected is moved to the front and the list
 * is saved, so the next start tries it first.
 */
abstract class BaseHostManager {
    static final List<Integer> defaultPorts = new ArrayList<>();
    private boolean restored;
    private int cursor;

    protected abstract void persistHosts(List<HostAddress> list);

    protected abstract String getConfigHost();

    protected abstract LinkedList<HostAddress> getHosts();

    protected abstract void clearHosts();

    protected abstract List<HostAddress> loadHosts();

    protected abstract void refreshHosts();

    /**
     * The saved list, if any, replaces the built-in one once.
     */
    private void restoreOnce() {
        if (restored) {
            return;
        }
        restored = true;
        List<HostAddress> saved = loadHosts();
        if (saved != null && !saved.isEmpty()) {
            clearHosts();
            getHosts().addAll(saved);
        }
    }

    synchronized int size() {
        restoreOnce();
        return getHosts().size();
    }

    /**
     * Next host in round-robin order, or null when the pool is empty.
     */
    synchronized HostAddress nextHost() {
        restoreOnce();
        LinkedList<HostAddress> hosts = getHosts();
        if (hosts.isEmpty()) {
            return null;
        }
        if (cursor >= hosts.size()) {
            cursor = 0;
        }
        return hosts.get(cursor++);
    }

    synchronized void markConnected(HostAddress address) {
        LinkedList<HostAddress> hosts = getHosts();
        hosts.remove(address);
        hosts.addFirst(address);
        cursor = 0;
        persistHosts(new ArrayList<>(hosts));
        refreshHosts();
    }
}
