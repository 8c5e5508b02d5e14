/*
 * Resolves through the system resolver when the SIM check flag is enabled. It gives the host name
 * itself to the speed-test checker as the only candidate and, on success, returns the same record
 * with the ranked addresses and a 100-second ttl.
 */
package dns.provider;

import app.net.dns.util.DeviceInfo;
import app.env2.DnsLog;

import dns.cache.DomainInfo;

public class SystemDnsProvider extends DnsProvider {

    @Override
    public boolean isEnabled() {
        return DeviceInfo.simCheckEnabled;
    }

    @Override
    public DomainInfo resolve(DomainInfo domainInfo) {
        DnsLog.logDebug("SystemDNSProvider: " + domainInfo);
        try {
            // The host name is the only candidate, so the checker does the address lookup and
            // ranking. Its name is also recorded in the reverse map, but addIpHost stores it only
            // if it passes the IP check.
            String[] tops = resolveWithIps(domainInfo.getDomain(), new String[]{domainInfo.getDomain()});
            if (tops != null) {
                // Fixed 100-second lifetime; expireTime restarts from now.
                domainInfo.setTtl(100);
                domainInfo.setBackIps(tops);
                return domainInfo;
            }
        } catch (Exception e) {
            DnsLog.logException(e);
        }

        return null;
    }

    @Override
    public int getPriority() {
        return 9;
    }
}
