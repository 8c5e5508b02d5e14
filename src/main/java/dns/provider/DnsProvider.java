/*
 * Base for resolution strategies. Each subclass reports whether it is enabled, a priority, and a
 * resolve that returns a record or null. Subclasses funnel candidate addresses through
 * resolveWithIps, which records the address-to-host mapping and then ranks the candidates with a
 * shared speed-test checker.
 */
package dns.provider;

import dns.cache.DomainInfo;
import dns.cache.HostDataManager;

import net.zalrorix.check.BaseHostChecker;
import net.zalrorix.check.SpeedTestChecker;

import app.env2.DnsLog;

import java.util.Arrays;

public abstract class DnsProvider {

    /**
     * One checker instance is shared by all providers.
     */
    private static BaseHostChecker resolver = new SpeedTestChecker();

    public abstract boolean isEnabled();

    public abstract DomainInfo resolve(DomainInfo domainInfo);

    public abstract int getPriority();

    /**
     * Every candidate is registered against the domain before ranking, so getHostsForIp works even
     * when ranking returns null. The subclasses treat a null result as failure.
     */
    protected String[] resolveWithIps(String domain, String[] backupIps) {
        DnsLog.logDebug("jdoe 测速：" + domain + "  backupIps:" + Arrays.asList(backupIps));

        //保存下ip应用的地址，用于domain-ip匹配
        for (String backupIp : backupIps) {
            HostDataManager.addIpHost(backupIp, domain);
        }

        return resolver.sortByLatency(domain, backupIps);
    }

}
