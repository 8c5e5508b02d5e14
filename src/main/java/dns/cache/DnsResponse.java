/*
 * HTTP DNS reply: a status code, which MomoDnsProvider treats as failure when non-zero, plus the
 * resolved domain records.
 */
package dns.cache;

import java.util.List;

public class DnsResponse {

    public int code;
    public List<DomainInfo> domains;
}
