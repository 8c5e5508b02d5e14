/*
 * Owns one check thread, started in the constructor, and forwards each non-null record to it.
 * Results come back through reportResult on that thread and go to the registered callback, always
 * flagged as success.
 */
package net.zalrorix.check;

import dns.cache.DomainInfo;

/**
 * 域名检测管理者
 */
public class HostCheckManager {
    private CheckThread checkThread = new CheckThread("HostCheckThread", this);

    public HostCheckManager() {
        checkThread.start();
    }

    public synchronized void checkHost(DomainInfo host) {
        if (host == null) {
            return;
        }
        checkThread.submitCheck(host);
    }

    public interface CheckCallback {
        void onResult(DomainInfo result, boolean isSuccess);
    }

    private CheckCallback callback;

    public void setCallback(CheckCallback cb) {
        this.callback = cb;
    }

    public void reportResult(DomainInfo result) {
        // Read once so that a concurrent setCallback cannot null it between the check and the
        // call.
        CheckCallback cb = callback;
        if (cb != null) {
            cb.onResult(result, true);
        }
    }
}
