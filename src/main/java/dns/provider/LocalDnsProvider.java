/*
 * Resolves from a record's localIps when the local cache flag is enabled. It ranks those addresses
 * by latency and, on success, returns the same record updated with the ranked list and a
 * 100-second ttl.
 */
package dns.provider;

import app.net.dns.util.DeviceInfo;
import app.env2.DnsLog;

import dns.cache.DomainInfo;

public class LocalDnsProvider extends DnsProvider {

    /**
     * 是否支持
     */
    @Override
    public boolean isEnabled() {
        return DeviceInfo.cacheEnabled;
    }

    /**
     * 获取ip列表
     */
    @Override
    public DomainInfo resolve(DomainInfo domainInfo) {
        DnsLog.logDebug("LocalDNSProvider: " + domainInfo);
        // A record with no local addresses returns null at once.
        if (domainInfo.getLocalIps() == null) {
            return null;
        }

        String[] tops = resolveWithIps(domainInfo.getDomain(), domainInfo.getLocalIps());
        if (tops != null) {
            // Sets a fixed 100-second lifetime, which also restarts expireTime from now.
            domainInfo.setTtl(100);
            domainInfo.setBackIps(tops);
            return domainInfo;
        }

        return null;
    }

    @Override
    public int getPriority() {
        // Ranks between SystemDnsProvider (9) and MomoDnsProvider (10).
        return 8;
    }

}
